/*
 * Gson model of the reply to a PIN check: whether the PIN was correct, a message to show, and a
 * nested StatusCode.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePinCodeResponse {

    /**
     * A string rather than a boolean, so callers test its text; it is null when the JSON leaves it
     * out.
     */
    @SerializedName("isCorrect")
    @Expose
    private String isCorrect;
    @SerializedName("messageToDisplay")
    @Expose
    private String messageToDisplay;
    /**
     * Filled from the JSON key "statusCode" despite the field's lowercase spelling.
     */
    @SerializedName("statusCode")
    @Expose
    private StatusCode statuscode;

    public String getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getMessageToDisplay() {
        return messageToDisplay;
    }

    public void setMessageToDisplay(String messageToDisplay) {
        this.messageToDisplay = messageToDisplay;
    }

    public StatusCode getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(StatusCode statuscode) {
        this.statuscode = statuscode;
    }
}
