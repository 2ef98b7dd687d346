/*
 * Gson model of the reply to a payment: the subscribed package id and the expiry date as strings,
 * plus a nested StatusCode. The two subscription fields use the same JSON keys as Profile.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetPaymentRsp {

    @SerializedName("subscribedPackageId")
    @Expose
    private String subscribedPackageId;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    /**
     * Holds the nested "statusCode" JSON object and is null when the reply leaves it out.
     */
    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;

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

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

}
