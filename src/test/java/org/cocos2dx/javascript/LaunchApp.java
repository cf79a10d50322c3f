/*
 * Boots whatever activity the manifest names as launcher, not AppActivity directly. It then pumps
 * the main looper for about five seconds so that startup work on other threads can post back.
 * Finally it pauses and stops the activity, so that onStop work such as arming notifications also
 * runs.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in its host here, Robolectric, as a phone's launcher does: not a test, and kept
 * out of the test run by its name. Run it with the README's start command; Android's log goes to
 * stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Robolectric's captured log goes to stdout as it is written.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // A phone has Google Play services, whose advertising id the install report sends.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, launcher).setup();
        // SDK init, ad loads, and the install report's answer or error come through the main looper.
        for (int i = 0; i < 50; i++) {
            // 50 rounds of idle and a 100 ms sleep, about 5 s in all; work that arrives later
            // never runs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The activity is stopped but not destroyed; the final idle runs what stopping posted.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
