/*
 * Stand-in for Google Play services' ConnectionResult (Play services is Google's host service and
 * is not served by any registry). Only the members the app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
