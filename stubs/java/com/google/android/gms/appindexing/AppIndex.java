/*
 * Stand-in for Google's app indexing API (a Google host service, not served by any registry).
 */
package com.google.android.gms.appindexing;

public final class AppIndex {
    /**
     * API is a plain string here, not an Api object as in Play services.
     */
    public static final Object API = "AppIndex.API";
}
