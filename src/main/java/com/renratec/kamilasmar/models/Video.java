/*
 * Read-only record for one video, filled by Gson, with a getter for each JSON field and no logic
 * of its own.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one video of the CheckFirst reply; isEnabled "1" marks a free video.
 */
public class Video {

    /**
     * The ids are Integer, not int, so a missing or null value stays null. Unboxing such a value
     * to int throws a NullPointerException.
     */
    @SerializedName("idVideo")
    @Expose
    private Integer idVideo;
    @SerializedName("idCategory")
    @Expose
    private Integer idCategory;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * Kept as the raw string the server sends; nothing here parses it as a date.
     */
    @SerializedName("created")
    @Expose
    private String created;
    /**
     * A String, not a boolean: compare it with "1", because Gson does not convert the value.
     */
    @SerializedName("isEnabled")
    @Expose
    private String isEnabled;

    public Integer getIdVideo() {
        return idVideo;
    }

    public Integer getIdCategory() {
        return idCategory;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }

    public String getCreated() {
        return created;
    }

    public String getIsEnabled() {
        return isEnabled;
    }
}
