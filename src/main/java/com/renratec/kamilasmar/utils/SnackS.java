/*
 * Shows a message as a long Snackbar attached to the activity's root content view.
 */
package com.renratec.kamilasmar.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;

public class SnackS {
    public static void snackAlert(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
