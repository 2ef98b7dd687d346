package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the settings. All three values, including the push flag and the language id, are
 * strings, so callers compare text rather than booleans or numbers.
 */
public class Settings {

    @SerializedName("copyrights")
    @Expose
    private String copyrights;
    @SerializedName("idLanguage")
    @Expose
    private String idLanguage;
    @SerializedName("isPushEnabled")
    @Expose
    private String isPushEnabled;

    public String getCopyrights() {
        return copyrights;
    }

    public void setCopyrights(String copyrights) {
        this.copyrights = copyrights;
    }

    public String getIdLanguage() {
        return idLanguage;
    }

    public void setIdLanguage(String idLanguage) {
        this.idLanguage = idLanguage;
    }

    public String getIsPushEnabled() {
        return isPushEnabled;
    }

    public void setIsPushEnabled(String isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

}
