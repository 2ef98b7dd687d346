/*
 * Shows the videos of one category as a grid and only plays paid items for subscribed users.
 * onCreate reads the stored package list to set isSubscribed, queries the videos provider by the
 * category id from the intent, and binds the cursor to a grid. A tap on a free item, or on any
 * item when subscribed, goes to openMedia; otherwise the payment dialog opens. Confirming a
 * package sets this activity as paymentDone and passes the package ids to buyItem; OnPaymentDone
 * sends the payment to the server, and onReceiveResult records the returned package as subscribed.
 * activeActivity, true between onStart and onStop, guards dialog calls made from callbacks.
 */
package com.renratec.kamilasmar;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.renratec.kamilasmar.adapters.GameCursorAdapter;
import com.renratec.kamilasmar.adapters.simpleitemdecoration.grid.GridDividerItemDecoration;
import com.renratec.kamilasmar.connectivity.APIService;
import com.renratec.kamilasmar.connectivity.ApiResultReceiver;
import com.renratec.kamilasmar.fragments.VideoFragment;
import com.renratec.kamilasmar.models.Package;
import com.renratec.kamilasmar.models.Profile;
import com.renratec.kamilasmar.models.SetPayment;
import com.renratec.kamilasmar.models.SetPaymentRsp;
import com.renratec.kamilasmar.provider.VideosContract;
import com.renratec.kamilasmar.registration.EnterNumberActivity;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.SnackS;
import com.renratec.kamilasmar.view.PaymentsDialog;

import java.util.List;

import org.parceler.Parcels;

public class GameGridActivity extends BaseActivity implements VideoFragment.OnFragmentInteractionListener,
        ApiResultReceiver.Receiver, BaseActivity.PaymentDone {


    /**
     * Intent extra keys set by the caller: CATEGORYID selects which provider rows are shown,
     * CATEGORYNAME becomes the toolbar title.
     */
    public static final String CATEGORYID = "CATEGORY_ID";
    public static final String CATEGORYNAME = "CATEGORY_NAME";

    GameCursorAdapter gamesAdapter;
    Cursor mCursor;
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;
    public RecyclerView recyclerView;
    public ApiResultReceiver apiResultReceiver;
    /**
     * Set in onCreate when any stored package has isSubscribed "1", and again after a successful
     * payment reply; decides whether a paid item plays or the payment dialog opens.
     */
    public boolean isSubscribed = false;
    private Handler mUiHandler = new Handler();
    /**
     * Static, so it reflects whether an instance of this activity is between onStart and onStop;
     * it is checked before dialogs are cancelled or the loader is dismissed from callbacks.
     */
    static boolean activeActivity = false;
    IInAppBillingService service;
    PaymentsDialog mDialog;
    ProgressDialog progress;
    private YouTubePlayer youtubePlayer;
    private YouTubePlayerSupportFragment youtubeFragment;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_grid);

        // The receiver is bound to mUiHandler, created with the activity, so onReceiveResult runs
        // on that thread and can touch dialogs directly.
        apiResultReceiver = new ApiResultReceiver(mUiHandler);
        apiResultReceiver.setReceiver(this);

        // Stops at the first package flagged "1"; an empty stored list leaves isSubscribed false.
        List<Package> packages = Package.getPrefArraylist("packages_object", this);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).getIsSubscribed().equals("1")) {
                isSubscribed = true;
                break;
            }
        }
        fragmentManager = getSupportFragmentManager();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(CATEGORYNAME));
        // Selects all columns of rows whose category_id equals the intent's category id;
        // String.valueOf turns a missing extra into the text "null" rather than throwing. The
        // cursor stays open until onDestroy closes it.
        mCursor = getContentResolver().query(VideosContract.Entry.CONTENT_URI,
                null, "category_id = ?",
                new String[]{String.valueOf(getIntent().getStringExtra(CATEGORYID))}, null);
        recyclerView = (RecyclerView) findViewById(R.id.row_recyclerview);
        gamesAdapter = new GameCursorAdapter(this, mCursor);
        gamesAdapter.gridLayout = 1;
        recyclerView.setAdapter(gamesAdapter);


        // The column count comes from resources, so it can differ per screen configuration; the
        // same value feeds the layout manager and the divider decoration so dividers line up with
        // the columns.
        int cols = getResources().getInteger(R.integer.images_grid_columns);

        recyclerView.setLayoutManager(new GridLayoutManager(this, cols));
        recyclerView.setAdapter(gamesAdapter);

        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.divider_sample);
        RecyclerView.ItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(
                dividerDrawable, dividerDrawable, cols);

        recyclerView.addItemDecoration(gridDividerItemDecoration);

        // Free items (isFree "1") play regardless of subscription; other items play only when
        // isSubscribed, else the payment dialog opens. The title passed with the media is the name
        // text of the tapped row.
        gamesAdapter.setOnItemClickListener(new GameCursorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GameCursorAdapter.ItemHolder item, int position) {

                if (item.isFree.equals("1")) {
                    openMedia(item.videoUrl, item.GameName.getText().toString(), "");

                } else {

                    if (isSubscribed)
                        openMedia(item.videoUrl, item.GameName.getText().toString(), "");
                    else
                        paymentConfirmationDialog();

                }

            }
        });

    }

    /**
     * The positive button checks in order: an empty stored "user_mo" sends the user to
     * registration, a selected id of "-1" (no package chosen) shows a snackbar, otherwise the
     * chosen package is bought. initializaPaymentInterface runs before buyItem so paymentDone
     * already points at this activity when the purchase starts.
     */
    public void paymentConfirmationDialog() {

        mDialog = new PaymentsDialog(GameGridActivity.this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getDialogPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Methods.getPref(GameGridActivity.this, "user_mo").equals(""))
                    goToRegistration();
                else {

                    if (mDialog.getSelectedId().equals("-1"))
                        SnackS.snackAlert(GameGridActivity.this, GameGridActivity.this.getResources().getString(R.string.choose_one_package));
                    else {
                        // selectedItem indexes packagesList; both the package's packageId and
                        // idPackage are handed to buyItem.
                        Package packageItm = mDialog.packagesList.get(mDialog.selectedItem);
                        initializaPaymentInterface();
                        buyItem(packageItm.getPackageId(), packageItm.getIdPackage());
                    }
                }
            }
        });
        mDialog.getDialogNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeActivity)
                    mDialog.cancel();
            }
        });
        mDialog.show();

    }

    @Override
    public void initializaPaymentInterface() {
        // Stores this activity in the inherited paymentDone field; its OnPaymentDone below handles
        // the purchased payment.
        paymentDone = this;
    }

    /**
     * Shows a prompt that Back can't dismiss; OK opens EnterNumberActivity with firstTime false,
     * and either button closes the dialog only while the activity is started.
     */
    public void goToRegistration() {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setMessage(R.string.please_register)
                .setTitle(R.string.registration);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                Intent intent = new Intent(GameGridActivity.this, EnterNumberActivity.class);
                intent.putExtra("firstTime", false);
                startActivity(intent);
                if (activeActivity)
                    dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (activeActivity)
                    dialog.cancel();
            }
        });
        builder.setCancelable(false);

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        activeActivity = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeActivity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the provider cursor opened in onCreate, which the adapter reads for the whole
        // life of the activity.
        mCursor.close();
    }


    /**
     * A URL containing "youtube" in any letter case plays in a YouTube player fragment; anything
     * else goes to VideoFragment with the URL and name. The fragment replaces the media container
     * and is added to the back stack, so Back, or onFragmentInteraction, pops it and shows the
     * grid again.
     */
    public void openMedia(final String url, String name, String vidCat) {
        Fragment fragment;
        if (url.toLowerCase().contains("youtube")) {
            initializeYoutubeFragment(url);
            fragment = youtubeFragment;
        } else
            fragment = VideoFragment.newInstance(url, name);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.slid_in, R.anim.slide_out);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.mediaFragmentContainer, fragment);
        fragmentTransaction.commit();
    }


    /**
     * A new player fragment is built on each call; after initialization the video id extracted
     * from the URL is loaded and the fullscreen button enabled, but only when the player was not
     * restored.
     */
    private void initializeYoutubeFragment(final String url) {
        youtubeFragment = new YouTubePlayerSupportFragment();
        youtubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {

                if (!wasRestored) {
                    youtubePlayer = player;
                    youtubePlayer.loadVideo(Methods.extractYTId(url));
                    youtubePlayer.setShowFullscreenButton(true);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider,
                                                YouTubeInitializationResult error) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate finishes this activity, running any exit transition
            // first.
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs the checker once immediately; it then reposts itself every mInterval milliseconds until
     * stopRepeatingTask removes the pending callback.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * VideoFragment's callback goes through onBackPressed, which pops the media fragment off the
     * back stack.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        onBackPressed();
    }


    private Handler mHandler = new Handler();
    private int mInterval = 500; // milliseconds
    // Reschedules itself every mInterval milliseconds.
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(mStatusChecker, mInterval);
        }
    };

    /**
     * "tell_server" is set to "1" before the request and stays so unless a success reply resets it
     * to "0" in onReceiveResult. A null payment is sent as a null parcelable.
     */
    @Override
    public void OnPaymentDone(SetPayment setPayment) {
        Methods.savePre(this, "1", "tell_server");
        Parcelable parcelable = null;
        if (setPayment != null)
            parcelable = Parcels.wrap(setPayment);
        // This action string, trailing space included, must match the one compared in
        // onReceiveResult or the reply is ignored.
        APIService.makeHit(this, parcelable, apiResultReceiver, "action.SETPAYMENT ");
    }

    @Override
    public void onServerSuccess(String result) {

    }

    @Override
    public void onServerError(String error) {

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Code 1 carries a server reply and code 2 a connection failure; both dismiss the loader
        // while the activity is started, and code 2 also shows a connection error toast.
        switch (resultCode) {
            case 1:
                String action = resultData.getString("action");

                // Only the payment action is handled; the reply JSON in EXTRA_TEXT is parsed to
                // SetPaymentRsp, and a status code "0" counts as success.
                if (action.equals("action.SETPAYMENT ")) {
                    mDialog.dismiss();
                    Gson gson = new Gson();
                    SetPaymentRsp setPaymentRsp = gson.fromJson(resultData.getString(Intent.EXTRA_TEXT), SetPaymentRsp.class);
                    if (setPaymentRsp.getStatusCode() != null) {
                        if (setPaymentRsp.getStatusCode().getCode().equals("0")) {

                            Methods.savePre(this, "0", "tell_server");
                            String subscribedPackageId = setPaymentRsp.getSubscribedPackageId();
                            String expireDate = setPaymentRsp.getExpiryDate();
                            List<Package> packages = Package.getPrefArraylist("packages_object", this);
                            // Marks the first stored package whose idPackage, as text, equals the
                            // returned id; e.g. idPackage 3 matches "3". The list and the
                            // profile's new expiry date are written back to preferences so the
                            // next onCreate sees the subscription.
                            for (int i = 0; i < packages.size(); i++) {

                                if (subscribedPackageId.equals(packages.get(i).getIdPackage() + "")) {
                                    packages.get(i).setIsSubscribed("1");
                                    break;
                                }
                            }

                            Methods.savePrefObject(packages, "packages_object", this);
                            Profile profile = (Profile) Methods.getPrefObject("myProfile", this, Profile.class);
                            profile.setExpiryDate(expireDate);
                            Methods.savePrefObject(profile, "myProfile", this);

                            isSubscribed = true;

                        }
                    }
                }
                if (activeActivity)
                    dismissLoader();
                break;
            case 2:
                if (activeActivity)
                    dismissLoader();
                Toast.makeText(this, getString(R.string.internet_cnx_error), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Dismisses any showing progress dialog before creating a new one, so at most one is visible;
     * touching outside doesn't close it.
     */
    void showLoader() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = new ProgressDialog(this);
        progress.setCanceledOnTouchOutside(false);
        progress.setMessage(getString(R.string.loading));
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progress.show();
    }

    void dismissLoader() {
        if (progress != null)
            progress.dismiss();
    }

    @Override
    public void onInAppBillingServiceConnected(IInAppBillingService mService) {
        service = mService;
    }

}
