/*
 * Defines the video table, its columns and URIs; the provider creates the table from these names
 * and routes videos URIs to it.
 */
package com.renratec.kamilasmar.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.renratec.kamilasmar.ApplicationContext;

/**
 * Sets up the URI for the video table of the database and its columns.
 */
public class VideosContract {
    public static final String CONTENT_AUTHORITY = ApplicationContext.getContext().getPackageName();
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    /**
     * Must equal the "videos" pattern registered in the provider's matcher.
     */
    public static final String PATH_VIDEOS = "videos";

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "video";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_VIDEOS).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kamilasmar.videos";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kamilasmar.videos";
        /**
         * Declared UNIQUE with ON CONFLICT REPLACE, so a second insert with the same video id
         * deletes the old row before adding the new one.
         */
        public static final String COLUMN_NAME_VIDEO_ID = "video_id";
        public static final String COLUMN_NAME_VIDEO_CAT_ID = "category_id";
        public static final String COLUMN_NAME_VIDEO_TITLE = "title";
        public static final String COLUMN_NAME_VIDEO_TEXT = "text";
        /**
         * Like the favorite and history flags, this column is created as TEXT, so its values are
         * stored as text.
         */
        public static final String COLUMN_NAME_VIDEO_IS_ENABLED = "isEnabled";
        public static final String COLUMN_NAME_VIDEO_CREATED_DATE = "datetime";
        public static final String COLUMN_NAME_VIDEO_STATUS = "status";
        public static final String COLUMN_NAME_VIDEO_URL = "video_url";
        public static final String COLUMN_NAME_IMAGE_URL = "image_url";
        public static final String COLUMN_NAME_VIDEO_IS_FAV = "is_favorite";
        public static final String COLUMN_NAME_VIDEO_IS_HIS = "is_history";

    }
}
