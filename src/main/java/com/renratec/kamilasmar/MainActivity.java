/*
 * Hosts the main screen: a one-page view pager holding the subscription page, a container for
 * playing media, and dialogs for updates, registration and payment. Two seconds after creation it
 * sends a startup request through APIService. Results come back through apiResultReceiver to
 * onReceiveResult, which rebuilds the local category and video tables, caches server objects in
 * preferences and may prompt for an update. A finished purchase reaches OnPaymentDone, which sets
 * the "tell_server" preference to "1" and reports the payment; a success response clears that flag
 * and marks the package subscribed, and a flag still set makes the next startup send the report
 * again. The static activeActivity flag, true between onStart and onStop, decides whether
 * callbacks may touch dialogs.
 */
package com.renratec.kamilasmar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;
import com.renratec.kamilasmar.adapters.ViewPagerAdapter;
import com.renratec.kamilasmar.connectivity.APIService;
import com.renratec.kamilasmar.connectivity.ApiResultReceiver;
import com.renratec.kamilasmar.fragments.FragmentHistory;
import com.renratec.kamilasmar.fragments.SubscribeFragment;
import com.renratec.kamilasmar.fragments.VideoFragment;
import com.renratec.kamilasmar.models.Category;
import com.renratec.kamilasmar.models.Checkfirst;
import com.renratec.kamilasmar.models.CheckfirstRsp;
import com.renratec.kamilasmar.models.Profile;
import com.renratec.kamilasmar.models.SetPayment;
import com.renratec.kamilasmar.models.SetPaymentRsp;
import com.renratec.kamilasmar.models.VersionUpdate;
import com.renratec.kamilasmar.models.Video;
import com.renratec.kamilasmar.provider.CategoriesContract;
import com.renratec.kamilasmar.provider.VideosContract;
import com.renratec.kamilasmar.registration.EnterNumberActivity;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.SnackS;
import com.renratec.kamilasmar.view.PaymentsDialog;

import java.util.List;

import org.parceler.Parcels;

public class MainActivity extends BaseActivity implements VideoFragment.OnFragmentInteractionListener
        ,ApiResultReceiver.Receiver,BaseActivity.PaymentDone{

    /**
     * Routes APIService results to onReceiveResult on the UI thread, because it is built with
     * mUiHandler and this activity is registered as its receiver.
     */
    public ApiResultReceiver apiResultReceiver;
    /**
     * Static, so it is shared by every instance; it is true only between onStart and onStop, and
     * callbacks check it before showing, cancelling or dismissing dialogs.
     */
    static boolean activeActivity = false;
    Dialog pDialog;
    private Toolbar toolbar;
    private ViewPager viewPager;
    public static TabLayout tabLayout;
    private GoogleApiClient client;
    String expiryDate;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;

    public FragmentHistory fragmentHistory;
    public FragmentHistory fragmentFavories;
    PaymentsDialog mDialog;
    ProgressDialog progress;
    IInAppBillingService service;

    public SubscribeFragment subscribeFragment;
    private FrameLayout mediaFrame;
    private Handler mUiHandler = new Handler();
    private YouTubePlayerSupportFragment youtubeFragment;
    private YouTubePlayer youtubePlayer;


    /**
     * Indexed in parallel with colors by tab position, so getTabView(pos) needs pos in 0..2; only
     * position 0 is used because the pager holds a single page.
     */
    private int[] tabIcons = {
            R.drawable.library,
            R.drawable.history,
            R.drawable.favorite
    };

    private String[] colors = {"#d32f2f","#6a1b9a","#2196f3"};



    /**
     * Passing true lets the user rotate freely for video playback; passing false locks the screen
     * to portrait, which is what closing media and going back restore.
     */
    public  void setAutoOrientationEnabled(Context context, boolean enabled) {
        if (enabled){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //***ApiResultReceiver
        apiResultReceiver = new ApiResultReceiver(mUiHandler);
        // Must be set before any request is sent, otherwise results reaching the receiver have no
        // listener to deliver to.
        apiResultReceiver.setReceiver(this);
        mediaFrame=(FrameLayout)findViewById(R.id.mediaFragmentContainer);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter has to be attached before setupWithViewPager so that the tabs are created
        // from its pages; setupTabIcons then relies on tab 0 existing.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        setupTabIcons();
        // The tab strip is built and styled but kept hidden, so the single subscription page fills
        // the screen.
        tabLayout.setVisibility(View.GONE);
        fragmentManager=getSupportFragmentManager();


        // Startup work runs 2000 ms after creation on the main looper; if the activity has already
        // finished by then, the request still goes out and its result is delivered through
        // apiResultReceiver.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                //check first time configration
                getHttpDatainBackground();
                // a payment report that did not reach the server is sent again
                if (Methods.getPref(MainActivity.this, "tell_server").equals("1")) {
                    setPayment();
                }

            }
        },2000);



        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }



    /**
     * Builds a pager with only the subscription page; the fragment is kept in a field so that
     * onResume and the payment response can set its isSubscribed flag.
     */
    private void setupViewPager(ViewPager viewPager) {

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        subscribeFragment = SubscribeFragment.newInstance("title " + "subscribeFragment");
        adapter.addFragment(subscribeFragment, "title");


        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }





  /**
   * Builds the startup request from the stored user id and push token plus SIM and network codes
   * read from the device, then sends it tagged with an action string that onReceiveResult must
   * match exactly, including the trailing space.
   */
  void getHttpDatainBackground(){
      Checkfirst checkfirst = new Checkfirst();
      checkfirst.setIdUser(Methods.getPref(MainActivity.this,"user_id"));
      checkfirst.setImsi(Methods.findSimID(MainActivity.this));
      checkfirst.setMcc(Methods.find_mcc_network(MainActivity.this));
      checkfirst.setMnc(Methods.Get_MNC(MainActivity.this));
      checkfirst.setPushId(Methods.getPref(getApplicationContext(),"gcm_token"));
      Parcelable arg = null;

      if(checkfirst != null){
          arg = Parcels.wrap(checkfirst);
      }
      // The result arrives asynchronously in onReceiveResult under resultCode 1 (success) or 2
      // (connection error).
      APIService.makeHit(MainActivity.this,arg,apiResultReceiver,"action.CHECKFIRST ");



  }

    /**
     * color is a color resource id, not an ARGB value; below API 21 the call does nothing because
     * the window has no status bar color setting.
     */
    public  void setStatusBarColor( int color)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(color));
        }
    }



    /**
     * Inflates a fresh tab view whose background and icon come from colors[pos] and tabIcons[pos];
     * a pos outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    public View getTabView(int pos) {
        View v = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
        RelativeLayout relativeLayout = (RelativeLayout)v.findViewById(R.id.tabViewCnt);
        relativeLayout.setBackgroundColor(Color.parseColor(colors[pos]));
        ImageView img = (ImageView) v.findViewById(R.id.tabImage);
        img.setImageResource(tabIcons[pos]);


        return v;
    }
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setCustomView(getTabView(0));

    }

    @Override
    protected void onStart() {
        super.onStart();
        activeActivity = true;
        // update messages from MyGcmListenerService: FORCEUPDATE comes as a local broadcast,
        // NEWVERSION as a global one
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("ACTION_FORCEUPDATE"));
        // Each receiver is registered here and unregistered in onStop, so update messages are
        // handled only while the activity is visible and registrations do not pile up across
        // restarts.
        registerReceiver(updateReceiver, new IntentFilter("ACTION_UPDATE_AVAILABLE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        activeActivity = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        // Both unregister calls pair with the two registrations in onStart; dropping either one
        // would leave that receiver registered after the activity stops.
        unregisterReceiver(updateReceiver);
    }

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than ACTION_FORCEUPDATE is handled as an optional update, and each
            // branch reads the link from its own extra key.
            if ("ACTION_FORCEUPDATE".equals(intent.getAction())) {
                openForceUpdate(intent.getStringExtra("NOTIFICATION_FORCEUPDATE_URL"));
            } else {
                updateAvailable(intent.getStringExtra("NOTIFICATION_UPDATE_URL"));
            }
        }
    };


    /**
     * Called by VideoFragment when it asks to close: the screen is locked back to portrait, then
     * the media fragment is popped through the normal back handling.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        setAutoOrientationEnabled(this,false);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back press restores portrait, so leaving a rotated video through its back stack
        // entry never leaves the app in landscape.
        setAutoOrientationEnabled(this,false);
        super.onBackPressed();


    }

    /**
     * The dialog cannot be dismissed without a button; OK hands the typed text to
     * launchVerifyPincodeTask before the dialog closes.
     */
    void openDialogEnterPin (String pinCode, String expiryDate){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.enter_pincode_to_subscribe));
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchVerifyPincodeTask(input.getText().toString());
                if (activeActivity) {
                    dialog.cancel();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                if (activeActivity) {
                    dialog.cancel();
                }
            }
        });
        builder.show();
    }

    private void launchVerifyPincodeTask(String pincode) {

    }


    public void setFav (String idvideo, String catID, String isfav, int pos, int recyclerViewPosition){
    }


    /**
     * Both buttons end the process with finish() and System.exit(0), so the app cannot be used
     * until it is updated; OK opens the update link first, and setCancelable(false) blocks back
     * and outside taps.
     */
    void openForceUpdate (final String updateLink){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.force_update_txt)
                .setTitle(R.string.UPDATE);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent in = new Intent(Intent.ACTION_VIEW,Uri.parse(updateLink));
                startActivity(in);
                if (activeActivity) {
                    dialog.cancel();
                }
                finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
                System.exit(0);
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * OK opens the link and exits like the forced update, while Cancel only closes the dialog
     * (AlertDialog buttons dismiss it on click) and the app keeps running.
     */
    void updateAvailable (final String updateLink){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.UPDATE_AVAILABLE)
                .setTitle(R.string.UPDATE);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent in = new Intent(Intent.ACTION_VIEW,Uri.parse(updateLink));
                startActivity(in);
                if (activeActivity) {
                    dialog.cancel();
                }
                finish();
                System.exit(0);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Shows the server message; OK opens EnterNumberActivity and finishes this activity, so the
     * user returns only after registering again.
     */
    public void verifyyourMobile (String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setTitle(R.string.registration);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent in = new Intent(MainActivity.this, EnterNumberActivity.class);
                startActivity(in);
                finish();
                if (activeActivity) {
                    dialog.cancel();
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Unlike verifyyourMobile, this keeps the activity alive and passes firstTime=false to
     * EnterNumberActivity, and Cancel simply closes the prompt.
     */
    public void goToRegistration (){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.please_register)
                .setTitle(R.string.registration);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent in = new Intent(MainActivity.this, EnterNumberActivity.class);
                in.putExtra("firstTime",false);
                startActivity(in);
                if (activeActivity) {
                    dialog.cancel();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (activeActivity) {
                    dialog.cancel();
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * OK first requires a stored "user_mo" preference (an empty value leads to goToRegistration),
     * then a selection other than "-1"; only then is the chosen package bought, and the purchase
     * result comes back through OnPaymentDone.
     */
    public void paymentConfirmationDialog() {
        mDialog = new PaymentsDialog(MainActivity.this);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getDialogPositiveButton()
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(Methods.getPref(MainActivity.this,"user_mo").equals("")){
                            goToRegistration();
                        }else{
                            if(mDialog.getSelectedId().equals("-1")){
                                SnackS.snackAlert(MainActivity.this,getResources().getString(R.string.choose_one_package));
                            }else{

                                // The package is read from the dialog's list at its selectedItem
                                // index; the payment interface is initialised before buyItem is
                                // called with the package's two ids.
                                com.renratec.kamilasmar.models.Package pac = mDialog.packagesList.get(mDialog.selectedItem);
                                initializaPaymentInterface();
                                buyItem(pac.getPackageId(),pac.getIdPackage());


                            }
                        }

                    }
                });
        // cancel button closes the dialog
        mDialog.getDialogNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeActivity) {
                    mDialog.cancel();

                }
            }
        });
        mDialog.show();
    }




    /**
     * url must be non-null; any url containing "youtube" in any letter case plays in a YouTube
     * player fragment, and anything else plays in a VideoFragment with rotation allowed.
     */
    public void openMedia(String url,String title,String catID){
        Fragment fragment;

        if(url.toLowerCase().contains("youtube")){
            initializeYoutubeFragment(url);
            fragment = youtubeFragment;
        }else{

            setAutoOrientationEnabled(this,true);
            fragment = VideoFragment.newInstance(url,title);
        }

        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.slid_in, R.anim.slide_out);
        // Adding to the back stack lets a back press remove the media fragment, which
        // onBackPressed pairs with the return to portrait.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.mediaFragmentContainer, fragment);
        fragmentTransaction.commit();
    }

    public void addVideoToHistory (String idVideo, String catID){

    }

    /**
     * Creates a new player fragment on every call, and the video id is extracted from url by
     * Methods.extractYTId once the player is ready.
     */
    private void initializeYoutubeFragment(String url){
        youtubeFragment = new YouTubePlayerSupportFragment();
        youtubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

                // A restored player keeps its own state, so a video is loaded only on a fresh
                // initialisation.
                if (!wasRestored) {
                    youtubePlayer = player;
                    youtubePlayer.loadVideo(Methods.extractYTId(url));
                    youtubePlayer.setShowFullscreenButton(true);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
            }
        });
    }
    /**
     * Requires youtubePlayer to have been set by a successful initialisation; before that the
     * field is null and this call throws NullPointerException.
     */
    private void pauseVideo(){
        if(youtubePlayer.isPlaying()){
            youtubePlayer.pause();
        }

    }

    private void playVideo(){

        if(!youtubePlayer.isPlaying()){
            youtubePlayer.play();
        }
    }
    /**
     * Any loader already showing is dismissed before a new one replaces the field, so the old
     * dialog cannot be left on screen with no reference to it.
     */
    void showLoader(){
        if(progress!=null && progress.isShowing()){
            progress.dismiss();
        }
        progress = new ProgressDialog(MainActivity.this);
        progress.setCanceledOnTouchOutside(false);
        progress.setMessage(getString(R.string.loading));
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        progress.show();
    }

    void dismissLoader(){
        if(progress!=null){
            progress.dismiss();
        }
    }






    /**
     * resultCode 1 carries a response body under Intent.EXTRA_TEXT and the request's action under
     * "action"; resultCode 2 is handled as a connection error.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        switch (resultCode) {
            case 1:



                if (resultData.getString("action").equals("action.CHECKFIRST ")) {
                    String body = resultData.getString(Intent.EXTRA_TEXT);
                    Gson gson = new Gson();
                    CheckfirstRsp checkfirstRsp = gson.fromJson(body, CheckfirstRsp.class);

                    // A response without a status code leaves the database and cached preferences
                    // untouched.
                    if( checkfirstRsp.getStatusCode()!=null){

                        ContentResolver mContentResolver = ApplicationContext.getContext().getContentResolver();

                        // A null selection deletes every row, so both tables are fully rebuilt
                        // from this response and any local favorite or history flags are lost.
                        mContentResolver.delete(VideosContract.Entry.CONTENT_URI, null, null);
                        mContentResolver.delete(CategoriesContract.Entry.CONTENT_URI, null, null);

                        //INSERT ME INTO DB
                        Uri uri = CategoriesContract.Entry.CONTENT_URI;
                        // A local "Subscribe" entry is always inserted first with id 0, order 0
                        // and type 0; server categories follow with type 1, which tells the two
                        // kinds apart.
                        ContentValues cv = new ContentValues();

                        cv.put("idCategory", 0);
                        cv.put("name","Subscribe");
                        cv.put("catorder", 0);
                        cv.put("type", 0);

                        mContentResolver.insert(uri,cv);

                        List<Category> categories =checkfirstRsp.getCategories();
                        for (int i=0;i<categories.size(); i++){
                            Category category=categories.get(i);
                            // INSERT ME INTO DB
                            ContentValues cvs = new ContentValues();

                            cvs.put("idCategory", category.getIdCategory());
                            cvs.put("name",category.getName());
                            cvs.put("catorder", category.getOrder());
                            cvs.put("type", 1);
                            mContentResolver.insert(uri,cvs); }

                        //----------VIdeos--------//



                        uri = VideosContract.Entry.CONTENT_URI;
                        List<Video> videoList =checkfirstRsp.getVideos();
                        for (int i=0;i<videoList.size(); i++){
                            Video video= videoList.get(i);
                            ContentValues cv2 = new ContentValues();

                            cv2.put("category_id", video.getIdCategory());
                            cv2.put("video_id",video.getIdVideo());
                            cv2.put("image_url",video.getThumb());
                            cv2.put("datetime",video.getCreated());
                            cv2.put("video_url",video.getLink());
                            cv2.put("status",video.getIsEnabled());
                            // Every video starts with is_favorite and is_history set to "0",
                            // because its previous row was deleted above.
                            cv2.put("is_favorite","0");
                            cv2.put("is_history","0");
                            cv2.put("text",video.getDescription());
                            cv2.put("title",video.getTitle());
                            cv2.put("isEnabled",video.getIsEnabled());
                            mContentResolver.insert(uri,cv2);
                        }

                        Methods.savePrefObject(checkfirstRsp.getLinks(),"pref_app_link",MainActivity.this);
                        Methods.savePrefObject(checkfirstRsp.getPackages(),"packages_object",MainActivity.this);
                        Methods.savePrefObject(checkfirstRsp.getSettings(),"settings",MainActivity.this);
                        Methods.savePrefObject(checkfirstRsp.getProfile(),"myProfile",MainActivity.this);
                        Methods.savePrefObject(checkfirstRsp.getCovers(),"Covers",MainActivity.this);
                        VersionUpdate versionUpdate = checkfirstRsp.getVersionUpdate();
                        // isForceUpdate "2" means a forced update and "1" means an optional one;
                        // in either case the dialog appears only for a non-empty link while the
                        // activity is visible.
                        if(versionUpdate.getIsForceUpdate().equals("2")) {
                            if (!versionUpdate.getLink().equals("")) {
                                if (activeActivity) {
                                    openForceUpdate(versionUpdate.getLink());
                                }
                            }
                        }else if(versionUpdate.getIsForceUpdate().equals("1")) {
                            if (!versionUpdate.getLink().equals("")) {
                                if (activeActivity) {
                                    updateAvailable(versionUpdate.getLink());
                                }
                            }
                        }



                    }
                } //setpayment response
                else if (resultData.getString("action").equals("action.SETPAYMENT ")) {
                    // a re-sent report (setPayment) comes back with no payment dialog open
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    String body = resultData.getString(Intent.EXTRA_TEXT);
                    Gson gson = new Gson();
                    SetPaymentRsp setPaymentRsp = gson.fromJson(body, SetPaymentRsp.class);

                    // Only status code "0" counts as success: it clears the pending-report flag,
                    // marks the subscribed package and stores the new expiry date in the cached
                    // profile.
                    if(setPaymentRsp.getStatusCode()!=null){
                        if(setPaymentRsp.getStatusCode().getCode().equals("0")){
                            Methods.savePre(MainActivity.this,"0","tell_server");
                            String subscribedPackageId = setPaymentRsp.getSubscribedPackageId();
                            String expireDate = setPaymentRsp.getExpiryDate();
                            List<com.renratec.kamilasmar.models.Package> packages = com.renratec.kamilasmar.models.Package.getPrefArraylist("packages_object", MainActivity.this);
                            for(int i=0;i<packages.size();i++){
                                // Ids are compared as strings, so a package whose getIdPackage()
                                // is 3 matches subscribedPackageId "3" because 3+"" gives "3";
                                // only the first match is marked.
                                if(subscribedPackageId.equals(packages.get(i).getIdPackage()+"")){
                                    packages.get(i).setIsSubscribed("1");
                                    break;
                                }
                            }
                            // The updated list is written back under "packages_object", where
                            // onResume reads it to restore the subscribed state.
                            Methods.savePrefObject(packages, "packages_object", this);
                            Profile profile = (Profile) Methods.getPrefObject("myProfile",this,Profile.class);
                            profile.setExpiryDate(expireDate);
                            Methods.savePrefObject(profile,"myProfile",this);
                            subscribeFragment.isSubscribed = true;

                        }
                    }

                }
                // The loader is closed after either action, whether or not the body parsed with a
                // status code.
                if (activeActivity) {
                    dismissLoader();
                }
                break;
            case 2:
                if (activeActivity) {
                    dismissLoader();
                }

                // The toast appears even when the activity is not visible, because only the loader
                // dismissal depends on activeActivity.
                Toast.makeText(MainActivity.this, getString(R.string.internet_cnx_error), Toast.LENGTH_LONG).show();

                break;
        }
    }

    @Override
    public void onInAppBillingServiceConnected(IInAppBillingService mService) {
        // Keeps the billing service handed over by BaseActivity once it connects.
        service = mService;
    }




    @Override
    public void onServerSuccess(String response) {

    }

    @Override
    public void onServerError(String response) {

    }

    /**
     * Any cached package with isSubscribed "1" sets the subscription flag and stops the scan; this
     * method never sets the flag back to false.
     */
    @Override
    public void onResume() {
        super.onResume();
        List<com.renratec.kamilasmar.models.Package> packages = com.renratec.kamilasmar.models.Package.getPrefArraylist("packages_object", MainActivity.this);
        if(packages!=null){
            for(int i=0;i< packages.size();i++){
                if(packages.get(i).getIsSubscribed().equals("1")){
                    subscribeFragment.isSubscribed=true;
                    return;
                }

            }

        }


    }

    /**
     * Resends a payment report with only the user id; it is called at startup while "tell_server"
     * is still "1".
     */
    void setPayment(){
        SetPayment setPayment = new SetPayment();
        setPayment.setIdUser(Methods.getPref(MainActivity.this,"user_id"));
        Parcelable arg = null;

        if(setPayment != null){
            arg = Parcels.wrap(setPayment);
        }
        APIService.makeHit(MainActivity.this,arg,apiResultReceiver,"action.SETPAYMENT ");

    }
    /**
     * The flag is set before the request so that, if no success response with code "0" clears it,
     * the startup task resends the report on the next launch.
     */
    @Override
    public void OnPaymentDone(SetPayment setPayment) {
        //save to pref if setPayment fails
        Methods.savePre(this,"1","tell_server");
        Parcelable arg = null;

        if(setPayment != null){
            arg = Parcels.wrap(setPayment);
        }
        APIService.makeHit(MainActivity.this,arg,apiResultReceiver,"action.SETPAYMENT ");


    }
}
