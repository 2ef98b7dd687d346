/*
 * Declares the server's POST endpoints, each resolved against the base URL that Factory.create
 * sets.
 */
package com.renratec.kamilasmar.connectivity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each call posts the encrypted request JSON and gets the encrypted reply as a JSON string.
 */
public interface MyApiEndpointInterface {
    /**
     * With the scalars converter, the String body is sent as plain text and not re-encoded as
     * JSON.
     */
    @POST("Registration")
    Call<String> registration(@Body String body);

    @POST("verifyPinCode")
    Call<String> verifyPinCode(@Body String body);

    @POST("CheckFirst")
    Call<String> CheckFirst(@Body String body);

    @POST("SetPayment")
    Call<String> SetPayment(@Body String body);

    @POST("SetSettings")
    Call<String> SetSettings(@Body String body);
}
