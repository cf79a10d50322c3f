/*
 * Checks the notifications that AppActivity arms when it stops: how many alarms there are, when
 * the first fires, what each posted notification shows and opens, and that the sixth depends on
 * the local hour. The hour is forced by swapping the default time zone, which is restored after
 * each test. Alarms are fired by hand through Robolectric's AlarmManager shadow, so
 * NotificationReceiver really posts.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launcher.idle;
import static org.cocos2dx.javascript.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.pigtail.tailmasterpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private static final long HOUR = 3600 * 1000L;
    private final TimeZone defaultZone = TimeZone.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Alarms armed by the last launchStopAndFireAll, in the shadow's order.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> armed;

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    /** Puts the local time of day at the given hour, so that today's 14:00 is ahead or past. */
    private static void localHourIs(int hour) {
        long timeOfDay = System.currentTimeMillis() % (24 * HOUR);
        // The offset makes the current time of day plus offset equal the hour. At 10:30 UTC and
        // hour 15 the offset is 15 h - 10.5 h = 4.5 h, so local time reads 15:00; for hour 9 it is
        // -1.5 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * HOUR - timeOfDay), "test"));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** Launches, leaves the app so that onStop arms the alarms, and fires every one of them. */
    private NotificationManager launchStopAndFireAll() {
        // onStop, not onPause, arms the alarms, so the activity is stopped before they are read.
        launch().pause().stop();
        armed = alarms().getScheduledAlarms();
        for (ShadowAlarmManager.ScheduledAlarm alarm : armed) {
            alarms().fireAlarm(alarm);
        }
        // Fired alarms deliver their broadcasts; idle() lets NotificationReceiver run and post.
        idle();
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void stoppingArmsAlarmsThatPostNotificationsOpeningTheApp() {
        localHourIs(15);
        long start = System.currentTimeMillis();
        NotificationManager manager = launchStopAndFireAll();
        // At 15:00 five alarms are armed, because today's 14:00 has already passed.
        assertEquals(5, armed.size());
        long firstAlarm = armed.get(0).triggerAtTime - start;
        // The first alarm fires two hours ahead, at 17:00 local, with a second of slack for the
        // time the launch takes.
        assertEquals(2 * HOUR, firstAlarm, 1000);
        assertEquals(5, shadowOf(manager).size());
        Notification first = shadowOf(manager).getNotification(1);
        assertEquals("Tile Master", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play Tile Master, there are many interesting levels waiting for you.",
                first.extras.getString(Notification.EXTRA_TEXT));
        // The icon and the tapped activity are the values the scheduler packed into the alarm.
        assertEquals(R.drawable.notification_icon, first.getSmallIcon().getResId());
        assertEquals(AppActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void armingAgainReplacesTheAlarms() {
        localHourIs(15);
        // Stopping twice arms the same ids twice, yet five alarms remain because each request code
        // replaces its earlier alarm.
        launch().pause().stop().restart().resume().pause().stop();
        assertEquals(5, alarms().getScheduledAlarms().size());
    }

    @Test
    public void theSixthNotificationIsArmedOnlyWhileTodays14IsAhead() {
        localHourIs(9);
        NotificationManager manager = launchStopAndFireAll();
        assertEquals("This game no pressure and no time limit,why not try?",
                shadowOf(manager).getNotification(6).extras.getString(Notification.EXTRA_TEXT));
        // Clears the first round's notifications so that a leftover id 6 cannot pass the second
        // check.
        manager.cancelAll();
        localHourIs(15);
        assertNull(shadowOf(launchStopAndFireAll()).getNotification(6));
    }

    @Test
    public void chinaAndTaiwanGetTheirOwnTexts() {
        // The qualifiers switch the locale to simplified Chinese, then to traditional Chinese for
        // Taiwan.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("玩Tile Master，我们还有很多新关卡等您解决", shadowOf(launchStopAndFireAll())
                .getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals("玩Tile Master，有很多新關卡等你解決哦", shadowOf(launchStopAndFireAll())
                .getNotification(1).extras.getString(Notification.EXTRA_TEXT));
    }
}
