package com.renratec.kamilasmar.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Serves the categories, videos and notifications tables through content URIs under the
 * package-name authority. Each table has a collection route and a single-row route whose last path
 * segment is compared against _ID.
 */
public class MyContentProvider extends ContentProvider {

	/**
	 * Taken from NotificationContract, but every contract derives its authority from the package
	 * name, so all three agree. The static matcher reads it when this class loads.
	 */
	public static final String AUTHORITY = NotificationContract.CONTENT_AUTHORITY;
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    MyDatabase mDatabaseHelper;

    /**
     * Route codes for the supported URI types. The URI matcher maps each URI passed in to one of
     * these codes, which decides what action is performed.
     */

    public static final int ROUTE_ENTRIES = 1;
    public static final int ROUTE_ENTRIES_ID = 2;
    public static final int ROUTE_VIDEOS = 3;
    public static final int ROUTE_VIDEOS_ID = 4;
    public static final int ROUTE_NOTIFICATIONS = 5;
    public static final int ROUTE_NOTIFICATIONS_ID = 6;
    public static final int ROUTE_CATEGORY = 7;
    public static final int ROUTE_CATEGORY_ID = 8;


    @Override
    public boolean onCreate() {
        // This only builds the helper. The database file is opened or created on the first
        // getReadableDatabase or getWritableDatabase call, which is where MyDatabase's onCreate
        // and onUpgrade run.
        mDatabaseHelper = new MyDatabase(getContext());
        return true;
    }

    static {
        // "*" matches exactly one segment of any text, so "categories/abc" still routes to the ID
        // case and simply finds no row. Longer paths get NO_MATCH, and every method throws for
        // them. These strings must stay equal to the contracts' path constants, or URIs built from
        // CONTENT_URI will not match.
        sUriMatcher.addURI(AUTHORITY, "categories", ROUTE_CATEGORY);
        sUriMatcher.addURI(AUTHORITY, "categories/*", ROUTE_CATEGORY_ID);
        sUriMatcher.addURI(AUTHORITY, "videos", ROUTE_VIDEOS);
        sUriMatcher.addURI(AUTHORITY, "videos/*", ROUTE_VIDEOS_ID);
        sUriMatcher.addURI(AUTHORITY, "notifications", ROUTE_NOTIFICATIONS);
        sUriMatcher.addURI(AUTHORITY, "notifications/*", ROUTE_NOTIFICATIONS_ID);
    }
    
    @Override
    public String getType(Uri uri) {
    	// An unknown URI throws here instead of returning null.
    	final int match = sUriMatcher.match(uri);

    	switch (match) {
    		case ROUTE_VIDEOS:
    			return VideosContract.Entry.CONTENT_TYPE;
    		case ROUTE_VIDEOS_ID:
    			return VideosContract.Entry.CONTENT_ITEM_TYPE;
    		case ROUTE_NOTIFICATIONS:
    			return NotificationContract.Entry.CONTENT_TYPE;
    		case ROUTE_NOTIFICATIONS_ID:
    			return NotificationContract.Entry.CONTENT_ITEM_TYPE;
    		case ROUTE_CATEGORY:
    			return CategoriesContract.Entry.CONTENT_TYPE;
    		case ROUTE_CATEGORY_ID:
    			return CategoriesContract.Entry.CONTENT_ITEM_TYPE;
    		default:
    			throw new UnsupportedOperationException("Unknown uri: " + uri);
    	}
    }
      
    @Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
    	// Returns a readable database connection
    	SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
    	SelectionBuilder builder = new SelectionBuilder();
    	// Track whether this action is intended for all entries or for
    	// a single entry
        int uriMatch = sUriMatcher.match(uri);
        Cursor c;
        Context ctx = getContext();
        switch (uriMatch) {
            // The missing break is required. After adding the _ID filter, this case falls into
            // ROUTE_CATEGORY, which sets the table and ANDs in the caller's selection. For
            // categories/5 with selection "type=?", the filter becomes _id=? AND type=? with args
            // "5" followed by the caller's.
            case ROUTE_CATEGORY_ID:

                // Get the record ID from the last segment of the URI
                String categoryRowId = uri.getLastPathSegment();
                // Modify the where clause to look for this specific ID
                builder.where(BaseColumns._ID + "=?", categoryRowId);

            case ROUTE_CATEGORY:
                // Specify the table of your database from where to receive
                // the data
                builder.table(CategoriesContract.Entry.TABLE_NAME)
                                // Set the selection
                        .where(selection, selectionArgs);
                // Execute the query
                c = builder.query(db, projection, sortOrder);
                // getContext() is non-null once the provider is attached. The assert only
                // documents this, since assertions are not enabled on Android by default.
                assert ctx != null;
                // Specify the URI for which this operation will be performed
                c.setNotificationUri(ctx.getContentResolver(), uri);
                break;
            // Same fall-through as the categories ID case: filter by _ID, then continue into the
            // collection case.
            case ROUTE_NOTIFICATIONS_ID:
                // Get the record ID from the last segment of the URI
                String notificationRowId = uri.getLastPathSegment();
                // Modify the where clause to look for this specific ID
                builder.where(BaseColumns._ID + "=?", notificationRowId);

            case ROUTE_NOTIFICATIONS:
                // Specify the table of your database from where to receive
                // the data
                builder.table(NotificationContract.Entry.TABLE_NAME)
                                // Set the selection
                        .where(selection, selectionArgs);
                // Execute the query
                c = builder.query(db, projection, sortOrder);
                assert ctx != null;
                // Specify the URI for which this operation will be performed
                c.setNotificationUri(ctx.getContentResolver(), uri);
                break;
            // Same fall-through for videos. Keep the ID case directly above its collection case.
            case ROUTE_VIDEOS_ID:

                // Get the record ID from the last segment of the URI
                String videoRowId = uri.getLastPathSegment();
                // Modify the where clause to look for this specific ID
                builder.where(BaseColumns._ID + "=?", videoRowId);

            case ROUTE_VIDEOS:
                // Specify the table of your database from where to receive
                // the data
                builder.table(VideosContract.Entry.TABLE_NAME)
                                // Set the selection
                        .where(selection, selectionArgs);
                // Execute the query
                c = builder.query(db, projection, sortOrder);
                assert ctx != null;
                // Specify the URI for which this operation will be performed
                c.setNotificationUri(ctx.getContentResolver(), uri);
                break;
            default:
                // If the URI doesnt match any of the known patterns, throw an
                // exception.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        
        return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Open a database connection
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        assert db != null;
        Uri result;
        // Match this to a specific code
        int match = sUriMatcher.match(uri);
        switch (match) {
            case ROUTE_CATEGORY:
                // insertOrThrow raises SQLException on failure instead of returning -1, so no URI
                // is built with a -1 ID. UNIQUE(idCategory) ON CONFLICT REPLACE makes an existing
                // idCategory replace that row rather than fail.
                long categoryRowId = db.insertOrThrow(CategoriesContract.Entry.TABLE_NAME, null, values);
                result = Uri.parse(CategoriesContract.Entry.CONTENT_URI + "/" + categoryRowId);
                break;
            case ROUTE_CATEGORY_ID:
                // Single-row URIs take no insert, because the database assigns _ID.
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            case ROUTE_NOTIFICATIONS:
                // The notification table has no unique constraint, so inserting the same
                // notification_id twice stores two rows.
                long notificationRowId = db.insertOrThrow(NotificationContract.Entry.TABLE_NAME, null, values);
                result = Uri.parse(NotificationContract.Entry.CONTENT_URI + "/" + notificationRowId);
                break;
            case ROUTE_NOTIFICATIONS_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            // UNIQUE(video_id) ON CONFLICT REPLACE makes a repeated video_id replace the whole
            // stored row. Its favorite and history columns keep values only if the new values
            // carry them again.
            case ROUTE_VIDEOS:
                // When you insert a value, you will receive the ID of the new
                // row
                long videoRowId = db.insertOrThrow(VideosContract.Entry.TABLE_NAME, null, values);
                // If row insertion was successful, append the row ID to the
                // URI
                result = Uri.parse(VideosContract.Entry.CONTENT_URI + "/" + videoRowId);
                break;
            case ROUTE_VIDEOS_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);
            default:
                // If the URI doesnt match any of the known patterns, throw an
                // exception.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // The change is announced on the request URI, not the new row's URI. False means no
        // network sync is requested.
        Context ctx = getContext();
        assert ctx != null;
        // Notify changes to the provider

        ctx.getContentResolver().notifyChange(uri, null, false);

        return result;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Creates a selection builder to build the query
    	SelectionBuilder builder = new SelectionBuilder();
    	// Obtain a connection to the database in write mode
    	SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
    	// Store the number of rows deleted, since this is the value to be
        // returned by this method
        int rowsDeleted = 0;
        //Use the given Uri to determine query action
        int match = sUriMatcher.match(uri);
        // Collection routes apply only the caller's selection. ID routes AND it with _id=? taken
        // from the last path segment.
        switch (match) {
            case ROUTE_CATEGORY:
                rowsDeleted =
                        builder.table(CategoriesContract.Entry.TABLE_NAME)
                                .where(selection, selectionArgs)
                                .delete(db);
                break;
            case ROUTE_CATEGORY_ID:
                String categoryRowId = uri.getLastPathSegment();
                rowsDeleted =
                        // Specify the table in the builder
                        builder.table(CategoriesContract.Entry.TABLE_NAME)
                                .where(BaseColumns._ID + "=?", categoryRowId)
                                        // Specify the selection and its arguments of the
                                        // selection
                                        // builder.where will add an AND operation
                                        // between the specified
                                        // selection
                                        // AND the id field.
                                .where(selection, selectionArgs)
                                        //Execute the delete method on the selection builder with
                                        // the
                                        // database.
                                .delete(db);
                break;
            case ROUTE_NOTIFICATIONS:
                rowsDeleted =
                        builder.table(NotificationContract.Entry.TABLE_NAME)
                                .where(selection, selectionArgs)
                                .delete(db);
                break;
            case ROUTE_NOTIFICATIONS_ID:
                String notificationRowId = uri.getLastPathSegment();
                rowsDeleted =
                        // Specify the table in the builder
                        builder.table(NotificationContract.Entry.TABLE_NAME)
                                .where(BaseColumns._ID + "=?", notificationRowId)
                                        // Specify the selection and its arguments of the
                                        // selection
                                        // builder.where will add an AND operation
                                        // between the specified
                                        // selection
                                        // AND the id field.
                                .where(selection, selectionArgs)
                                        //Execute the delete method on the selection builder with
                                        // the
                                        // database.
                                .delete(db);
                break;
            case ROUTE_VIDEOS:
                rowsDeleted =
                        builder.table(VideosContract.Entry.TABLE_NAME)
                                .where(selection, selectionArgs)
                                .delete(db);
                break;
            case ROUTE_VIDEOS_ID:
                String videoRowId = uri.getLastPathSegment();
                rowsDeleted =
                        // Specify the table in the builder
                        builder.table(VideosContract.Entry.TABLE_NAME)
                                .where(BaseColumns._ID + "=?", videoRowId)
                                        // Specify the selection and its arguments of the
                                        // selection
                                        // builder.where will add an AND operation
                                        // between the specified
                                        // selection
                                        // AND the id field.
                                .where(selection, selectionArgs)
                                        //Execute the delete method on the selection builder with
                                        // the
                                        // database.
                                .delete(db);
                break;
            default:
                // If the URI doesnt match any of the known patterns, throw an
                // exception.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Observers are notified even when no row was deleted.
        Context ctx = getContext();
        assert ctx != null;
        // Notify changes to the provider

        ctx.getContentResolver().notifyChange(uri, null, false);
        return rowsDeleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Open a database for updating
        SelectionBuilder builder = new SelectionBuilder();
    	SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        int updatedRows;
        //Use the given Uri to determine query action
        int match = sUriMatcher.match(uri);
        // Same routing as delete: ID routes AND _id=? with the caller's selection.
        switch (match) {
            case ROUTE_CATEGORY:
                updatedRows =
                        builder.table(CategoriesContract.Entry.TABLE_NAME)
                                .where(selection, selectionArgs)
                                .update(db, values);
                break;
            case ROUTE_CATEGORY_ID:
                String categoryRowId = uri.getLastPathSegment();
                updatedRows =
                        // Specify the table in the builder
                        builder.table(CategoriesContract.Entry.TABLE_NAME)
                                .where(BaseColumns._ID + "=?", categoryRowId)
                                        // Specify the selection and its arguments of the
                                        // selection
                                        // builder.where will add an AND operation
                                        // between the specified
                                        // selection
                                        // AND the id field.
                                .where(selection, selectionArgs)
                                        //Execute the update method on the selection builder with
                                        // the
                                        // database.
                                .update(db, values);
                break;
            case ROUTE_NOTIFICATIONS:
                updatedRows =
                        builder.table(NotificationContract.Entry.TABLE_NAME)
                                .where(selection, selectionArgs)
                                .update(db, values);
                break;
            case ROUTE_NOTIFICATIONS_ID:
                String notificationRowId = uri.getLastPathSegment();
                updatedRows =
                        // Specify the table in the builder
                        builder.table(NotificationContract.Entry.TABLE_NAME)
                                .where(BaseColumns._ID + "=?", notificationRowId)
                                        // Specify the selection and its arguments of the
                                        // selection
                                        // builder.where will add an AND operation
                                        // between the specified
                                        // selection
                                        // AND the id field.
                                .where(selection, selectionArgs)
                                        //Execute the update method on the selection builder with
                                        // the
                                        // database.
                                .update(db, values);
                break;
            case ROUTE_VIDEOS:
                updatedRows =
                        builder.table(VideosContract.Entry.TABLE_NAME)
                                .where(selection, selectionArgs)
                                .update(db, values);
                break;
            case ROUTE_VIDEOS_ID:
                String videoRowId = uri.getLastPathSegment();
                updatedRows =
                        // Specify the table in the builder
                        builder.table(VideosContract.Entry.TABLE_NAME)
                                .where(BaseColumns._ID + "=?", videoRowId)
                                        // Specify the selection and its arguments of the
                                        // selection
                                        // builder.where will add an AND operation
                                        // between the specified
                                        // selection
                                        // AND the id field.
                                .where(selection, selectionArgs)
                                        //Execute the update method on the selection builder with
                                        // the
                                        // database.
                                .update(db, values);
                break;
            default:
                // If the URI doesnt match any of the known patterns, throw an
                // exception.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        // Observers are notified even when no row was updated.
        Context ctx = getContext();
        assert ctx != null;
        // Notify changes to the provider

        ctx.getContentResolver().notifyChange(uri, null, false);
        return updatedRows;
	}

	
    /**
     * The entire SQL Database class which contains the creation and deletion commands and statements
     * Defines tables and columns as well as database creation and update advice.
     */
    public static class MyDatabase extends SQLiteOpenHelper {

        /**
         * Renaming the file starts from a new, empty database.
         */
        public static final String DATABASE_NAME = "kamilasmar.db";
        /**
         * Raising this runs onUpgrade, which drops and recreates all three tables. Every stored
         * category, video (with its favorite and history flags) and notification is lost. Any
         * schema edit below needs a version change, since onCreate only runs for a new file.
         */
        public static final int DATABASE_VERSION = 3;
        private static final String TYPE_TEXT = " TEXT";
        private static final String TYPE_INTEGER = " INTEGER";
        private static final String COMMA_SEP = ",";
        /**
         * The UNIQUE column name is written literally and must equal COLUMN_NAME_CATEGORY_ID, or
         * the constraint names a missing column and creation fails.
         */
        private static final String SQL_CREATE_CATEGORY =
                "CREATE TABLE " + CategoriesContract.Entry.TABLE_NAME + " (" +
                        CategoriesContract.Entry._ID + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        CategoriesContract.Entry.COLUMN_NAME_CATEGORY_ID + TYPE_INTEGER + COMMA_SEP +
                        CategoriesContract.Entry.COLUMN_NAME_CATEGORY_NAME + TYPE_TEXT + COMMA_SEP +
                        CategoriesContract.Entry.COLUMN_NAME_TYPE + TYPE_TEXT + COMMA_SEP +
                        CategoriesContract.Entry.COLUMN_NAME_CATEGORY_ORDER + TYPE_INTEGER +
                        ", UNIQUE(idCategory) ON CONFLICT REPLACE);";
        /**
         * The literal "video_id" in UNIQUE must equal COLUMN_NAME_VIDEO_ID. The flag columns are
         * TEXT, not INTEGER.
         */
        private static final String SQL_CREATE_VIDEOS =
                "CREATE TABLE " + VideosContract.Entry.TABLE_NAME + " (" +
                        VideosContract.Entry._ID + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_ID + TYPE_INTEGER + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_CAT_ID + TYPE_INTEGER + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_TITLE + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_TEXT + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_IS_ENABLED + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_CREATED_DATE + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_STATUS + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_URL + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_IMAGE_URL + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_IS_FAV + TYPE_TEXT + COMMA_SEP +
                        VideosContract.Entry.COLUMN_NAME_VIDEO_IS_HIS + TYPE_TEXT +
                        ", UNIQUE(video_id) ON CONFLICT REPLACE);";
        /**
         * There is no UNIQUE clause, so duplicate notifications are kept. notification_id is TEXT
         * here while the other tables' IDs are INTEGER.
         */
        private static final String SQL_CREATE_NOTIFICATIONS =
                "CREATE TABLE " + NotificationContract.Entry.TABLE_NAME + " (" +
                        NotificationContract.Entry._ID + TYPE_INTEGER + " PRIMARY KEY" + COMMA_SEP +
                        NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_ID + TYPE_TEXT + COMMA_SEP +
                        NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_TITLE + TYPE_TEXT + COMMA_SEP +
                        NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_TEXT + TYPE_TEXT + COMMA_SEP +
                        NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_DATETIME + TYPE_TEXT + COMMA_SEP +
                        NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_STATUS + TYPE_INTEGER + COMMA_SEP +
                        NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_URL + TYPE_TEXT + COMMA_SEP +
                        NotificationContract.Entry.COLUMN_NAME_NOTIFICATION_OBJECTTYPE + TYPE_TEXT +
                        ")";
        private static final String SQL_DELETE_CATEGORY =
                "DROP TABLE IF EXISTS " + CategoriesContract.Entry.TABLE_NAME;
        private static final String SQL_DELETE_VIDEOS =
                "DROP TABLE IF EXISTS " + VideosContract.Entry.TABLE_NAME;
        private static final String SQL_DELETE_NOTIFICATIONS =
                "DROP TABLE IF EXISTS " + NotificationContract.Entry.TABLE_NAME;


        public MyDatabase(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // This will create the tables in the database that are
            // defined in the contract class
            // Execute a single SQL statement that is NOT a
            // SELECT/INSERT/UPDATE/DELETE.
            db.execSQL(SQL_CREATE_CATEGORY);
            db.execSQL(SQL_CREATE_VIDEOS);
            db.execSQL(SQL_CREATE_NOTIFICATIONS);
        }

        /**
         * Drops rather than migrates, whatever the old and new versions are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // This method needs to handle database schema changes
            db.execSQL(SQL_DELETE_CATEGORY);
            db.execSQL(SQL_DELETE_VIDEOS);
            db.execSQL(SQL_DELETE_NOTIFICATIONS);
            onCreate(db);
        }

        /**
         * This is overridden because SQLiteOpenHelper's default throws on a downgrade. Here,
         * opening a newer database with an older version rebuilds empty tables instead.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(SQL_DELETE_CATEGORY);
            db.execSQL(SQL_DELETE_VIDEOS);
            db.execSQL(SQL_DELETE_NOTIFICATIONS);
            onCreate(db);
        }
    }
}
