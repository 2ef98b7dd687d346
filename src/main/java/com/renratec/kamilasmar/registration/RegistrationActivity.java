/*
 * Lets the user confirm registration with a pin code, either typed in or filled from a broadcast,
 * and sends it to the server encrypted. onCreate starts a five-second countdown and wires the
 * start button, which calls verifyPinCode once the field is not blank. verifyPinCode serializes
 * the SIM id, the stored user id, the pin and the push token to JSON, encrypts it with the key
 * kept in preferences, posts it through Retrofit and decrypts the reply with the same key. A reply
 * with isCorrect 1 stores the registration status and restarts the app at Launcher on a fresh
 * task, while 0 shows an invalid-pin alert.
 */
package com.renratec.kamilasmar.registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renratec.kamilasmar.ApplicationContext;
import com.renratec.kamilasmar.Launcher;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.connectivity.Factory;
import com.renratec.kamilasmar.connectivity.MyApiEndpointInterface;
import com.renratec.kamilasmar.models.ValidatePinCode;
import com.renratec.kamilasmar.models.ValidatePinCodeResponse;
import com.renratec.kamilasmar.utils.Encryptor;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.MyLogs;
import com.renratec.kamilasmar.utils.SnackS;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends Activity {

    MyApiEndpointInterface apiCall;
    Call<String> call;
    public Dialog pDialog;
    CountDownTimer counter;
    /**
     * Built when the class loads from the app name string, so ApplicationContext must already hold
     * a context by then; only broadcasts with this exact action are handled by the receiver below.
     */
    public static final String ACTION_RECEIVED_PINCODE = "messenger_pincode_" + ApplicationContext.getContext().getString(R.string.app_name);


    void showLoader() {
        // Each call builds a fresh dialog and stores it in pDialog; the back key can cancel it but
        // a touch outside cannot.
        pDialog = new Dialog(RegistrationActivity.this, R.style.ThemeDialogCustom);
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setContentView(R.layout.progressbar_view);
        pDialog.show();
    }

    void dismissLoader() {
        // The null check covers paths where no loader was ever shown.
        if (pDialog != null) pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // counter is created in onCreate, so this relies on setCounter having run there.
        counter.cancel();
    }

    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECEIVED_PINCODE);
        // Registered only while the screen is resumed; a matching sticky broadcast sent while
        // paused is still delivered here, because registerReceiver replays the current sticky
        // intent.
        registerReceiver(mIntentReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mIntentReceiver != null) unregisterReceiver(mIntentReceiver);
        super.onPause();
    }

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(RegistrationActivity.ACTION_RECEIVED_PINCODE)) {
                    // The pin is read from a Bundle extra named DATA under the key pincodeStr and
                    // placed in the pin field; the user still presses the start button to verify
                    // it.
                    String pincodeStr = intent.getBundleExtra("DATA").getString("pincodeStr");
                    getPinET().setText(pincodeStr);
                    if (MyLogs.debugEnable)
                        Log.i("pincode", "pincode received");
                    // Removing the sticky intent stops the same pin from being replayed on the
                    // next registration in onResume.
                    removeStickyBroadcast(intent);
                }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        setCounter(5000);

        apiCall = Factory.create();

        getStartBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blank input is rejected here; because of trim, a field holding only spaces
                // counts as empty.
                if (getPinET().getText().toString().trim().length() < 1)
                    Toast.makeText(RegistrationActivity.this, getString(R.string.no_pincode), Toast.LENGTH_SHORT).show();
                else
                    verifyPinCode();
            }
        });

    }

    public void verifyPinCode() {

        ValidatePinCode validatePC = new ValidatePinCode();
        validatePC.setImsi(Methods.findSimID(this));
        validatePC.setIdUser(Methods.getPref(this, "user_id"));
        validatePC.setPinCode(getPinET().getText().toString().trim());
        validatePC.setPushId(Methods.getPref(this, "gcm_token"));

        // The same key encrypts the request and decrypts the reply, so it is final for the
        // callback to capture.
        final String encDeckey = Methods.getPref(ApplicationContext.getContext(), "key_enc_dec");

        final Gson gson = new Gson();
        String post = gson.toJson(validatePC);
        // The JSON passes through Methods.removeDoubleQuotes before encryption, and the reply goes
        // through the same call before decryption.
        String cleaned = Methods.removeDoubleQuotes(post);

        try {
            String encPost = Encryptor.encrypt(encDeckey, cleaned);
            
            // The loader is shown only after encryption succeeds, so an encryption failure reaches
            // the outer catch with no dialog open.
            showLoader();
             call = apiCall.verifyPinCode(encPost);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Any status other than 200, including other 2xx codes, skips decryption and
                    // shows the generic error.
                    if (response.code() == 200) {

                        String resp = response.body();

                        try {
                            resp = Methods.removeDoubleQuotes(resp);
                            String decResp = Encryptor.decrypt(encDeckey, resp);
                            ValidatePinCodeResponse regResp = gson.fromJson(decResp, ValidatePinCodeResponse.class);

                            // When Factory.isSuccess rejects the status code, neither branch runs
                            // and only the loader is dismissed below.
                            if (Factory.isSuccess(RegistrationActivity.this, regResp.getStatuscode())) {
                                String isCorrect = regResp.getIsCorrect();

                                // A non-numeric isCorrect throws here and is caught below, which
                                // dismisses the loader and tells the user; values other than 0 and
                                // 1 change nothing.
                                switch (Integer.parseInt(isCorrect)) {
                                    case 0:
                                        SnackS.snackAlert(RegistrationActivity.this, getString(R.string.invalid_pin));
                                        break;
                                    case 1:
                                        Methods.savePre(RegistrationActivity.this,"PAYMENT_SUCCESSFULL","reg_status");
                                        // These flags clear the existing task, so Launcher starts
                                        // alone and back does not return to registration.
                                        startActivity(new Intent(RegistrationActivity.this, Launcher.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                        finish();
                                        break;
                                }
                            }

                            // Reached on every path that gets past parsing, including after the
                            // success branch has called finish.
                            dismissLoader();
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoader();
                            SnackS.snackAlert(RegistrationActivity.this, getString(R.string.error_occured));
                        }
                    } else {
                        dismissLoader();
                        SnackS.snackAlert(RegistrationActivity.this, getString(R.string.error_occured));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Called for transport failures such as no connection, not for HTTP error
                    // codes.
                    Toast.makeText(RegistrationActivity.this, getString(R.string.internet_cnx_error), Toast.LENGTH_SHORT).show();
                    dismissLoader();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            SnackS.snackAlert(RegistrationActivity.this, getString(R.string.error_occured));
        }
    }



    /**
     * Each getter looks its view up again by id on every call; no view reference is kept.
     */
    private AppCompatEditText getPinET() {
        return (AppCompatEditText) findViewById(R.id.enternumber_phone_number);
    }

    private AppCompatButton getStartBtn() {
        return (AppCompatButton) findViewById(R.id.enternumber_continue);
    }

    private AppCompatTextView getCounterTime() {
        return (AppCompatTextView) findViewById(R.id.counter_time);
    }

    private AppCompatTextView getCallMeTV() {
        return (AppCompatTextView) findViewById(R.id.call_me);
    }

    private RelativeLayout getCallMeRL() {
        return (RelativeLayout) findViewById(R.id.call_me_layout);

    }

    private void setCounter(int count) {
        counter = new CountDownTimer(count, 1000) {

            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are treated as an instant since the epoch and shown
                // as minutes and seconds, so 4000 ms displays 00:04.
                Date date = new Date(millisUntilFinished);
                DateFormat formatter = new SimpleDateFormat("mm:ss");
                // remaining time is a duration, not a local clock time
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateFormatted = formatter.format(date);
                getCounterTime().setText(dateFormatted);
            }

            public void onFinish() {
                // When time runs out, the countdown text is cleared and the call-me label is
                // swapped in.
                getCounterTime().setText("");
                getCallMeTV().setText(getString(R.string.call_me_now));
            }
        }.start();
    }


}
