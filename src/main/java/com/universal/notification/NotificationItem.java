/*
 * Immutable holder that NotificationScheduler reads field by field into the intent of one alarm
 * for NotificationReceiver.
 */
package com.universal.notification;

/**
 * One local notification: its id (which also keys its alarm), small icon, title, text and the
 * wall-clock time in milliseconds at which it is posted.
 */
public class NotificationItem {
    final int id;
    final int icon;
    final String title;
    final String text;
    /**
     * Epoch milliseconds, handed unchanged to an RTC_WAKEUP alarm.
     */
    final long time;

    public NotificationItem(int id, int icon, String title, String text, long time) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.time = time;
    }
}
