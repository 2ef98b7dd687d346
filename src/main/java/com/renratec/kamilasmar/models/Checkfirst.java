/*
 * Request body for the CheckFirst call: it carries the user id, the SIM subscriber id, the
 * network's country and operator codes, and the push token, each under the JSON name shown. The
 * class is declared with @Parcel, so it can also be passed between screens.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.parceler.Parcel;

/**
 * CheckFirst request. BEAN serialization: Parceler copies it through the getters and setters.
 */
@Parcel(Parcel.Serialization.BEAN)
public class Checkfirst {

    @SerializedName("idUser")
    @Expose
    private String idUser;
    @SerializedName("imsi")
    @Expose
    private String imsi;
    @SerializedName("mcc")
    @Expose
    private String mcc;
    @SerializedName("mnc")
    @Expose
    private String mnc;
    @SerializedName("pushId")
    @Expose
    private String pushId;

    /**
     * Parceler's BEAN mode reads fields only through getX and writes them only through setX on a
     * new instance built with the implicit no-argument constructor, so each field needs both
     * methods to survive a parcel round trip.
     */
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

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
