/*
 * Gson model of one image with its order number, plus a static reader that loads a list of these
 * images from the private "GC_PREF" preferences, decrypting the stored text before parsing it as
 * JSON.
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

public class Cover {

    @SerializedName("Image")
    @Expose
    private String image;

    @SerializedName("ImageOrder")
    @Expose
    private Integer imageOrder;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getImageOrder() {
        return imageOrder;
    }

    public void setImageOrder(Integer imageOrder) {
        this.imageOrder = imageOrder;
    }


    /**
     * Returns the parsed list for Key, or null when the key is absent or any step fails; the raw
     * ArrayList leaves callers to cast elements to Cover.
     */
    public static ArrayList getPrefArraylist(String Key, Context context) {
        ArrayList<Cover> arrayItems = null;
        try {
            SharedPreferences settings;
            String text;
            settings = context.getSharedPreferences("GC_PREF", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            text = settings.getString(Key, null);

            // stored value is encrypted
            try {
                // A missing key leaves text null, so length() throws; the catch below absorbs
                // that, and the null check then skips parsing.
                if (text.length() > 0){
                    text = Encryptor.decrypt(Methods.getEncryptionSP(), text);
                }
            } catch (Exception ex) {
                // If decryption fails, text keeps its stored value and Gson still tries to parse
                // it.
                ex.printStackTrace();
            }



            java.lang.reflect.Type type = new TypeToken<ArrayList<Cover>>() {
            }.getType();
            if (text != null) {
                arrayItems = gson.fromJson(text, type);
            }
        } catch (Exception obEx) {

        }
        return arrayItems;
    }


}
