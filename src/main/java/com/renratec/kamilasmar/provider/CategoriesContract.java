/*
 * Names the categories table, its columns and its content URIs, which the provider uses to route
 * requests and to build its schema.
 */
package com.renratec.kamilasmar.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.renratec.kamilasmar.ApplicationContext;

public class CategoriesContract {
    /**
     * Read once at class load, so the application context must already be set; it equals the
     * authority the provider registers its URIs under.
     */
    public static final String CONTENT_AUTHORITY = ApplicationContext.getContext().getPackageName();
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String PATH_CATEGORIES = "categories";

    public static class Entry implements BaseColumns {
        public static final String TABLE_NAME = "categorie";

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CATEGORIES).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.kamilasmar.categories";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.kamilasmar.categories";

        public static final String COLUMN_NAME_TYPE = "type";
        /**
         * The provider makes this column UNIQUE with ON CONFLICT REPLACE, so inserting an existing
         * id replaces that row.
         */
        public static final String COLUMN_NAME_CATEGORY_ID = "idCategory";
        public static final String COLUMN_NAME_CATEGORY_ORDER = "catorder";
        public static final String COLUMN_NAME_CATEGORY_NAME = "name";

    }
}
