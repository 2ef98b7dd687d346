/*
 * Exercises SettingsActivity as reached from MainActivity's settings icon for a user whose data is
 * already synced. It covers the push switch, which is saved through the server only after the
 * leave dialog is confirmed, the language chooser, the terms link opened in WebActivity, and the
 * subscribe prompts of the package list. Most checks read back the Settings, Links or Package
 * objects stored in prefs. Wherever the push change is sent, the tests run the started services
 * before reading the stored value.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renratec.kamilasmar.models.Links;
import com.renratec.kamilasmar.models.Package;
import com.renratec.kamilasmar.models.Settings;
import com.renratec.kamilasmar.utils.Methods;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

public class SettingsTest extends AppTestBase {

    /**
     * Opens settings the way a user does, so the screen is built from the intent that MainActivity
     * actually starts. Idling first lets MainActivity finish the work it posted during setup.
     */
    private SettingsActivity settingsScreen() throws Exception {
        syncedUser();
        MainActivity main = build(MainActivity.class).get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.imageSetting).performClick();
        return startNext(SettingsActivity.class);
    }

    /**
     * Push must start switched on for a synced user. Turning it off and pressing back leaves an
     * unsaved change, so a confirmation AlertDialog appears, and that dialog is returned.
     */
    private AlertDialog leaveAfterToggle(SettingsActivity settings) {
        SwitchCompat push = (SwitchCompat) settings.findViewById(R.id.notification_switch);
        assertTrue(push.isChecked());
        push.setChecked(false);
        settings.onBackPressed();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The stored value is the string "1" or "0", not a boolean.
     */
    private String storedPush() {
        return ((Settings) Methods.getPrefObject("settings", app(), Settings.class)).getIsPushEnabled();
    }

    @Test
    public void aChangedPushSwitchIsSavedThroughTheServer() throws Exception {
        SettingsActivity settings = settingsScreen();
        // With no subscription, the deactivate button is hidden and the expiry line shows
        // no_package_registered.
        assertEquals(View.GONE, settings.getDeactivateBtn().getVisibility());
        assertEquals(app().getString(R.string.no_package_registered), settings.getExpiryDate().getText().toString());
        leaveAfterToggle(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        runStartedServices();
        // The pref changes from "1" to "0" only after the started services have run and the server
        // has accepted the change.
        assertEquals("0", storedPush());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void discardLeavesTheSettingAndARefusalKeepsTheScreen() throws Exception {
        SettingsActivity settings = settingsScreen();
        // The negative button leaves without saving, so the stored value stays "1".
        leaveAfterToggle(settings).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        assertEquals("1", storedPush());

        // A fresh screen with user_id set to an id the server does not know. Confirming the change
        // must show the server's refusal, keep the screen open and leave the stored value at "1".
        settings = build(SettingsActivity.class).get();
        Methods.savePre(app(), "999", "user_id");
        leaveAfterToggle(settings).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        runStartedServices();
        assertEquals("Unknown user", snackText(settings));
        assertFalse(settings.isFinishing());
        assertEquals("1", storedPush());
    }

    @Test
    public void theChosenLanguageIsShownAndKeptForTheNextStart() throws Exception {
        SettingsActivity settings = settingsScreen();
        settings.findViewById(R.id.lang_relative).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.arabic).performClick();
        // Picking Arabic stores ar and switches this activity's resources at once.
        assertEquals("ar", Methods.getPref(app(), "PREF_KEY_LANG"));
        assertEquals("الإعدادات", settings.getString(R.string.settings));

        // Even with the locale set back to en, rerunning the application's onCreate restores the
        // language saved in PREF_KEY_LANG, so the next start comes up in Arabic.
        Methods.setLocale("en", app());
        ((ApplicationContext) app()).onCreate();
        assertEquals("الإعدادات", app().getString(R.string.settings));
    }

    @Test
    public void termsOpenInTheWebPage() throws Exception {
        SettingsActivity settings = settingsScreen();
        settings.getTerms_tv().performClick();
        WebActivity web = startNext(WebActivity.class);
        String terms = ((Links) Methods.getPrefObject("pref_app_link", app(), Links.class)).getTerms();
        // The stored terms link is an absolute URL on the test server's port, and it is the very
        // URL the WebView loads.
        assertEquals("http://127.0.0.1:" + port + "/terms.html", terms);
        assertEquals(terms, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(app().getString(R.string.terms_and_conditions),
                ((TextView) web.findViewById(R.id.title)).getText().toString());
        web.onBackPressed();
        // Back closes the web page itself rather than navigating the WebView.
        assertTrue(web.isFinishing());
    }

    @Test
    public void aSubscribedPackageIsNotBoughtAgain() throws Exception {
        syncedUser();
        List<Package> packages = Package.getPrefArraylist("packages_object", app());
        // The first stored package is marked subscribed and the list is saved back before the
        // screen is built, so the adapter reads the changed flag.
        packages.get(0).setIsSubscribed("1");
        Methods.savePrefObject(packages, "packages_object", app());
        SettingsActivity settings = build(SettingsActivity.class).get();
        ListView list = (ListView) settings.findViewById(R.id.packages_lv);
        // populateItems creates the row views, so performItemClick has something to click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        // The subscribed package (row 0) gets already_subscribe, while any other package (row 1)
        // gets the want_to_subscribe prompt.
        assertEquals(app().getString(R.string.already_subscribe),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(list).performItemClick(1);
        assertEquals(app().getString(R.string.want_to_subscribe),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
