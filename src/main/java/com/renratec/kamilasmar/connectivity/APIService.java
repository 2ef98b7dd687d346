/*
 * Runs each API call on the IntentService worker thread, one intent at a time. makeHit packs the
 * request model and a result receiver into an intent. onHandleIntent serialises the model with
 * Gson, encrypts it with the shared key, posts it synchronously through the call its action
 * chooses, then decrypts the reply. Results reach the caller only through the receiver.
 */
package com.renratec.kamilasmar.connectivity;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.gson.Gson;
import com.renratec.kamilasmar.utils.Encryptor;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.MyLogs;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts the unwrapped parcel as encrypted JSON to the call its action names. The receiver gets 0
 * when the request starts, then 1 with "action" and the decrypted reply in EXTRA_TEXT, or 2 on any
 * failure.
 */
public class APIService extends IntentService {
    private static final String EXTRA_RECEIVER = "receiver";
    private static final String EXTRA_DATA = "data";

    public APIService() {
        super("APIService");
    }

    public static void makeHit(Context context, Parcelable data, ApiResultReceiver receiver, String action) {
        Intent intent = new Intent(context, APIService.class);
        intent.setAction(action);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        String action = intent.getAction();
        // Sent before any work, so the caller can show progress. A missing receiver throws here,
        // and nothing is sent.
        receiver.send(0, Bundle.EMPTY);
        try {
            // The same key encrypts the request and decrypts the reply.
            String key = Methods.getEncryptionSP();
            // The extra must be a Parceler wrapper; unwrap returns the model it holds.
            Object data = Parcels.unwrap(intent.getParcelableExtra(EXTRA_DATA));
            String post = Encryptor.encrypt(key, Methods.removeDoubleQuotes(new Gson().toJson(data)));
            Response<String> response = call(action, post).execute();
            // A non-200 status is turned into an exception, so it ends in the same code-2 path as
            // network and decryption failures.
            if (response.code() != 200) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            String reply = Encryptor.decrypt(key, Methods.removeDoubleQuotes(response.body()));
            MyLogs.debug(action + ": " + reply);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            bundle.putString(Intent.EXTRA_TEXT, reply);
            receiver.send(1, bundle);
        } catch (Exception ex) {
            MyLogs.error(action + ": " + ex);
            Bundle bundle = new Bundle();
            bundle.putString("action", action);
            receiver.send(2, bundle);
        }
    }

    private Call<String> call(String action, String post) {
        MyApiEndpointInterface api = Factory.create();
        // Actions must match these strings exactly, trailing space included. Any other action
        // reaches the default and ends with code 2.
        switch (action) {
            case "action.CHECKFIRST ":
                return api.CheckFirst(post);
            case "action.SETPAYMENT ":
                return api.SetPayment(post);
            case "action.SETSETTING ":
                return api.SetSettings(post);
            default:
                throw new IllegalArgumentException("Unknown action: " + action);
        }
    }
}
