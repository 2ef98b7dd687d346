/*
 * Write-only request body: there are no getters, because Gson serializes the fields directly.
 * EnterNumberActivity fills all four fields, turns the object into JSON and encrypts that JSON
 * before sending it.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registration request of the number entry screen.
 */
public class Registration {

    /**
     * Holds the dialling code and the typed digits together, for example "+44" followed by
     * "123456" gives "+44123456".
     */
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * Upper-case two-letter code, for example "GB".
     */
    @SerializedName("countryISO")
    @Expose
    private String countryISO;
    @SerializedName("imsi")
    @Expose
    private String imsi;
    @SerializedName("pushId")
    @Expose
    private String pushId;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCountryISO(String countryISO) {
        this.countryISO = countryISO;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
