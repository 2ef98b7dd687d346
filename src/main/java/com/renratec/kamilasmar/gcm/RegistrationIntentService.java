/*
 * When started, stores the current push token; the work runs on the IntentService worker thread.
 */
package com.renratec.kamilasmar.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.renratec.kamilasmar.utils.Methods;

/**
 * Refreshes the push token into the "gcm_token" preference.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // getToken can return null before a token has been issued; that value goes to savePre as
        // it is.
        Methods.savePre(this, FirebaseInstanceId.getInstance().getToken(), "gcm_token");
    }
}
