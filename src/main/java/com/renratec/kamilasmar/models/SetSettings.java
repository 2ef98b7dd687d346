/*
 * Request body holding a user id and the push-notification choice as a string. Gson maps it to
 * JSON, and the SetSettings$$Parcelable wrapper parcels it through its getters and setters.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class SetSettings {

    @SerializedName("idUser")
    @Expose
    private String idUser;
    @SerializedName("isPushEnabled")
    @Expose
    private String isPushEnabled;

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getIsPushEnabled() {
        return isPushEnabled;
    }

    public void setIsPushEnabled(String isPushEnabled) {
        this.isPushEnabled = isPushEnabled;
    }

}
