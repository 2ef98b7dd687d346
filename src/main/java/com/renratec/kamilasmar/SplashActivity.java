/*
 * Decides at launch whether the app still needs its first-time setup. When a stored flag says
 * setup is done, it opens MainActivity after a one-second delay. Otherwise init() sends an
 * encrypted request built from the stored user id, SIM and network codes and push token. It
 * decrypts the reply, writes its categories and videos through the content resolver, saves its
 * other sections in preferences, sets the flag and opens MainActivity. Any failure on that path
 * shows a retry layout whose button hides itself and calls init() again.
 */
package com.renratec.kamilasmar;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.renratec.kamilasmar.connectivity.Factory;
import com.renratec.kamilasmar.connectivity.MyApiEndpointInterface;
import com.renratec.kamilasmar.models.Category;
import com.renratec.kamilasmar.models.Checkfirst;
import com.renratec.kamilasmar.models.CheckfirstRsp;
import com.renratec.kamilasmar.models.VersionUpdate;
import com.renratec.kamilasmar.models.Video;
import com.renratec.kamilasmar.provider.CategoriesContract;
import com.renratec.kamilasmar.provider.VideosContract;
import com.renratec.kamilasmar.utils.Encryptor;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.MyLogs;
import com.renratec.kamilasmar.utils.SnackS;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    public static final int REQUEST_CONTACT_PERMISSION = 1;
    public static String PROFILE_COMPLETED = "1";
    public static String PROFILE_NOT_COMPLETED = "0";
    /**
     * Created in onCreate before init() can run; init() needs it to build the setup request.
     */
    MyApiEndpointInterface apiCall;
    Bundle b;
    ArrayList<ContentProviderOperation> batch;
    /**
     * Holds the most recent setup request; each retry replaces it with a new call.
     */
    Call<String> call;
    ContentResolver mContentResolver;
    RelativeLayout retryLayout;
    Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When started with the EXIT extra set, the activity finishes and System.exit ends the
        // process, so nothing after it runs for that launch.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            System.exit(0);
        }
        Log.d("test logs", "pushID: " + Methods.getPref(getApplicationContext(), "gcm_token"));

        batch = new ArrayList<>();
        mContentResolver = ApplicationContext.getContext().getContentResolver();
        apiCall = Factory.create();
        retryLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        retryButton = (Button) findViewById(R.id.retry_mbutton);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryLayout.setVisibility(View.GONE);
                init();
            }
        });
        // The flag is written as "1" only after a fully successful setup response, so later
        // launches skip the network request and show the splash for 1000 ms.
        if (Methods.getPref(this, "INITILAIZED_DONE").equals("1")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK empties the existing task, so pressing
                    // back in MainActivity does not return to this splash screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }, 1000);
        } else {
            init();
        }
    }

    /**
     * Builds and sends the setup request; the result arrives later in the callback, so init()
     * returns before anything is stored. Runs from onCreate on first launch and from the retry
     * button.
     */
    public void init() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria crit = new Criteria();
        crit.setAccuracy(Criteria.ACCURACY_MEDIUM);
        String provider = lm.getBestProvider(crit, true); // use best provider
        // From API 23 location is a runtime permission. getLastKnownLocation throws
        // SecurityException without it, so it is called only after the check. With no enabled
        // provider there is nothing to look up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (provider != null && checkLocationPermission(SplashActivity.this)) {
                lm.getLastKnownLocation(provider);
            }
        } else if (provider != null)
            lm.getLastKnownLocation(provider);
        // The request body carries the stored user id and push token plus the SIM id, MCC and MNC
        // read from the device.
        Checkfirst checkfirst = new Checkfirst();
        checkfirst.setIdUser(Methods.getPref(this, "user_id"));
        checkfirst.setImsi(Methods.findSimID(this));
        checkfirst.setMcc(Methods.find_mcc_network(this));
        checkfirst.setMnc(Methods.Get_MNC(this));
        checkfirst.setPushId(Methods.getPref(getApplicationContext(), "gcm_token"));
        // The same stored key encrypts the request here and decrypts the response in the callback.
        String encDeckey = Methods.getPref(ApplicationContext.getContext(), "key_enc_dec");
        final Gson gson = new Gson();
        String post = gson.toJson(checkfirst);
        // The JSON passes through removeDoubleQuotes before encryption; the response body gets the
        // same treatment before it is decrypted.
        String cleaned = Methods.removeDoubleQuotes(post);
        try {
            String encPost = Encryptor.encrypt(encDeckey, cleaned);
            call = apiCall.CheckFirst(encPost);
            // enqueue runs the call in the background, and Retrofit on Android delivers both
            // callbacks on the main thread, which lets them change views and start activities.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only HTTP 200 counts as a reply; any other code, including other 2xx codes,
                    // shows the retry layout.
                    if (response.code() == 200) {
                        String resp = response.body();
                        try {
                            resp = Methods.removeDoubleQuotes(resp);
                            String decResp = Encryptor.decrypt(encDeckey, resp);
                            MyLogs.debug("init : " + decResp);
                            CheckfirstRsp checkfirstRsp = gson.fromJson(decResp, CheckfirstRsp.class);
                            // A status code of "0" is the only value treated as success; anything
                            // else shows retry and passes the status to Factory.isSuccess.
                            if (checkfirstRsp.getStatusCode().getCode().equals("0")) {
                                ContentResolver contentResolver = ApplicationContext.getContext().getContentResolver();
                                Uri uri = CategoriesContract.Entry.CONTENT_URI;
                                ContentValues values = new ContentValues();
                                // A fixed row with idCategory 0, order 0 and type 0 is inserted
                                // before the server categories. Those are written with type 1, so
                                // the two kinds can be told apart by type.
                                values.put("idCategory", 0);
                                values.put("name", "Subscribe");
                                values.put("catorder", 0);
                                values.put("type", 0);
                                contentResolver.insert(uri, values);

                                List<Category> categories = checkfirstRsp.getCategories();
                                int index;
                                for (index = 0; index < categories.size(); index++) {
                                    Category category = categories.get(index);
                                    ContentValues categoryValues = new ContentValues();
                                    categoryValues.put("idCategory", category.getIdCategory());
                                    categoryValues.put("name", category.getName());
                                    // Category order comes from the server's order field, not from
                                    // the position in the list.
                                    categoryValues.put("catorder", category.getOrder());
                                    categoryValues.put("type", 1);
                                    contentResolver.insert(uri, categoryValues);
                                }
                                uri = VideosContract.Entry.CONTENT_URI;
                                List<Video> videos = checkfirstRsp.getVideos();
                                for (index = 0; index < videos.size(); index++) {
                                    Video video = videos.get(index);
                                    ContentValues videoValues = new ContentValues();
                                    videoValues.put("category_id", video.getIdCategory());
                                    videoValues.put("video_id", video.getIdVideo());
                                    videoValues.put("image_url", video.getThumb());
                                    videoValues.put("datetime", video.getCreated());
                                    videoValues.put("video_url", video.getLink());
                                    // The enabled flag from the server is written to both the
                                    // status and isEnabled columns.
                                    videoValues.put("status", video.getIsEnabled());
                                    // Every downloaded video starts as neither favorite nor in
                                    // history.
                                    videoValues.put("is_favorite", "0");
                                    videoValues.put("is_history", "0");
                                    videoValues.put("text", video.getDescription());
                                    videoValues.put("title", video.getTitle());
                                    videoValues.put("isEnabled", video.getIsEnabled());
                                    contentResolver.insert(uri, videoValues);
                                }
                                // The other sections of the reply are stored as preference objects
                                // under these keys.
                                Methods.savePrefObject(checkfirstRsp.getLinks(), "pref_app_link", SplashActivity.this);
                                Methods.savePrefObject(checkfirstRsp.getPackages(), "packages_object", SplashActivity.this);
                                Methods.savePrefObject(checkfirstRsp.getSettings(), "settings", SplashActivity.this);
                                Methods.savePrefObject(checkfirstRsp.getProfile(), "myProfile", SplashActivity.this);
                                Methods.savePrefObject(checkfirstRsp.getCovers(), "Covers", SplashActivity.this);
                                VersionUpdate versionUpdate = checkfirstRsp.getVersionUpdate();
                                if (versionUpdate.getIsForceUpdate().equals("1")) {
                                }
                                if (!versionUpdate.getLink().equals("")) {
                                }
                                // Set only after all inserts and saves have run. An exception
                                // earlier leaves it unset, so the next launch runs init() again.
                                Methods.savePre(SplashActivity.this, "1", "INITILAIZED_DONE");
                                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mainIntent);
                            } else {
                                retryLayout.setVisibility(View.VISIBLE);
                                Factory.isSuccess(SplashActivity.this, checkfirstRsp.getStatusCode());
                            }
                        } catch (Exception ex) {
                            MyLogs.error("" + ex);
                            retryLayout.setVisibility(View.VISIBLE);
                            SnackS.snackAlert(SplashActivity.this, getString(R.string.error_occured));
                        }
                    } else {
                        retryLayout.setVisibility(View.VISIBLE);
                        SnackS.snackAlert(SplashActivity.this, getString(R.string.error_occured));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    retryLayout.setVisibility(View.VISIBLE);
                    SnackS.snackAlert(SplashActivity.this, getString(R.string.error_occured));
                }
            });
        } catch (Exception ex) {
            MyLogs.error("" + ex);
            retryLayout.setVisibility(View.VISIBLE);
            SnackS.snackAlert(this, getString(R.string.error_occured));
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside or pressing back. Both buttons
     * start Launcher with EXIT set and the task cleared; the update button first tries to open
     * updateLink in a viewer and ignores any error doing so, so the exit still happens.
     */
    void showForceUpdateDialog(final String updateLink, String updateText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set dialog message
        alertDialogBuilder.setMessage(updateText);
        // set positive button: Yes message
        alertDialogBuilder.setCancelable(false).setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Open on browser
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink));
                    startActivity(intent);
                } catch (Exception ex) {
                }
                Intent i = new Intent(SplashActivity.this, Launcher.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("EXIT", true);
                startActivity(i);
            }
        });
        // set negative button: No message
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(SplashActivity.this, Launcher.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("EXIT", true);
                startActivity(intent);
            }
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Returns true only when both fine and coarse location are granted; if either is missing it
     * returns false. It checks but never requests the permission.
     */
    public static boolean checkLocationPermission(Context context) {
        int fineLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED || coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * BaseActivity callbacks that this screen leaves empty.
     */
    @Override
    public void onInAppBillingServiceConnected(IInAppBillingService mService) {

    }

    @Override
    public void onServerSuccess(String result) {

    }

    @Override
    public void onServerError(String error) {

    }
}
