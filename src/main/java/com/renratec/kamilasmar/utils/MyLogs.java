/*
 * Writes messages to the Android log under one fixed tag, and drops debug messages whenever the
 * public debugEnable flag is false.
 */
package com.renratec.kamilasmar.utils;

import android.util.Log;

public class MyLogs {
    public static boolean debugEnable = true;
    private static final String TAG = "kamilasmar";

    public static void debug(String message) {
        if (debugEnable) Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
