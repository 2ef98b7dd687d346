/*
 * Request body for checking a PIN code, mapped to JSON by Gson. It carries the user id, the imsi
 * value, the entered PIN and a push id, all as strings whose JSON keys match their field names.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePinCode {

    @SerializedName("idUser")
    @Expose
    private String idUser;
    @SerializedName("imsi")
    @Expose
    private String imsi;
    /**
     * The PIN is kept as a string, so leading zeros survive.
     */
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    @SerializedName("pushId")
    @Expose
    private String pushId;

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
