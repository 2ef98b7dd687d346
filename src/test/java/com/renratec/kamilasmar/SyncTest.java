/*
 * Tests the first-run sync that SplashActivity performs against the server, and the content
 * provider it fills. It covers the categories, videos, packages and profile that end up in the
 * provider and the prefs, the retry path when the server is down, and the provider's id lookups
 * and its refusal of unknown URIs. count runs a provider query with an optional raw SQL selection
 * and closes the cursor before returning the row count.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.renratec.kamilasmar.models.Package;
import com.renratec.kamilasmar.models.Profile;
import com.renratec.kamilasmar.provider.CategoriesContract;
import com.renratec.kamilasmar.provider.NotificationContract;
import com.renratec.kamilasmar.provider.VideosContract;
import com.renratec.kamilasmar.utils.Methods;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class SyncTest extends AppTestBase {

    private int count(Uri uri, String selection) {
        Cursor cursor = app().getContentResolver().query(uri, null, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void theFirstSyncFillsTheProviderAndLaterLaunchesSkipTheNetwork() throws Exception {
        startServer();
        registerUser();
        build(SplashActivity.class);
        waitForFirstSync();
        // After the sync, exactly one category has type 0 and the name Subscribe, and exactly one
        // video named The Lost Kite is enabled.
        assertEquals(4, count(CategoriesContract.Entry.CONTENT_URI, null));
        assertEquals(1, count(CategoriesContract.Entry.CONTENT_URI, "type = 0 AND name = 'Subscribe'"));
        assertEquals(8, count(VideosContract.Entry.CONTENT_URI, null));
        assertEquals(1, count(VideosContract.Entry.CONTENT_URI, "title = 'The Lost Kite' AND isEnabled = '1'"));
        assertEquals(2, Package.getPrefArraylist("packages_object", app()).size());
        assertNotNull(Methods.getPrefObject("myProfile", app(), Profile.class));
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // With the server stopped, a second splash still reaches MainActivity within one second,
        // which shows that later launches reuse the synced data instead of calling the network.
        server.stop();
        build(SplashActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheRetryButtonShowsAndWorksOnceItIsUp() throws Exception {
        startServer();
        registerUser();
        // The server is stopped before the splash is built, so the very first sync fails and the
        // retry layout appears.
        server.stop();
        SplashActivity splash = build(SplashActivity.class).get();
        final View retryLayout = splash.findViewById(R.id.retry_layout);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return retryLayout.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(app().getString(R.string.error_occured), snackText(splash));

        // Restarting on the earlier port makes requests to the same address succeed again, after
        // which retry must complete the sync and hide the layout.
        server.start(port);
        splash.findViewById(R.id.retry_mbutton).performClick();
        waitForFirstSync();
        assertEquals(View.GONE, retryLayout.getVisibility());
    }

    @Test
    public void theProviderServesRowsByIdAndRejectsUnknownUris() {
        ContentResolver resolver = app().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("title", "first");
        values.put("status", "1");
        // insert returns the new row's own URI. That URI is used below to address this single row
        // by its id.
        Uri first = resolver.insert(NotificationContract.Entry.CONTENT_URI, values);
        values.put("title", "second");
        resolver.insert(NotificationContract.Entry.CONTENT_URI, values);

        // Querying a row's URI limits the result to that id, and the caller's selection and
        // arguments still apply on top: status 1 keeps the row, status '0' removes it.
        Cursor cursor = resolver.query(first, null, "status = ?", new String[]{"1"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("first", cursor.getString(cursor.getColumnIndex("title")));
        assertEquals(1, cursor.getCount());
        assertEquals(0, count(first, "status = '0'"));
        // Deleting by the row URI removes one row, leaving the second insert as the only one.
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(1, count(NotificationContract.Entry.CONTENT_URI, null));
        try {
            // A path the provider does not match must throw UnsupportedOperationException rather
            // than return an empty cursor.
            resolver.query(Uri.parse("content://" + app().getPackageName() + "/unknown"), null, null, null, null);
            fail("unknown uri accepted");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
