/*
 * Reply status read by Gson; code is a String, so success means code.equals("0"), never a numeric
 * comparison.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status of every server reply: code "0" is success, any other code comes with a message to show.
 */
public class StatusCode {

    @SerializedName("code")
    @Expose
    private String code;
    /**
     * Null when the server sends no message, which is the case for a JSON that omits the field.
     */
    @SerializedName("messageToDisplay")
    @Expose
    private String messageToDisplay;

    public String getCode() {
        return code;
    }

    public String getMessageToDisplay() {
        return messageToDisplay;
    }
}
