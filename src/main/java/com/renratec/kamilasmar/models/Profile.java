/*
 * Gson model of a user's subscription state: the subscribed package id and its expiry date, both
 * kept as the raw JSON strings with no date parsing.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile {

    @SerializedName("subscribedPackageId")
    @Expose
    private String subscribedPackageId;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    public String getSubscribedPackageId() {
        return subscribedPackageId;
    }

    public void setSubscribedPackageId(String subscribedPackageId) {
        this.subscribedPackageId = subscribedPackageId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

}
