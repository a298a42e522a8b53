/*
 * Builds notifications for new draws and plain messages on one channel, and registers a push token
 * with the numbers service through JsonPoster. Each kind of notification has a fixed id, so a
 * newer one of the same kind replaces the one shown. Tapping opens the given activity with the
 * message JSON in the jsonMessage extra, or opens a message's URL. The token goes into the
 * registrationId preference only after the service answers success 1.
 */
package com.jallevo.educatednumbers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Shows the push messages as notifications and registers the push token with the service. */
public class NotificationHelper {
    /**
     * Channel id shared by both kinds of notification.
     */
    static final String CHANNEL = "draws";
    /**
     * Also used as the PendingIntent request code. Each kind therefore keeps one pending intent,
     * whose extras FLAG_UPDATE_CURRENT replaces.
     */
    static final int DRAW_NOTIFICATION = 1;
    static final int MESSAGE_NOTIFICATION = 2;

    /** A new draw; tapping it opens the activity with the message's JSON. */
    public static void showDrawNotification(Context context, Class<?> activity, String action,
                                            String json, String message, String title, int icon, long when) {
        Intent intent = new Intent(context, activity).setAction(action).putExtra("jsonMessage", json);
        notify(context, DRAW_NOTIFICATION, intent, title, message, icon, when);
    }

    /** A plain message; tapping it opens its URL when it has one, else the activity. */
    public static void showMessageNotification(Context context, Class<?> activity, String action,
                                               String json, String title, String body, String url, int icon) {
        // An empty url opens the activity with the JSON. Any other url is opened as a VIEW intent
        // by whatever app handles it.
        Intent intent = url.isEmpty()
                ? new Intent(context, activity).setAction(action).putExtra("jsonMessage", json)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Message notifications carry the time they are shown.
        notify(context, MESSAGE_NOTIFICATION, intent, title, body, icon, System.currentTimeMillis());
    }

    private static void notify(Context context, int id, Intent intent, String title, String text,
                               int icon, long when) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created before each notify so that it exists on the first notification,
        // which Notification.Builder with a channel id needs.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // NEW_TASK lets the intent start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Auto-cancel removes the notification once it is tapped, and BigTextStyle shows the full
        // text when it is expanded.
        manager.notify(id, new Notification.Builder(context, CHANNEL)
                .setSmallIcon(icon).setContentTitle(title).setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text)).setWhen(when).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** Registers the token; once the service accepts it, it is the app's registration id. */
    public static void sendTokenToServer(Context context, String token, String url, boolean unused) {
        try {
            // The token is URL-encoded into the regID form field and posted to url plus
            // /register.php. JsonPoster returns null on a network or JSON failure.
            JSONObject answer = JsonPoster.post(context, url + "/register.php",
                    "regID=" + URLEncoder.encode(token, "UTF-8"));
            // Only an answer with success 1 stores the token; otherwise nothing is saved.
            if (answer != null && answer.optInt("success") == 1)
                AppUtils.getPreferences(context).edit().putString("registrationId", token).apply();
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            AppUtils.log("NotificationHelper", e.toString());
        }
    }
}
