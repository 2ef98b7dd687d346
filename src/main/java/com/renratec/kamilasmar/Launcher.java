/*
 * Routes app start to a screen based on stored registration progress. When Play Services is
 * available it saves the Firebase token under "gcm_token" and starts RegistrationIntentService. An
 * intent with EXIT set to true closes the app. The "reg_status" preference maps to a route code
 * that opens EnterNumberActivity (empty or unknown status, or "already_have_pin" with that flag
 * passed on), SplashActivity after a successful payment, or MainActivity once registration is
 * completed; every route finishes the launcher.
 */
package com.renratec.kamilasmar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renratec.kamilasmar.gcm.RegistrationIntentService;
import com.renratec.kamilasmar.registration.EnterNumberActivity;
import com.renratec.kamilasmar.utils.Methods;

public class Launcher extends AppCompatActivity {

    /**
     * Request code passed with the Play Services error dialog so its resolution result can be told
     * apart.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String TAG = "kamilasmar";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkPlayServices()) {

            String refreshedToken = FirebaseInstanceId.getInstance().getToken();


            Methods.savePre(getApplicationContext(), refreshedToken, "gcm_token");

            // Start IntentService to register this application with GCM.
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        int from = 0;
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            System.exit(0);
        }

        // Maps the stored status to a route code, e.g. "already_have_pin" gives 1; any unlisted
        // value gives -1, which falls to the default branch and opens EnterNumberActivity just
        // like an empty status.
        switch (Methods.getPref(Launcher.this, "reg_status")) {
            case "completed":
                from = 3;
                break;
            case "already_have_pin":
                from = 1;
                break;
            case "":
                from = 0;
                break;
            case "PAYMENT_SUCCESSFULL":
                from = 2;
                break;
            default:
                from = -1;
        }

        switch (from) {
            case 0:
                startActivity(new Intent(Launcher.this, EnterNumberActivity.class));
                finish();
                break;
            case 1:
                // The extra tells EnterNumberActivity the user already has a PIN.
                Intent intent = new Intent(Launcher.this, EnterNumberActivity.class);
                intent.putExtra("reg_status", "already_have_pin");
                startActivity(intent);
                finish();
                break;
            case 2:
                startActivity(new Intent(Launcher.this, SplashActivity.class));
                finish();
                break;
            case 3:

                Intent goHome = new Intent(Launcher.this, MainActivity.class);
                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goHome);
                finish();
                break;
            default:
                startActivity(new Intent(Launcher.this, EnterNumberActivity.class));
                finish();
        }

    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        // Returns false when Play Services is missing or unusable, showing the fix-it dialog only
        // for errors the user can resolve; onCreate then skips token saving and service
        // registration.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        } else if (resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
        {
            Toast.makeText(this, "kindly consider updating your google play services", Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
