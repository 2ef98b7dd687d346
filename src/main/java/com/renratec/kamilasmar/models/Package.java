/*
 * Gson model of a purchasable package: a string id, a numeric id, a name, price text, a period, a
 * subscription flag and a subscribed flag. A static reader loads a list of these from the private
 * "GC_PREF" preferences by decrypting the stored string and parsing it as JSON, and returns null
 * when nothing usable is stored.
 */
package com.renratec.kamilasmar.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renratec.kamilasmar.utils.Encryptor;
import com.renratec.kamilasmar.utils.Methods;

import java.util.ArrayList;

public class Package {

    /**
     * Maps the JSON key "PackageId", while idPackage below maps a separate key, so the two ids are
     * filled independently.
     */
    @SerializedName("PackageId")
    @Expose
    private String PackageId;
    @SerializedName("idPackage")
    @Expose
    private Integer idPackage;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    /**
     * The price is kept as text, so no number or currency parsing happens here.
     */
    @SerializedName("packagePrice")
    @Expose
    private String packagePrice;
    @SerializedName("packagePeriod")
    @Expose
    private Integer packagePeriod;
    /**
     * This flag is numeric while isSubscribed below is a string; each keeps whatever the JSON
     * holds.
     */
    @SerializedName("isSubscription")
    @Expose
    private Integer isSubscription;
    @SerializedName("isSubscribed")
    @Expose
    private String isSubscribed;

    public String getPackageId() {
        return PackageId;
    }

    public void setPackageId(String PackageId) {
        this.PackageId = PackageId;
    }

    public Integer getIdPackage() {
        return idPackage;
    }

    public void setIdPackage(Integer idPackage) {
        this.idPackage = idPackage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public Integer getPackagePeriod() {
        return packagePeriod;
    }

    public void setPackagePeriod(Integer packagePeriod) {
        this.packagePeriod = packagePeriod;
    }

    public Integer getIsSubscription() {
        return isSubscription;
    }

    public void setIsSubscription(Integer isSubscription) {
        this.isSubscription = isSubscription;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }


    /**
     * A missing key makes length() throw inside the inner try, so text stays null and the method
     * returns null. A decryption failure leaves the stored text for Gson to try, and any parse
     * error also ends in a null result.
     */
    public static ArrayList getPrefArraylist(String Key, Context context) {
        ArrayList<Package> arrayItems = null;
        try {
            SharedPreferences settings;
            String text;
            settings = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            text = settings.getString(Key, null);

            try {
                if (text.length() > 0){
                    text = Encryptor.decrypt(Methods.getEncryptionSP(), text);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            java.lang.reflect.Type type = new TypeToken<ArrayList<Package>>() {
            }.getType();
            if (text != null) {
                arrayItems = gson.fromJson(text, type);
            }
        } catch (Exception obEx) {

        }
        return arrayItems;
    }

}
