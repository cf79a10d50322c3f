/*
 * Runs when an armed alarm's broadcast arrives. It reads the extras that NotificationScheduler
 * packed, builds a tap intent for the named activity, and posts a notification under the same id.
 * The extra keys below are the only link between the two classes, so a key must change on both
 * sides together.
 */
package com.universal.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the notification of an alarm that NotificationScheduler armed. Tapping it opens the
 * activity that the scheduler was given.
 */
public class NotificationReceiver extends BroadcastReceiver {
    static final String EXTRA_ID = "notification_id";
    static final String EXTRA_ICON = "notification_icon";
    static final String EXTRA_TITLE = "notification_title";
    static final String EXTRA_TEXT = "notification_text";
    static final String EXTRA_ACTIVITY = "notification_activity";
    private static final String CHANNEL_ID = "local_notifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id gives 0, so such broadcasts would all share request code 0 and notification
        // 0.
        int id = intent.getIntExtra(EXTRA_ID, 0);
        // The activity travels as a class name string because intent extras carry no Class.
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no task to start an
        // activity in.
        Intent open = new Intent().setClassName(context, intent.getStringExtra(EXTRA_ACTIVITY))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code id keeps each notification's tap intent apart. FLAG_UPDATE_CURRENT
        // refreshes the extras of one that already exists, and FLAG_IMMUTABLE is required when
        // targeting Android 12 and later.
        PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels exist from Android 8 on. Creating a channel whose id already exists does not
        // add a second one, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(intent.getIntExtra(EXTRA_ICON, 0))
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_TEXT))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        // Posting under an id that is already shown replaces that notification rather than adding
        // another.
        manager.notify(id, notification);
    }
}
