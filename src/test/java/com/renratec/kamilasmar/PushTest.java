/*
 * Tests the push message listener by starting it with a receive intent that carries a JSON
 * message. Most tags, such as REMINDER and NEWS, post a notification that opens the launcher and
 * store a row through the notification content provider. CHANGELINK instead changes the server
 * link that later requests use, and stores nothing. FORCEUPDATE and NEWVERSION open update dialogs
 * on a main screen that is already open. A message that is not JSON is only logged.
 */
package com.renratec.kamilasmar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.renratec.kamilasmar.gcm.MyGcmListenerService;
import com.renratec.kamilasmar.provider.NotificationContract;
import com.renratec.kamilasmar.utils.Methods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class PushTest extends AppTestBase {

    /** Delivers a message to the listener service as the push service would. */
    private void push(String message) {
        // The intent has the push receive action and the sender and payload extras the listener
        // reads.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender").putExtra("message", message);
        // Starting the service directly runs its handling at once; idling then runs whatever it
        // posted to the main thread.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Queries every stored notification row through the app's provider.
     */
    private Cursor rows() {
        return app().getContentResolver().query(NotificationContract.Entry.CONTENT_URI, null, null, null, null);
    }

    @Test
    public void aMessageIsNotifiedAndStored() {
        // The payload fields are TAG, ID, TITLE, TEXT and URL.
        push("{\"TAG\":\"REMINDER\",\"ID\":\"7\",\"TITLE\":\"New videos\",\"TEXT\":\"Three new songs\",\"URL\":\"http://example.org/x\"}");
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New videos", shadowOf(notification).getContentTitle().toString());
        assertEquals("Three new songs", shadowOf(notification).getContentText().toString());
        assertEquals(Launcher.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        Cursor cursor = rows();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("7", cursor.getString(cursor.getColumnIndex("notification_id")));
        assertEquals("New videos", cursor.getString(cursor.getColumnIndex("title")));
        // A new row is stored with status "1" and objecttype set to the message's TAG.
        assertEquals("1", cursor.getString(cursor.getColumnIndex("status")));
        assertEquals("REMINDER", cursor.getString(cursor.getColumnIndex("objecttype")));

        push("{\"TAG\":\"NEWS\",\"ID\":\"8\",\"TITLE\":\"News\",\"TEXT\":\"Today\"}");
        // A second message adds its own row instead of replacing the first.
        assertEquals(2, rows().getCount());
    }

    @Test
    public void aMessageThatIsNotJsonIsOnlyLogged() {
        push("not json");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(0, rows().getCount());
    }

    @Test
    public void changeLinkPointsTheNextRequestsAtTheNewServer() throws Exception {
        startServer();
        // Points the app at a link that is not the stub server's, so registration can only succeed
        // if the push changes it.
        Methods.setNewLink("http://127.0.0.1:1/api/");
        push("{\"TAG\":\"CHANGELINK\",\"URL\":\"http://127.0.0.1:" + port + "/api/\"}");
        registerUser();
        // A four-character PIN stored for the user shows that registration reached the stub server
        // through the new link.
        assertEquals(server.pinOf(Methods.getPref(app(), "user_id")).length(), 4);
        // A link change posts no notification and stores no row.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(0, rows().getCount());
    }

    private String latestDialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void updateMessagesOpenTheDialogsOnAnOpenMainScreen() throws Exception {
        syncedUser();
        build(MainActivity.class);
        // With a main screen open, FORCEUPDATE brings up the forced-update dialog and NEWVERSION
        // the optional one.
        push("{\"TAG\":\"FORCEUPDATE\",\"URL\":\"https://store.example/app\"}");
        assertEquals(app().getString(R.string.force_update_txt), latestDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        push("{\"TAG\":\"NEWVERSION\",\"URL\":\"https://store.example/app\"}");
        assertEquals(app().getString(R.string.UPDATE_AVAILABLE), latestDialogMessage());
    }
}
