/*
 * Holds the notification table name, its column names and the URIs and MIME types the provider
 * returns for it.
 */
package com.renratec.kamilasmar.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.renratec.kamilasmar.ApplicationContext;

/**
 * Sets up the URI for the notification table of the database and its columns.
 */
public class NotificationContract {
    /**
     * The provider's AUTHORITY is taken from this constant, so every URI it matches uses the app
     * package name, and the application context must be available when this class loads.
     */
    public static final String CONTENT_AUTHORITY = ApplicationContext.getContext().getPackageName();
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_NOTIFICATIONS = "notifications";
    public static final String PATH_ENTRIES = "entries";

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "notification";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTIFICATIONS).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kamilasmar.notifications";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kamilasmar.notification";
        /**
         * Stored as TEXT with no UNIQUE constraint, so repeated inserts of the same id add
         * separate rows.
         */
        public static final String COLUMN_NAME_NOTIFICATION_ID = "notification_id";
        public static final String COLUMN_NAME_NOTIFICATION_TITLE = "title";
        public static final String COLUMN_NAME_NOTIFICATION_TEXT = "text";
        public static final String COLUMN_NAME_NOTIFICATION_DATETIME = "datetime";
        public static final String COLUMN_NAME_NOTIFICATION_STATUS = "status";
        public static final String COLUMN_NAME_NOTIFICATION_URL = "url";
        public static final String COLUMN_NAME_NOTIFICATION_OBJECTTYPE = "objecttype";
    }
}
