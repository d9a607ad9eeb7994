/*
 * Turns each incoming Firebase data message into a system notification that opens Main2Activity.
 * onMessageReceived parses the data map as JSON, takes the text, id, flag and extra fields from
 * the nested message object, may download a picture with Glide, and hands everything to
 * sendNotification. catname, name, youtubeid and lang are kept in fields rather than passed, and
 * sendNotification reads them from there. A JSON error drops the message with no notification,
 * while a picture that fails to load still leaves a plain-text notification.
 */
package com.elrovo.news.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elrovo.news.R;
import com.elrovo.news.main.Main2Activity;

import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * These values change only when a message contains the key, so a message without lang keeps
     * the lang of an earlier message handled by the same service instance.
     */
    private String catname = "", name = "", youtubeid = "", lang = "";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "To: " + remoteMessage.getTo());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().toString() + " ");
        String message = "";
        String flag = "";
        String id = "";
        try {
            // The data map's string form is parsed as a JSON object whose payload sits under the
            // message key; if either step fails, a JSONException is thrown and no notification is
            // shown.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData().toString()).getJSONObject("message");
            String image = "";

            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }
            // Only image links that look like jpg/jpeg/png are used for the big picture
            if (jsonObject.has("img")) {
                // The check runs on a lowercased copy, so a value ending in .PNG passes, while the
                // stored value keeps its own case.
                if (jsonObject.getString("img").toLowerCase(Locale.US).contains(".jpg") ||
                        jsonObject.getString("img").toLowerCase(Locale.US).contains(".jpeg") ||
                        jsonObject.getString("img").toLowerCase(Locale.US).contains(".png")) {
                    image = jsonObject.getString("img");
                }
            }
            if (jsonObject.has("flag")) {
                flag = jsonObject.getString("flag");
            }
            if (jsonObject.has("id")) {
                id = jsonObject.getString("id");
            }
            if (jsonObject.has("lang")) {
                lang = jsonObject.getString("lang");
            }
            if (jsonObject.has("catname")) {
                catname = jsonObject.getString("catname");
            }
            if (jsonObject.has("url")) {
                // Two keys are stored under other names: url becomes youtubeid and videoname
                // becomes name.
                youtubeid = jsonObject.getString("url");
            }
            if (jsonObject.has("videoname")) {
                name = jsonObject.getString("videoname");
            }

            if (image.equals("")) {
                sendNotification(message, null, flag, id);
            } else {

                Bitmap bitmap = Glide.with(this).load("http://" + image).asBitmap().into(500, 300).get();
                if (bitmap == null) {
                    sendNotification(message, null, flag, id);
                } else {
                    sendNotification(message, bitmap, flag, id);
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage() + "");
        } catch (InterruptedException e) {
            e.printStackTrace();
            sendNotification(message, null, flag, id);
        } catch (ExecutionException e) {
            // The picture could not be loaded: the message is shown without it.
            e.printStackTrace();
            sendNotification(message, null, flag, id);
        }
    }


    private void sendNotification(String messageBody, Bitmap bitmap, String flag, String id) {

        // The activity receives the message's flag and id, a gcm extra set to true, and the four
        // field values; with CLEAR_TOP, a running instance of it is brought forward and the
        // activities above it are closed.
        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        intent.putExtra("gcm", true);
        intent.putExtra("name", name);
        intent.putExtra("catname", catname);
        intent.putExtra("youtubeid", youtubeid);
        intent.putExtra("lang", lang);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is used both as the PendingIntent request code and as the notification id, so it
        // must parse as an int; a message without an id takes 0. A repeated id replaces the earlier
        // notification.
        int notificationId = id.equals("") ? 0 : Integer.parseInt(id);
        // FLAG_ONE_SHOT lets this PendingIntent be sent once, and because the request code follows
        // the id, messages with ids 5 and 7 get separate intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent .FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title is the app name and the body is the message text; auto-cancel removes the
        // notification when tapped, and the default notification sound plays.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icon_sitar)
                .setContentTitle(getApplicationContext().getResources().getString(R.string.app_name))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // With a picture, the expanded notification shows it and repeats the message text as the
        // summary; without one, only the text is shown.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            bigPictureStyle.setSummaryText(messageBody);
            notificationBuilder.setStyle(bigPictureStyle);
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
