/*
 * Payment report mapped to JSON by Gson and parcelled through Parceler's BEAN mapping. It carries
 * the user and package ids, the purchase token, the transaction id, a subscription flag and a list
 * of TransactionDT entries.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * BEAN mode means the SetPayment$$Parcelable wrapper builds instances with the no-argument
 * constructor and then calls these getters and setters by name, so renaming one breaks the parcel
 * round trip.
 */
@Parcel(Parcel.Serialization.BEAN)
public class SetPayment {

    @SerializedName("idUser")
    @Expose
    private String idUser;
    @SerializedName("idPackage")
    @Expose
    private Integer idPackage;
    @SerializedName("purchaseToken")
    @Expose
    private String purchaseToken;

    @SerializedName("transactionId")
    @Expose
    private String transactionId;

    @SerializedName("transactionDT")
    @Expose
    private List<TransactionDT> transactionDT = new ArrayList<TransactionDT>();

    @SerializedName("isSubscription")
    @Expose
    private Integer isSubscription;

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public Integer getIdPackage() {
        return idPackage;
    }

    public void setIdPackage(Integer idPackage) {
        this.idPackage = idPackage;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public List<TransactionDT> getTransactionDT() {
        return transactionDT;
    }

    public void setTransactionDT(List<TransactionDT> transactionDT) {
        this.transactionDT = transactionDT;
    }

    public Integer getIsSubscription() {
        return isSubscription;
    }

    public void setIsSubscription(Integer isSubscription) {
        this.isSubscription = isSubscription;
    }

}
