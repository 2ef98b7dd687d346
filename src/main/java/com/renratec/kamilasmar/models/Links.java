/*
 * Holds the two page URLs (terms and privacy) read from a server reply; a URL the JSON omits stays
 * null.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the terms and privacy page links, stored under "pref_app_link".
 */
public class Links {

    @SerializedName("terms")
    @Expose
    private String terms;
    @SerializedName("privacy")
    @Expose
    private String privacy;

    public String getTerms() {
        return terms;
    }

    public String getPrivacy() {
        return privacy;
    }
}
