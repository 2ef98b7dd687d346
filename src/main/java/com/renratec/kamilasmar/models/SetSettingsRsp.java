/*
 * Wraps only the status of the SetSettings call, with no other payload.
 */
package com.renratec.kamilasmar.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the SetSettings reply.
 */
public class SetSettingsRsp {

    @SerializedName("statusCode")
    @Expose
    private StatusCode statusCode;

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
