/*
 * Gson model of a link made of a numeric Type and a string Value, plus a static reader that loads
 * a list of links from the private "GC_PREF" preferences by decrypting the stored string and
 * parsing it as JSON.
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

public class Link {

    @SerializedName("Type")
    @Expose
    private Integer type;
    @SerializedName("Value")
    @Expose
    private String value;

    /**
     * Returns the parsed list for Key, or null when text ends up null or any step throws. Here
     * decryption has no try of its own, so a decryption failure skips parsing and lands in the
     * silent outer catch.
     */
    public static ArrayList getPrefArraylist(String Key, Context context) {
        ArrayList<Link> arrayItems = null;
        try {
            SharedPreferences settings;
            String text;
            settings = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            text = settings.getString(Key, null);


            text = Encryptor.decrypt(Methods.getEncryptionSP(), text);


            java.lang.reflect.Type type = new TypeToken<ArrayList<Link>>() {
            }.getType();
            if (text != null) {
                arrayItems = gson.fromJson(text, type);
            }
        } catch (Exception obEx) {

        }
        return arrayItems;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
