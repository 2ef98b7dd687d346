/*
 * Reply of the CheckFirst call, filled by Gson from the decrypted JSON. It groups the status with
 * the catalogue (categories, videos, covers, packages) and the account and app data (profile,
 * settings, links, version update). The class has getters only, so it is read after parsing and
 * never built by hand.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Gson model of the CheckFirst reply: everything the first sync stores.
 */
public class CheckfirstRsp {

    /**
     * Read this first; the other fields are only meaningful when the status reports success.
     */
    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;
    @SerializedName("categories")
    @Expose
    private List<Category> categories;
    @SerializedName("videos")
    @Expose
    private List<Video> videos;
    @SerializedName("links")
    @Expose
    private Links links;
    @SerializedName("packages")
    @Expose
    private List<Package> packages;
    @SerializedName("settings")
    @Expose
    private Settings settings;
    @SerializedName("profile")
    @Expose
    private Profile profile;
    /**
     * Gson leaves any field the JSON omits as null, so each list and object here may be null
     * rather than empty.
     */
    @SerializedName("covers")
    @Expose
    private List<Cover> covers;
    @SerializedName("versionUpdate")
    @Expose
    private VersionUpdate versionUpdate;

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public Links getLinks() {
        return links;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public Settings getSettings() {
        return settings;
    }

    public Profile getProfile() {
        return profile;
    }

    public List<Cover> getCovers() {
        return covers;
    }

    public VersionUpdate getVersionUpdate() {
        return versionUpdate;
    }
}
