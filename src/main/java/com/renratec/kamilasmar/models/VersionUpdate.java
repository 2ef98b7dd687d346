/*
 * Gson model of an update notice: an isForceUpdate flag kept as a string, and a link. Both are
 * null when the JSON leaves them out.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionUpdate {

    @SerializedName("isForceUpdate")
    @Expose
    private String isForceUpdate;
    @SerializedName("link")
    @Expose
    private String link;

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
