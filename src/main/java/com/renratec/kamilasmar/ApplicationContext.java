/*
 * Sets up process-wide state once in onCreate, before any activity runs: the static context,
 * Fresco, the stored encryption key and the saved locale. It then counts activity starts minus
 * stops, so isInForeground can tell whether any screen is visible.
 */
package com.renratec.kamilasmar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.renratec.kamilasmar.utils.Methods;

/**
 * The application: gives a static context, starts Fresco, stores the shared encryption key on the
 * first start, applies the saved language and counts the started activities.
 */
public class ApplicationContext extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs. It then holds the application object, which lives as long as the
     * process.
     */
    private static Context context;
    static int startedActivities = 0;

    public static Context getContext() {
        return context;
    }

    public static boolean isInForeground() {
        // Example: A starts (1), B starts over it (2), A stops (1): still true. B stops (0):
        // false.
        return startedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        startedActivities = 0;
        Fresco.initialize(this);
        // Only an empty stored value counts as absent. The resource key is copied once, and a
        // value already stored is never replaced here.
        if (Methods.getPref(this, "key_enc_dec").equals("")) {
            Methods.savePre(this, getString(R.string.key_enc_dec), "key_enc_dec");
        }
        String lang = Methods.getPref(this, "PREF_KEY_LANG");
        if (!lang.equals("")) {
            Methods.setLocale(lang, this);
        }
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
