/*
 * Runs the settings screen from objects cached in preferences: settings, links, profile and the
 * package list. Users can switch language, toggle push notifications, open the terms and privacy
 * pages, email support, and buy a subscription package. A package tap goes through a registration
 * check and a confirmation dialog to buyItem. The PaymentDone callback then sends the payment to
 * APIService, and results come back through ApiResultReceiver to onReceiveResult, which branches
 * on the action string. Leaving the screen compares the switch with the cached push flag and
 * offers to save; a successful save stores the flag and finishes.
 */
package com.renratec.kamilasmar;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.renratec.kamilasmar.connectivity.APIService;
import com.renratec.kamilasmar.connectivity.ApiResultReceiver;
import com.renratec.kamilasmar.models.Links;
import com.renratec.kamilasmar.models.Profile;
import com.renratec.kamilasmar.models.SetPayment;
import com.renratec.kamilasmar.models.SetPaymentRsp;
import com.renratec.kamilasmar.models.SetSettings;
import com.renratec.kamilasmar.models.SetSettingsRsp;
import com.renratec.kamilasmar.models.Settings;
import com.renratec.kamilasmar.registration.EnterNumberActivity;
import com.renratec.kamilasmar.utils.Methods;
import com.renratec.kamilasmar.utils.SnackS;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Serves as both the API result receiver and the payment-done listener, so server replies and
 * purchase completions both arrive in this activity.
 */
public class SettingsActivity extends BaseActivity implements ApiResultReceiver.Receiver, BaseActivity.PaymentDone {
    /**
     * Created in onCreate on mUiHandler, so result callbacks are posted to the main thread where
     * the views can be touched.
     */
    public ApiResultReceiver apiResultReceiver;
    /**
     * Holds the loader from the most recent start-of-request result; a new one replaces the
     * reference each time, so dismissLoader only closes the latest.
     */
    public Dialog pDialog;
    Settings settings;
    Links links;
    Profile profile;
    /**
     * Shared slot for the confirmation, already-subscribed and registration dialogs; each of them
     * cancels whatever is here before building its own, so at most one of them is tracked at a
     * time.
     */
    AlertDialog dialog;
    ListView packagesLV;
    public PackagesAdapter packagesAdapter;
    /**
     * Replaced in onCreate by the cached list, and the adapter is given that same list object, so
     * item taps and rows read the same data.
     */
    public ArrayList<com.renratec.kamilasmar.models.Package> packagesList = new ArrayList<>();
    RelativeLayout subscription_relative;
    AppCompatTextView textView_subscription;
    LinearLayout linear_payment;
    /**
     * Tracks whether the payment panel under the subscription row is expanded, so one tap handler
     * can both open and close it.
     */
    boolean isVisible = false;
    private Handler mUiHandler = new Handler();
    Dialog dialogLang;
    public RelativeLayout getLanguageRL() {
        return (RelativeLayout) findViewById(R.id.lang_relative);
    }
    /**
     * opens the dialog to change language Arabic or English
     */
    public void openLanguageDialog() {
        dialogLang = new Dialog(this, R.style.ThemeDialogCustom);
        View view = getLayoutInflater().inflate(R.layout.dialog_language_chooser, null);
        dialogLang.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLang.setContentView(view);
        TextView english = (TextView) view.findViewById(R.id.english);
        TextView arabic = (TextView) view.findViewById(R.id.arabic);

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is written to preferences before the locale is applied, so it is kept
                // for later launches.
                Methods.savePre(SettingsActivity.this, "en", "PREF_KEY_LANG");
                Methods.setLocale("en",SettingsActivity.this);
                dialogLang.dismiss();
            }
        });
        arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.savePre(SettingsActivity.this, "ar", "PREF_KEY_LANG");
                Methods.setLocale("ar",SettingsActivity.this);
                dialogLang.dismiss();
            }
        });
        dialogLang.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getLanguageRL().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanguageDialog();
            }
        });
        // Wired before any request can be sent, so the start, success and error results of every
        // call reach onReceiveResult.
        apiResultReceiver = new ApiResultReceiver(mUiHandler);
        apiResultReceiver.setReceiver(this);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView title = ((AppCompatTextView) toolbar.findViewById(R.id.title));
        title.setText(getString(R.string.settings));
        // Only the right padding changes, to a fixed 30 pixels; the other three sides keep their
        // values.
        title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), 30, title.getPaddingBottom());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        subscription_relative = (RelativeLayout) findViewById(R.id.subscription_relative);
        textView_subscription = (AppCompatTextView) findViewById(R.id.subscription);
        linear_payment = (LinearLayout) findViewById(R.id.linear_payment);
        packagesList = com.renratec.kamilasmar.models.Package.getPrefArraylist("packages_object", this);
        packagesLV = (ListView) findViewById(R.id.packages_lv);
        // Sizes the list to 210 pixels per cached package, so 3 packages give a height of 630 and
        // an empty list gives 0.
        packagesLV.getLayoutParams().height =packagesList.size()*210;
        packagesAdapter = new PackagesAdapter(this, packagesList);
        try {
            packagesLV.setAdapter(packagesAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        subscription_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap shows the panel at alpha 0, then fades it in while sliding it down
                // by the subscription label's height. The next tap hides it at once with no
                // animation.
                if (!isVisible) {
                    isVisible = true;
                    linear_payment.invalidate();
                    linear_payment.setVisibility(View.VISIBLE);
                    linear_payment.setAlpha(0f);
                    linear_payment.animate().translationY(textView_subscription.getHeight()).alpha(1.0f);
                } else {
                    linear_payment.setVisibility(View.GONE);
                    isVisible = false;
                }
            }
        });
        // These three cached objects must be loaded before initSettings, which reads profile,
        // settings and links. Any exception inside initSettings stops setup at that point and is
        // only logged, so later listeners stay unset.
        settings = (Settings) Methods.getPrefObject("settings", this, Settings.class);
        links = (Links) Methods.getPrefObject("pref_app_link", this, Links.class);
        profile = (Profile) Methods.getPrefObject("myProfile", this, Profile.class);
        try {
            initSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getDeactivateBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogoutDialog();
            }
        });
        // The deactivate button shows only when the "reg_status" preference is exactly
        // "completed".
        if (Methods.getPref(getApplicationContext(), "reg_status").equals("completed")) {
            getDeactivateBtn().setVisibility(View.VISIBLE);
        } else {
            getDeactivateBtn().setVisibility(View.GONE);
        }
    }


    /**
     * Builds a confirmation dialog that cannot be closed by back or an outside touch; Cancel
     * simply dismisses it.
     */
    void openLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.deactivate_account)
                .setTitle(R.string.deactivate);

        // Add the buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }

        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        dialog.show();
    }

    public AppCompatButton getDeactivateBtn() {
        return (AppCompatButton) findViewById(R.id.logout);
    }

    /**
     * Fills the views from the cached objects and attaches the link, contact and package-tap
     * listeners; it needs profile, settings, links and packagesLV set first.
     */
    public void initSettings() throws PackageManager.NameNotFoundException {
        // show the expiry date of the current plan
        String expiryDate = profile.getExpiryDate();
        // Null, empty, or a value containing "1/1/1970" all count as having no plan, and show the
        // "no package registered" text instead of a date.
        if (expiryDate == null || expiryDate.equals("") || expiryDate.contains("1/1/1970"))
            getExpiryDate().setText(R.string.no_package_registered);
        else {
            getExpiryDate().setText(expiryDate);
        }
        // get version name (versionName)
        getVersionValue_tv().setText(ApplicationContext.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        // hide the email section
        getEmail_RL().setVisibility(View.GONE);
        // The switch starts checked only when the cached flag is "1". That starting state is the
        // baseline checkForChangesBeforeExit later compares against.
        if (settings.getIsPushEnabled().equals("1"))
            getNotificationSwitch().setChecked(true);
        else
            getNotificationSwitch().setChecked(false);

        //opening the terms page
        getTerms_tv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.EXTRAS_URL, links.getTerms());
                intent.putExtra(WebActivity.EXTRAS_TITLE, getString(R.string.terms_and_conditions));
                startActivity(intent);
            }
        });
        //opening the privacy policy page
        getPrivacy_tv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, WebActivity.class);
                intent.putExtra(WebActivity.EXTRAS_URL, links.getPrivacy());
                intent.putExtra(WebActivity.EXTRAS_TITLE, getString(R.string.privacy_policy));
                startActivity(intent);
            }
        });
        // starting the contact us page
        getContactUS().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message/rfc822 type asks for mail apps. The body starts with the device
                // info, and the subject is the app name.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@support.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, Methods.getDeviceInfo() + "\n");
                try {
                    // If no app can take the chooser intent, the exception is caught and nothing
                    // is shown.
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                }
            }
        });
        // A tap on a package row leads to the subscription flow or to a notice, depending on the
        // row's subscribed flag and the stored phone number.
        packagesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //check if this package is not subscribed yet
                if (packagesList.get(position).getIsSubscribed().equals("0")) {

                    int packageid = packagesList.get(position).getIdPackage();
                    // The string form of getPackageId becomes the product name given to buyItem,
                    // while getIdPackage is passed alongside it as the numeric id.
                    String packagename = "" + packagesList.get(position).getPackageId();
                    //if no phone number registered
                    if (Methods.getPref(SettingsActivity.this, "user_mo").equals("")) {
                        goToRegistration();
                    } else {
                        paymentConfirmationDialog(packagename, packageid);
                    }

                } else
                    allreadySubscribed();
            }

        });

    }

    /**
     * Asks before buying. OK runs the payment setup and then starts buyItem with the chosen
     * package's name and id.
     */
    public void paymentConfirmationDialog(final String packageName, final int idPackage) {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.want_to_subscribe)
                .setTitle(R.string.alert);

        // Add the buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                initializaPaymentInterface();
                buyItem(packageName, idPackage);
            }

        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        dialog = builder.create();

        dialog.show();
    }

    /**
     * Save sends the settings request; the activity finishes only when a success reply arrives in
     * onReceiveResult. Discard finishes without sending anything.
     */
    void showSaveChangesDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsActivity.this);

        // set dialog message
        alertDialogBuilder.setMessage(getString(R.string.save_changes));
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setSettings();
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.discard), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Compares the cached push flag with the switch. For example, cached "1" with the switch off
     * gives "0", so the save dialog opens. A null cached flag exits without asking.
     */
    public void checkForChangesBeforeExit() {
        if (settings.getIsPushEnabled() != null && !settings.getIsPushEnabled().equals(pushSettingValue())) {
            //Something has changed need to ask user to save or discard
            showSaveChangesDialog();
        } else {
            finish();
        }
    }


    /**
     * Uses the same "1"/"0" encoding as the cached settings, so the two can be compared as
     * strings.
     */
    public String pushSettingValue() {
        if (getNotificationSwitch().isChecked())
            return "1";
        return "0";

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public void onInAppBillingServiceConnected(IInAppBillingService mService) {

    }

    @Override
    public void onServerSuccess(String result) {

    }

    @Override
    public void onServerError(String error) {

    }

    /**
     * The toolbar's up arrow goes through the same save check as the back key. It returns true
     * without calling super, so no other up handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean callSuper = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                checkForChangesBeforeExit();
                callSuper = false;
                break;
        }
        return callSuper ? super.onOptionsItemSelected(item) : true;
    }

    /**
     * Tells the user the tapped package is already subscribed, replacing any tracked dialog.
     */
    public void allreadySubscribed() {

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.already_subscribe);

        // Add the buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });


        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks the user to register; OK opens EnterNumberActivity with "firstTime" set to false, and
     * either button closes the dialog.
     */
    public void goToRegistration() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.please_register)
                .setTitle(R.string.registration);

        // Add the buttons
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                Intent intent = new Intent(SettingsActivity.this, EnterNumberActivity.class);
                intent.putExtra("firstTime",false);
                startActivity(intent);
                dialog.cancel();
            }

        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);

        dialog = builder.create();

        dialog.show();
    }

    // ask to save changed settings before leaving
    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; checkForChangesBeforeExit decides whether to
        // finish or to ask first.
        checkForChangesBeforeExit();
    }

    /**
     * Sends the stored user id and the current switch value to the server. The action string
     * includes its trailing space and must match the comparison in onReceiveResult character for
     * character.
     */
    public void setSettings() {
        SetSettings setSettings = new SetSettings();
        setSettings.setIdUser(Methods.getPref(this, "user_id"));
        setSettings.setIsPushEnabled(pushSettingValue());
        Parcelable parcelable = null;
        if (setSettings != null) {
            parcelable = Parcels.wrap(setSettings);
        }
        APIService.makeHit(this, parcelable, apiResultReceiver, "action.SETSETTING ");
    }

    /**
     * Shows a single-line text input. OK passes the entered text to launchVerifyPincodeTask and
     * closes the dialog.
     */
    void openDialogEnterPin(String pinCode, String expiryDate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.enter_pincode_to_subscribe));
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                launchVerifyPincodeTask(input.getText().toString());
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    private void launchVerifyPincodeTask(String pincode) {
    }

    /**
     * Feeds the package list to packagesLV, showing each package's name and price. The item id is
     * just the position.
     */
    public class PackagesAdapter extends BaseAdapter {
        Context context;
        ArrayList<com.renratec.kamilasmar.models.Package> packageList;
        ViewHolder holder;

        public PackagesAdapter(Context context, ArrayList<com.renratec.kamilasmar.models.Package> packageList) {
            this.packageList = packageList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return packageList.size();
        }

        @Override
        public com.renratec.kamilasmar.models.Package getItem(int position) {
            return packageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; its holder is kept in the
            // view tag and read back when the view is reused.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_packages, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both labels are refilled on every call, because a recycled row still shows the texts
            // of the package it last held.
            holder.packageDescription.get().setText(getItem(i).getPackageName());
            holder.packagePrice.get().setText(getItem(i).getPackagePrice());
            return convertView;
        }


    }

    /**
     * The row view keeps this holder in its tag and also keeps its child views, so these weak
     * references stay valid as long as the row exists.
     */
    public class ViewHolder {
        public WeakReference<AppCompatTextView> packageDescription;
        public WeakReference<AppCompatTextView> packagePrice;

        public ViewHolder(View view) {
            packageDescription = new WeakReference<>((AppCompatTextView) view.findViewById(R.id.package_description));
            packagePrice = new WeakReference<>((AppCompatTextView) view.findViewById(R.id.package_price));
        }
    }

    public AppCompatTextView getEmail_tv() {
        return (AppCompatTextView) findViewById(R.id.username);
    }

    public RelativeLayout getEmail_RL() {
        return (RelativeLayout) findViewById(R.id.email_layout);
    }

    public AppCompatTextView getVersionValue_tv() {
        return (AppCompatTextView) findViewById(R.id.version_value);
    }

    public SwitchCompat getNotificationSwitch() {
        return (SwitchCompat) findViewById(R.id.notification_switch);
    }

    public AppCompatTextView getCopyright_tv() {
        return (AppCompatTextView) findViewById(R.id.copyright);
    }

    public AppCompatTextView getTerms_tv() {
        return (AppCompatTextView) findViewById(R.id.about_tv_terms);
    }

    public AppCompatTextView getPrivacy_tv() {
        return (AppCompatTextView) findViewById(R.id.about_tv_privacy);
    }

    public AppCompatTextView getContactUS() {
        return (AppCompatTextView) findViewById(R.id.contact_us);
    }

    public AppCompatTextView getExpiryDate() {
        return (AppCompatTextView) findViewById(R.id.expiry_date);
    }

    /**
     * Back can close the loader, but a touch outside it cannot.
     */
    void showLoader() {
        pDialog = new Dialog(this, R.style.ThemeDialogCustom);
        pDialog.setCancelable(true);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.setContentView(R.layout.progressbar_view);
        pDialog.show();
    }

    void dismissLoader() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Code 0 marks a request start, 1 a success and 2 an error. On success, the "action" extra
     * picks which reply type the JSON in EXTRA_TEXT is parsed into.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {

        switch (resultCode) {
            case 0:
                //onStart
                showLoader();
                break;
            case 1:
                //onSuccess
                dismissLoader();
                if (resultData.getString("action").equals("action.SETSETTING ")) {
                    Gson gson = new Gson();
                    SetSettingsRsp setSettingsRsp = gson.fromJson(resultData.getString(Intent.EXTRA_TEXT), SetSettingsRsp.class);
                    // With no status code nothing more happens; the loader is already gone and the
                    // screen stays open.
                    if (setSettingsRsp.getStatusCode() != null) {
                        // A code of "0" means the save succeeded; any other code shows the
                        // server's display message in a snack bar, and the screen stays open.
                        if (setSettingsRsp.getStatusCode().getCode().equals("0")) {
                            //save the setting value to settings record locally
                            settings.setIsPushEnabled(getNotificationSwitch().isChecked() ? "1" : "0");
                            if (settings.getIsPushEnabled().equals("1"))
                                getNotificationSwitch().setChecked(true);
                            else
                                getNotificationSwitch().setChecked(false);
                            Methods.savePrefObject(settings, "settings", this);
                            finish();
                        } else {
                            SnackS.snackAlert(this, setSettingsRsp.getStatusCode().getMessageToDisplay());
                        }
                    }
                } else if (resultData.getString("action").equals("action.SETPAYMENT ")) {
                    Gson gson = new Gson();
                    SetPaymentRsp setPaymentRsp = gson.fromJson(resultData.getString(Intent.EXTRA_TEXT), SetPaymentRsp.class);
                    if (setPaymentRsp.getStatusCode() != null) {
                        // Runs whenever a status code is present. It marks the first cached
                        // package whose numeric id, as a string, equals subscribedPackageId; for
                        // example, "12" matches id 12. Then it saves the list and stores the new
                        // expiry date on a freshly loaded profile.
                        String subscribedPackageId = setPaymentRsp.getSubscribedPackageId();

                        String expireDate = setPaymentRsp.getExpiryDate();
                        List<com.renratec.kamilasmar.models.Package> packages = com.renratec.kamilasmar.models.Package.getPrefArraylist("packages_object", this);
                        for (int i = 0; i < packages.size(); i++) {
                            if (subscribedPackageId.equals("" + packages.get(i).getIdPackage())) {
                                packages.get(i).setIsSubscribed("1");
                                break;
                            }
                        }
                        Methods.savePrefObject(packages, "packages_object", this);
                        Profile profile = (Profile) Methods.getPrefObject("myProfile", this, Profile.class);
                        profile.setExpiryDate(expireDate);
                        Methods.savePrefObject(profile, "myProfile", this);
                    }
                }
                break;
            case 2:
                //onError
                dismissLoader();
                //show error to user

                Toast.makeText(this, getString(R.string.internet_cnx_error), Toast.LENGTH_LONG).show();

                break;
            default:
                break;
        }
    }

    @Override
    public void OnPaymentDone(SetPayment setPayment) {
        Parcelable parcelable = null;
        if (setPayment != null) {
            parcelable = Parcels.wrap(setPayment);
        }
        APIService.makeHit(this, parcelable, apiResultReceiver, "action.SETPAYMENT ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
