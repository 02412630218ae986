/*
 * Posts a notification that opens the chat screen for a given user id when tapped.
 * showNotification builds it through setChannelNotification, which attaches the tap intent from
 * setIntent. It posts it with a lazily created NotificationManager. On Android O and later it
 * first registers the channel the builder refers to. The manager and context are static, so all
 * instances share them, and builders and intents use the context of the most recently constructed
 * instance.
 */
package com.garsabex.decoration.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab3.ChatActivity;

public class NotificationUtils extends ContextWrapper {
    private static NotificationManager manager;
    private static Context context;
    private static String channelId = "channel_1";//设置渠道的ID
    private static String channelName = "系统消息";//设置渠道的名字

    public NotificationUtils(Context context) {
        super(context);
        // Writes the static field, replacing the context any earlier instance set.
        this.context = context;
    }

    public void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

        getManager().createNotificationChannel(notificationChannel);
    }

    public NotificationManager getManager() {
        if (manager == null) {
            // Created once by the first instance that calls this, then reused by every instance.
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public NotificationCompat.Builder setChannelNotification(String title, String text, String userId) {
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(setIntent(userId))
                .setSmallIcon(R.mipmap.logo)
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setAutoCancel(true);
    }

    public void showNotification(String title, String text, String userId) {
        // Channels exist only from Android O, so only this branch registers one before posting;
        // NotificationCompat ignores the channel id on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = setChannelNotification(title, text, userId).build();
            if (manager == null) {
                // The fixed id 1 means each new notification replaces the one shown before rather
                // than stacking.
                getManager().notify(1, notification);
            } else {
                manager.notify(1, notification);
            }
        } else {
            Notification notification = setChannelNotification(title, text, userId).build();
            if (manager == null) {
                getManager().notify(1, notification);
            } else {
                manager.notify(1, notification);
            }
        }
    }

    private PendingIntent setIntent(String userId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        // With request code 1 and FLAG_UPDATE_CURRENT, an existing pending intent for the same
        // activity is reused with its extras replaced, so it carries the latest userId.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    public void clearNotification() {
        // Nothing is cancelled if no manager has been created yet in this process.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
