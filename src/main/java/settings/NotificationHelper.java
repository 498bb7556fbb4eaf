/*
 * Builds one notification with Notification.Builder and posts it through NotificationManager.
 * showNotification wraps all the work, including the picture download, in one runnable. It runs
 * that runnable on the calling thread when there is no picture link, or on a new thread when there
 * is one. download fetches the bitmap over HTTP with ten-second timeouts and returns null on any
 * failure. On API 26 and above the channel is created before each post.
 */
package settings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.dortator.model.IntentAction;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Posts the app's own notifications (the ad notifications pushed by the server): a title, a text,
 * an optional picture fetched from a link, a tap action and labelled buttons.
 */
public class NotificationHelper {
    /**
     * The channel that every notification uses on API 26 and above.
     */
    static final String CHANNEL_ID = "app_messages";
    private final Context context;

    public NotificationHelper(Context context) {
        // Keeps the application context when there is one, so a helper that outlives an activity
        // does not hold it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Shows one notification under id, replacing an earlier one with that id. The first action is
     * also what a tap opens; actions with a label become buttons. A picture link is fetched off
     * the calling thread, then the notification is posted (without the picture if that fails).
     */
    public void showNotification(String title, String text, long when, List<IntentAction> actions, String imageUrl,
                                 Bitmap largeIcon, boolean ongoing, int id, boolean autoCancel) {
        Runnable post = () -> {
            // Since the download runs inside the runnable, it happens on the worker thread
            // whenever a link is given.
            Bitmap picture = TextUtils.isEmpty(imageUrl) ? null : download(imageUrl);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a NotificationManager nothing is posted.
            if (manager == null) {
                return;
            }
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.AppNotificationsChannel), NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // The app's own icon, or the bundled launcher icon when the app info has none (0).
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : R.drawable.ic_launcher_dr)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setOngoing(ongoing)
                    .setAutoCancel(autoCancel);
            // A time of 0 or less leaves the builder's default time and does not show it.
            if (when > 0) {
                builder.setWhen(when).setShowWhen(true);
            }
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            if (picture != null) {
                builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(text));
            }
            if (actions != null) {
                for (int i = 0; i < actions.size(); i++) {
                    IntentAction action = actions.get(i);
                    // A skipped action still uses up its index. If action 0 has no intent, a tap
                    // opens nothing, even when later actions have intents.
                    if (action.getIntent() == null) {
                        continue;
                    }
                    // Request code id * 10 + i gives each notification and action its own
                    // PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite another's intent.
                    // For example, id 3 with action 2 uses 32.
                    PendingIntent pending = PendingIntent.getActivity(context, id * 10 + i, action.getIntent(),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    if (i == 0) {
                        builder.setContentIntent(pending);
                    }
                    if (!TextUtils.isEmpty(action.getLabel())) {
                        builder.addAction(new Notification.Action.Builder(null, action.getLabel(), pending).build());
                    }
                }
            }
            manager.notify(id, builder.build());
        };
        // Without a link, the notification is posted on the calling thread.
        if (TextUtils.isEmpty(imageUrl)) {
            post.run();
        } else {
            new Thread(post).start();
        }
    }

    private static Bitmap download(String link) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(link).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that is not an image, and the notification
                // then goes out without a picture.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        } finally {
            // The connection is closed whether the fetch succeeded or failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
