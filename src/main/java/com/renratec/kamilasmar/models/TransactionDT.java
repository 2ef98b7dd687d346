/*
 * Carries the store's purchase payload and its signature as two strings, serialized by Gson under
 * the JSON names shown. It can also be passed between screens through TransactionDT$$Parcelable.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.parceler.Parcel;

/**
 * The store's signed purchase data, sent with SetPayment for the server to check.
 */
@Parcel(Parcel.Serialization.BEAN)
public class TransactionDT {

    @SerializedName("purchaseData")
    @Expose
    private String purchaseData;
    @SerializedName("dataSignature")
    @Expose
    private String dataSignature;

    public String getPurchaseData() {
        return purchaseData;
    }

    /**
     * Setters are needed by Parceler's BEAN mode: the wrapper rebuilds the object with the
     * no-argument constructor, then sets purchaseData first and dataSignature second.
     */
    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getDataSignature() {
        return dataSignature;
    }

    public void setDataSignature(String dataSignature) {
        this.dataSignature = dataSignature;
    }
}
