/*
 * Plain holder of five package strings, all set once through the constructor, plus a static reader
 * that parses a JSON list from the private "GC_PREF" preferences. The reader does no decryption
 * and builds Package objects rather than PackagesModel ones, so the stored JSON has to match the
 * Package model's keys.
 */
package com.renratec.kamilasmar.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public  class PackagesModel {

    /**
     * The fields are public and have no setters, so callers can also change them directly.
     */
    public String idpackage;
    public String packagename;
    public String packageprice;
    public String packageperiod;
    public String isSubscribed;

    public PackagesModel(String idpackage, String packagename, String packageprice, String packageperiod, String isSubscribed) {
        this.idpackage = idpackage;
        this.packagename = packagename;
        this.packageprice = packageprice;
        this.packageperiod = packageperiod;
        this.isSubscribed = isSubscribed;
    }

    public String getIdpackage() {
        return idpackage;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getPackageprice() {
        return packageprice;
    }

    public String getPackageperiod() {
        return packageperiod;
    }

    /**
     * Returns null for an absent key or when parsing throws; here the exception is printed rather
     * than silently dropped.
     */
    public static ArrayList getPrefArraylist(String Key, Context context) {
        ArrayList<Package> arrayItems = null;
        try {
            SharedPreferences settings;
            String text;
            settings = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            text = settings.getString(Key, null);

            java.lang.reflect.Type type = new TypeToken<ArrayList<Package>>() {
            }.getType();
            if (text != null) {
                arrayItems = gson.fromJson(text, type);
            }
        } catch (Exception obEx) {
            obEx.printStackTrace();
        }
        return arrayItems;
    }



}
