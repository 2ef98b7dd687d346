/*
 * Static helpers around one app state. Plain strings are kept in the default preferences, through
 * savePre and getPref, which give "" for a missing key. Objects are kept as encrypted Gson JSON in
 * the "GC_PREF" file, under the shared key that is itself read from the default preferences. The
 * telephony helpers turn every failure into "". The remaining helpers apply a language, describe
 * the device, pull a YouTube id from a URL, and store or read an alternate API link.
 */
package com.renratec.kamilasmar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.renratec.kamilasmar.ApplicationContext;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Methods {
    /**
     * A separate preferences file, so the encrypted objects never mix with the plain strings of
     * the default preferences.
     */
    private static final String PREF_OBJECTS = "GC_PREF";
    private static final String KEY_API_LINK = "api_link";
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

    public static void savePre(Context context, String value, String key) {
        // apply() makes the value visible to getPref at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        return value == null ? "" : value;
    }

    /**
     * Stores the object as Gson JSON, encrypted with the shared key, in the "GC_PREF" preferences
     * that the models' getPrefArraylist methods read.
     */
    public static void savePrefObject(Object object, String key, Context context) {
        try {
            // If encryption fails, the error is logged and nothing is written, so any earlier
            // value under the key stays.
            String text = Encryptor.encrypt(getEncryptionSP(), new Gson().toJson(object));
            context.getSharedPreferences(PREF_OBJECTS, Context.MODE_PRIVATE).edit().putString(key, text).apply();
        } catch (Exception ex) {
            MyLogs.error("savePrefObject " + key + ": " + ex);
        }
    }

    /**
     * Returns null when nothing is stored under the key or it cannot be read.
     */
    public static Object getPrefObject(String key, Context context, Class<?> type) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_OBJECTS, Context.MODE_PRIVATE);
        // The null default lets a missing entry be told apart from one that is stored; a missing
        // entry returns null before any decryption.
        String text = prefs.getString(key, null);
        if (text == null) return null;
        try {
            // The caller casts the result to type. A change of shared key makes decryption of
            // older entries throw, and they then read as null.
            return new Gson().fromJson(Encryptor.decrypt(getEncryptionSP(), text), type);
        } catch (Exception ex) {
            MyLogs.error("getPrefObject " + key + ": " + ex);
            return null;
        }
    }

    public static String getEncryptionSP() {
        // Read fresh on each call through the application context, so a newly saved key takes
        // effect immediately.
        return getPref(ApplicationContext.getContext(), "key_enc_dec");
    }

    /**
     * The server's body is a JSON string: this strips its surrounding quotes. Text without them is
     * returned unchanged.
     */
    public static String removeDoubleQuotes(String text) {
        // For example, "\"abc\"" becomes "abc". A lone "\"" (length 1) and null are returned
        // unchanged.
        if (text != null && text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public static String findSimID(Context context) {
        try {
            // getSubscriberId throws a SecurityException without the phone-state permission; that
            // exception and a null result both become "".
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception ex) {
            return "";
        }
    }

    public static String find_mcc_network(Context context) {
        String operator = networkOperator(context);
        // The operator string is the 3-digit country code followed by the operator code, so
        // "12345" gives "123" here and "45" from Get_MNC.
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public static String Get_MNC(Context context) {
        String operator = networkOperator(context);
        // A string of exactly 3 characters has no operator part and gives "".
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String networkOperator(Context context) {
        try {
            String operator = telephony(context).getNetworkOperator();
            return operator == null ? "" : operator;
        } catch (Exception ex) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Applies the language to the given context and the application; an activity is recreated so
     * that it shows the language.
     */
    public static void setLocale(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        // The application's resources are updated too, so strings loaded outside this context also
        // use the new language.
        updateLocale(context.getApplicationContext().getResources(), locale);
        // recreate() runs the activity's lifecycle again, so its views are rebuilt with the new
        // resources. Any other context must reload its texts itself.
        if (context instanceof Activity) {
            ((Activity) context).recreate();
        }
    }

    private static void updateLocale(Resources resources, Locale locale) {
        // The current configuration is copied and only its locale is changed, so the other
        // settings keep their values.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static String getDeviceInfo() {
        // Two lines, for example "Device: <maker> <model>" and "Android: <release> (SDK <level>)".
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The video id of a YouTube watch, youtu.be or embed URL, or "" when there is none.
     */
    public static String extractYTId(String url) {
        Matcher matcher = YOUTUBE_ID.matcher(url == null ? "" : url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Stores the API link a CHANGELINK push sends; Factory.create uses it instead of the configured
     * one.
     */
    public static void setNewLink(String url) {
        // Stored as a plain string in the default preferences. getApiLink returns "" until a link
        // has been stored.
        savePre(ApplicationContext.getContext(), url, KEY_API_LINK);
    }

    public static String getApiLink(Context context) {
        return getPref(context, KEY_API_LINK);
    }

    public static boolean isAppOpen() {
        return ApplicationContext.isInForeground();
    }
}
