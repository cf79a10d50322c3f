/*
 * Holds one shared scheduler that the app fills through setNotifications and then asks to
 * scheduleAll. Each item becomes an RTC_WAKEUP alarm whose broadcast intent carries every field,
 * plus the activity's class name, to NotificationReceiver. setNotifications must come first:
 * scheduleAll reads context and activityClass, which stay null until then.
 */
package com.universal.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the notifications to come and arms one alarm for each. An alarm is keyed by the item's
 * id, so arming again replaces it. NotificationReceiver posts the notification when it fires.
 */
public class NotificationScheduler {
    private static final String TAG = "NotificationScheduler";
    private static final NotificationScheduler instance = new NotificationScheduler();

    /**
     * Replaced outright by setNotifications, so the caller's map is used directly and is neither
     * copied nor merged.
     */
    private Map<Integer, NotificationItem> items = new HashMap<Integer, NotificationItem>();
    private Context context;
    private Class<?> activityClass;

    public static NotificationScheduler getInstance() {
        return instance;
    }

    public void setNotifications(Map<Integer, NotificationItem> items, Context context, Class<?> activityClass) {
        this.items = items;
        // The application context is kept so that the singleton does not hold an activity past its
        // lifetime.
        this.context = context.getApplicationContext();
        this.activityClass = activityClass;
    }

    public void scheduleAll() {
        for (NotificationItem item : items.values()) {
            Intent intent = new Intent(context, NotificationReceiver.class)
                    .putExtra(NotificationReceiver.EXTRA_ID, item.id)
                    .putExtra(NotificationReceiver.EXTRA_ICON, item.icon)
                    .putExtra(NotificationReceiver.EXTRA_TITLE, item.title)
                    .putExtra(NotificationReceiver.EXTRA_TEXT, item.text)
                    .putExtra(NotificationReceiver.EXTRA_ACTIVITY, activityClass.getName());
            // The same item id gives the same PendingIntent. With FLAG_UPDATE_CURRENT, arming
            // again updates its extras, and AlarmManager.set then replaces the earlier alarm
            // instead of adding a second one.
            PendingIntent alarm = PendingIntent.getBroadcast(context, item.id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP fires at wall-clock time and wakes the device. set is not exact, so on
            // newer Android versions delivery may come late.
            alarmManager.set(AlarmManager.RTC_WAKEUP, item.time, alarm);
            Log.d(TAG, "notification " + item.id + " armed for " + item.time);
        }
    }
}
