/*
 * Receives push messages whose "message" extra holds a JSON object, and acts on that object's TAG
 * field. A link-change message only updates a stored link. Force-update and new-version messages
 * are broadcast when the app is open and are otherwise posted as a notification. Every other tag
 * is posted as a notification and also stored as a row in the notifications content provider. The
 * same JSON string is parsed again in sendNotificationMsg for the title and text, and
 * insertNotificationInDB reads the ID, TITLE, TEXT, URL and TAG keys from the parsed object.
 */
package com.renratec.kamilasmar.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;
import com.renratec.kamilasmar.ApplicationContext;
import com.renratec.kamilasmar.Launcher;
import com.renratec.kamilasmar.R;
import com.renratec.kamilasmar.SplashActivity;
import com.renratec.kamilasmar.provider.NotificationContract;
import com.renratec.kamilasmar.utils.Methods;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {
    private static final String TAG = "MyGcmListenerService";
    /**
     * TAG_ values are matched against the message's TAG field. Tags without their own case in
     * parseNotification, such as REMINDER or CHAT, take the default branch and are handled like
     * VIDEO.
     */
    public static final String TAG_VIDEO = "VIDEO";
    public static final String TAG_NEWS = "NEWS";
    public static final String TAG_FAMILYNEWS = "FAMILYNEWS";
    public static final String TAG_ACTIVITYNEWS = "ACTIVITYNEWS";
    public static final String TAG_REMINDER = "REMINDER";
    public static final String TAG_FORCEUPDATE = "FORCEUPDATE";
    public static final String TAG_NEWVERSION = "NEWVERSION";
    public static final String TAG_CHANGELINK = "CHANGELINK";

    public static final String TAG_COMMUNITYREJECTED = "COMMUNITYREJECTED";
    public static final String TAG_COMMUNITYAPPROVED = "COMMUNITYAPPROVED";

    public static final String TAG_SUBAPPROVED = "SUBAPPROVED";
    public static final String TAG_SUBREJECTED = "SUBREJECTED";

    public static final String TAG_MATCH = "MATCH";
    public static final String TAG_CALL = "CALL";
    public static final String TAG_CHAT = "CHAT";
    public static final String TAG_SHARE = "SHARE";
    public static final String TAG_MEETING = "MEETING";
    public static final String TAG_PROFILE = "PROFILE";
    public static final String TAG_MC = "MC";
    public static final String TAG_LIKE = "LIKE";

    public static final String TAG_CHANNEL = "CHANNEL";
    public static final String TAG_RECIPE = "RECIPE";


    public static final int TYPE_MEETING = 10001;
    public static final int TYPE_NEWS = 10002;
    public static final int TYPE_REMINDER = 10003;
    public static final int TYPE_RANDOM = 10004;

    /**
     * These keys are upper case and must match the sender's keys exactly, since optString falls
     * back to "" for a missing key.
     */
    public static final String JSON_ID = "ID";
    public static final String JSON_TITLE = "TITLE";
    public static final String JSON_TEXT = "TEXT";
    public static final String JSON_TAG = "TAG";
    public static final String JSON_URL = "URL";
    public static final String JSON_TYPE = "TYPE";

    public static long oldGCMTime = 0;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        // A message that is not valid JSON throws before anything is posted, and is only logged.
        parseNotification(message);
    }

    public void parseNotification(String message) {
        try {
            // A message without the "message" extra is ignored without any log.
            if (message != null){
                JSONObject msg = new JSONObject(message);
                // optString returns "" for a missing TAG, so the switch never gets null and takes
                // the default branch.
                String mtag = msg.optString(JSON_TAG);
                // A String switch compares with equals, so tags are case-sensitive: "video" would
                // take the default branch.
                switch (mtag) {
                    case TAG_CHANGELINK:
                        // Only the URL is used here; no notification is posted and nothing is
                        // stored.
                        Methods.setNewLink(msg.optString(JSON_URL));
                        break;
                    case TAG_FORCEUPDATE:
                        // The force update goes through LocalBroadcastManager, so only receivers
                        // registered with it inside this app hear it. The new-version case below
                        // uses a system-wide sendBroadcast instead.
                        if (Methods.isAppOpen()) {
                            Intent updateIntent = new Intent("ACTION_FORCEUPDATE");
                            updateIntent.putExtra("NOTIFICATION_FORCEUPDATE_URL", msg.optString(JSON_URL));
                            LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
                        } else {
                            // With the app closed, the update is posted as a normal notification
                            // but is not stored.
                            sendNotificationMsg(message, message);
                        }
                        break;
                    case TAG_NEWVERSION:
                        if (Methods.isAppOpen()) {
                            Intent updateIntent = new Intent("ACTION_UPDATE_AVAILABLE");
                            updateIntent.putExtra("NOTIFICATION_UPDATE_URL", msg.optString(JSON_URL));
                            sendBroadcast(updateIntent);
                        } else {
                            sendNotificationMsg(message, message);
                        }
                        break;

                    // These tags are handled exactly like the default branch: the notification is
                    // posted, then one row is stored.
                    case TAG_VIDEO:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;
                    case TAG_FAMILYNEWS:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;
                    case TAG_ACTIVITYNEWS:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;
                    case TAG_NEWS:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;
                    case TAG_COMMUNITYREJECTED:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;

                    case TAG_COMMUNITYAPPROVED:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;

                    case TAG_SUBREJECTED:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;

                    case TAG_SUBAPPROVED:
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                        break;
                    default:
                        // Any other tag is posted and stored once.
                        sendNotificationMsg(message, message);
                        insertNotificationInDB(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call re-parses json for TITLE and TEXT, so a missing key shows as empty text.
     */
    private void sendNotificationMsg(String message, String json) throws JSONException {
        JSONObject msg = new JSONObject(json);
        Intent intent = new Intent(this, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_ONE_SHOT lets this pending intent be sent only once. Tapping opens Launcher, and
        // the intent carries no data from the message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        // The launcher icon is decoded from resources on every message to serve as the large icon.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(icon)
                .setContentTitle(msg.optString(JSON_TITLE))
                .setContentText(msg.optString(JSON_TEXT))
                .setAutoCancel(true)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 0 is used for every notification, so a new message replaces the previous one instead
        // of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Posts a high-priority notification with a fixed title and the given text that opens
     * SplashActivity. It also uses id 0, so it replaces any other notification from this service.
     */
    private void testNotification(String message) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(icon)
                .setContentTitle("test")
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }


    /**
     * Static, so it can be called without a service instance. It uses the context returned by
     * ApplicationContext.getContext().
     */
    public static void insertNotificationInDB(JSONObject msg) {

        ContentResolver cr = ApplicationContext.getContext().getContentResolver();
        Uri uriNotification = NotificationContract.Entry.CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put("notification_id", msg.optString(JSON_ID));
        values.put("title", msg.optString(JSON_TITLE));
        values.put("text", msg.optString(JSON_TEXT));
        // datetime is the insert time in epoch milliseconds, stored as a string. It is not taken
        // from the message.
        values.put("datetime", System.currentTimeMillis() + "");
        // status is always stored as "1" for a new row.
        values.put("status", "1");
        values.put("url", msg.optString(JSON_URL));
        // The tag is stored as objecttype, so each row keeps the kind of message it came from.
        values.put("objecttype", msg.optString(JSON_TAG));
        cr.insert(uriNotification, values);
    }

}
