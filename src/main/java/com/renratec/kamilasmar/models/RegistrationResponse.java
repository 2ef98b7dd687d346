/*
 * Gson model of a registration reply that carries the user id, a nextStep value and a nested
 * StatusCode object.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationResponse {

    @SerializedName("idUser")
    @Expose
    private String idUser;
    @SerializedName("nextStep")
    @Expose
    private String nextStep;
    /**
     * Filled from the JSON key "statusCode" even though the field name differs in case, because
     * Gson matches on the annotation.
     */
    @SerializedName("statusCode")
    @Expose
    private StatusCode statuscode;

    public String getIdUser() {
        return idUser;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public StatusCode getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(StatusCode statuscode) {
        this.statuscode = statuscode;
    }
}
