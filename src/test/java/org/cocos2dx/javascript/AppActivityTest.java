/*
 * Drives AppActivity under Robolectric and judges it only by what it leaves behind: views in the
 * content frame, the ad-ready flags, and log lines that the ad, Adjust, bridge and SDKWrapper
 * classes write under their tags. Each test launches through Launcher and idles the main looper so
 * that posted work has run before it asserts. AppActivity's static entry points are called
 * directly, with no reference to the instance they act on.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Launcher.build;
import static org.cocos2dx.javascript.Launcher.idle;
import static org.cocos2dx.javascript.Launcher.launch;
import static org.cocos2dx.javascript.Launcher.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.pigtail.tailmasterpro.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Tag of the log lines carrying the script calls that the activity sends back to the game;
     * each is compared as an exact string.
     */
    private static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";

    private static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The banner is the first MaxAdView added to the content view, the MREC the second. */
    private static MaxAdView adView(AppActivity activity, int index) {
        ViewGroup content = content(activity);
        int seen = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // seen++ compares before it increments, so index 0 matches the first ad view and index
            // 1 the second. Views of other types are skipped without being counted.
            if (content.getChildAt(i) instanceof MaxAdView && seen++ == index) {
                return (MaxAdView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no ad view " + index);
    }

    private static int loads(MaxAdFormat format) {
        // Counts completed loads of one format by matching the whole AppActivity log message. The
        // first load and every retry each add one.
        return Collections.frequency(logs("AppActivity"), "====onAdLoaded====" + format + "====stand-in");
    }

    @Test
    public void launchShowsEngineViewSplashAndBannerAndLoadsAds() {
        AppActivity activity = launch().get();
        ViewGroup content = content(activity);
        // Child 0 of the content frame wraps the engine's GL view and child 1 is the full-height
        // splash; hideSplashHidesIt relies on the same order.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        ImageView splash = (ImageView) content.getChildAt(1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        MaxAdView banner = adView(activity, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The banner height is exactly 150 px, not scaled by density as the MREC's size is.
        assertEquals(150, params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        // Both full-screen formats are ready once launch() has idled the looper.
        assertTrue(AppActivity.isInterstitialReady());
        assertTrue(AppActivity.isRewardReady());
        // Exactly one banner load, so launching does not request it twice.
        assertEquals(1, loads(MaxAdFormat.BANNER));
    }

    @Test
    public void adsAreNotReadyBeforeTheSdkIs() {
        // Only onCreate runs and the looper is never idled, so no ad has loaded yet and both flags
        // read false.
        build().create();
        assertFalse(AppActivity.isInterstitialReady());
        assertFalse(AppActivity.isRewardReady());
    }

    @Test
    public void aLaunchOnTopOfTheRunningTaskLeavesTheAdsWithTheFirstInstance() {
        launch();
        ActivityController<AppActivity> second = build();
        // The second instance is not the task root, as when the launcher intent reaches a task
        // that is already running. The first instance's loaded ads must stay ready afterwards.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        idle();
        assertTrue(AppActivity.isInterstitialReady());
        assertTrue(AppActivity.isRewardReady());
    }

    @Test
    public void hideSplashHidesIt() {
        AppActivity activity = launch().get();
        AppActivity.hideSplash();
        // idle() runs whatever hideSplash posted to the main thread before the check.
        idle();
        assertEquals(View.GONE, content(activity).getChildAt(1).getVisibility());
    }

    @Test
    public void interstitialShowsTracksAndReportsItsClose() {
        launch();
        AppActivity.showInterstitial();
        // Showing consumes the loaded interstitial at once, before the looper runs.
        assertFalse(AppActivity.isInterstitialReady());
        // Idling lets the ad show, close and reload. The three Adjust tokens and the one close
        // callback come out in this order.
        idle();
        assertEquals(Arrays.asList("96qkwz", "vzf6fo", "i90ewr"), logs("Adjust"));
        assertEquals(Arrays.asList("zy.AdHelper.onInterstitialCloesd('ok');"), logs(BRIDGE));
        // Ready again because of the reload that follows the close.
        assertTrue(AppActivity.isInterstitialReady());
        assertTrue(AppActivity.isRewardReady());
    }

    @Test
    public void rewardedVideoRewardsAndSkipsTheNextRestartInterstitial() {
        ActivityController<AppActivity> controller = launch();
        AppActivity.showRewardVideo();
        idle();
        assertEquals(Arrays.asList("zy.AdHelper.onOpenAdsReward('reward','true');"), logs(BRIDGE));
        assertEquals(Arrays.asList("i90ewr", "7zy2rn"), logs("Adjust"));
        // After a rewarded video, the next return to the foreground shows no interstitial: the
        // Adjust log keeps the same two tokens. A plain restart adds four, as
        // restartShowsTheInterstitialUnlessShareClearedItOnce shows.
        controller.pause().stop().restart().resume();
        idle();
        assertEquals(Arrays.asList("i90ewr", "7zy2rn"), logs("Adjust"));
    }

    @Test
    public void loadFailureRetriesBothUnitsAfterDoublingDelaysUpTo64Seconds() {
        AppActivity activity = launch().get();
        // Seven failures at time zero schedule seven retries, each timed from now: 2, 4, 8, 16,
        // 32, 64 and 64 s.
        for (int attempt = 0; attempt < 7; attempt++) {
            activity.onAdLoadFailed("b78f2240d5850904", new MaxError("no fill"));
        }
        // At 1999 ms only the launch's own load has happened, because the first retry is due at
        // 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(1, loads(MaxAdFormat.INTERSTITIAL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, loads(MaxAdFormat.INTERSTITIAL));
        // The failure of one unit reloads the rewarded unit as well, so both formats reach 2.
        assertEquals(2, loads(MaxAdFormat.REWARDED));
        // 2, 4, 8, 16 and 32 s, then 64 s for both the sixth and the seventh attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(62 * 1000 - 1));
        // Now at 63 999 ms: the retries at 4, 8, 16 and 32 s have fired, giving 6 loads, and the
        // two due at 64 s have not.
        assertEquals(6, loads(MaxAdFormat.INTERSTITIAL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Both 64 s retries fire together at 64 000 ms, giving 8.
        assertEquals(8, loads(MaxAdFormat.INTERSTITIAL));
    }

    @Test
    public void displayFailureResumesTheGameAndReloadsOnlyTheFailedFormat() {
        AppActivity activity = launch().get();
        activity.onAdDisplayFailed(new MaxAd(MaxAdFormat.REWARDED), new MaxError("display"));
        idle();
        // A rewarded display failure tells the script to resume the game and reloads only the
        // rewarded unit, so rewarded counts 2 and interstitial stays at 1.
        assertEquals(Arrays.asList("zy.AdHelper.resumeGame();"), logs(BRIDGE));
        assertEquals(2, loads(MaxAdFormat.REWARDED));
        assertEquals(1, loads(MaxAdFormat.INTERSTITIAL));
        activity.onAdDisplayFailed(new MaxAd(MaxAdFormat.INTERSTITIAL), new MaxError("display"));
        idle();
        // An interstitial display failure then reloads only that unit and leaves rewarded at 2.
        assertEquals(2, loads(MaxAdFormat.REWARDED));
        assertEquals(2, loads(MaxAdFormat.INTERSTITIAL));
    }

    @Test
    public void bannerHidesAndShowsWithAutoRefresh() {
        MaxAdView banner = adView(launch().get(), 0);
        AppActivity.hideBottomBanner();
        // Hiding uses INVISIBLE rather than GONE, so the banner keeps its space in the layout.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        AppActivity.showBottomBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Two refresh starts: one from launch and one from showBottomBanner.
        assertEquals(2, Collections.frequency(logs("MaxAdView"), "BANNER auto refresh started"));
    }

    @Test
    public void mrecIsCentredAndShowsAndHidesWithItsRefresh() {
        AppActivity activity = launch().get();
        MaxAdView mrec = adView(activity, 1);
        assertEquals(View.GONE, mrec.getVisibility());
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mrec.getLayoutParams();
        // 300 by 250 dp in pixels; at density 1 on a 320 px wide screen the left margin is 160 -
        // 150 = 10 px, which centres the MREC.
        assertEquals(Math.round(300 * density), params.width);
        assertEquals(Math.round(250 * density), params.height);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth / 2 - params.width / 2, params.leftMargin);
        AppActivity.showMREC();
        assertEquals(View.VISIBLE, mrec.getVisibility());
        AppActivity.hideMREC();
        assertEquals(View.GONE, mrec.getVisibility());
        List<String> refresh = logs("MaxAdView");
        // The last two refresh messages show that showing starts the refresh and hiding stops it,
        // in that order.
        assertEquals(Arrays.asList("MREC auto refresh started", "MREC auto refresh stopped"),
                refresh.subList(refresh.size() - 2, refresh.size()));
    }

    @Test
    public void restartShowsTheInterstitialUnlessShareClearedItOnce() {
        ActivityController<AppActivity> controller = launch();
        controller.pause().stop().restart().resume();
        idle();
        // A return to the foreground shows the interstitial, which gives four tokens: the three of
        // a show plus one more.
        assertEquals(Arrays.asList("96qkwz", "vzf6fo", "i90ewr", "cu459f"), logs("Adjust"));
        // share() clears the next restart's interstitial once only: the following restart adds
        // nothing and the one after it adds four again.
        AppActivity.share();
        controller.pause().stop().restart().resume();
        idle();
        assertEquals(4, logs("Adjust").size());
        controller.pause().stop().restart().resume();
        idle();
        assertEquals(8, logs("Adjust").size());
        AppActivity.showInterstitial(); // the next one is still loading when the app comes back
        controller.pause().stop().restart().resume();
        // 8 + 3: the manual show adds its three tokens, and the restart adds none because no
        // interstitial is ready yet.
        assertEquals(11, logs("Adjust").size());
    }

    @Test
    public void logEventSendsTheMatchingTokenAndRevenue() {
        launch();
        AppActivity.logEvent("pass_level_1");
        AppActivity.logEvent("ad_revenue_track_flag");
        AppActivity.logEvent("ad_revenue_track_flag_100");
        AppActivity.logEvent("no_such_event");
        AppActivity.logEvent("Ads_Double_coin_succ");
        // Five calls give four entries. The unknown name tracks nothing, and the two revenue flags
        // carry 0.2 and 0.5 USD.
        assertEquals(Arrays.asList("ovvoic", "gs5rjr 0.2 USD", "e27bp5 0.5 USD", "vi8mgr"), logs("Adjust"));
    }

    @Test
    public void vibratorVibratesForTheGivenTime() {
        AppActivity activity = launch().get();
        AppActivity.vibrator(300);
        assertEquals(300, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds());
    }

    @Test
    public void shareOpensAChooserForPlainText() {
        AppActivity activity = launch().get();
        AppActivity.share();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Tail Master", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Let me recommend you this application"));
    }

    @Test
    public void goAppShopOpensTheStorePageOfThisApp() {
        AppActivity activity = launch().get();
        AppActivity.goAppShop();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        // The store intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void queriesAnswerVersionFlagAndLocale() {
        launch();
        assertEquals("1.0.0", AppActivity.getPackageVersion());
        // The flag reads 0 in this setup. It becomes 1 only after an install report stores "1", as
        // InstallReportTest checks.
        assertEquals(0, AppActivity.getIsNetwork());
        // Robolectric's default configuration is en-US, which gives these two values.
        assertEquals("en", AppActivity.getLanguage());
        assertEquals("US", AppActivity.getCountry());
    }

    @Test
    public void networkIsAvailableOnlyWithANetwork() {
        AppActivity activity = launch().get();
        assertTrue(activity.isNetAvailable(activity));
        // Robolectric starts with an active network; once every network is cleared, the check
        // fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        assertFalse(activity.isNetAvailable(activity));
    }

    @Test
    public void everyLifecycleCallbackIsForwardedToSdkWrapper() {
        ActivityController<AppActivity> controller = launch();
        controller.newIntent(new Intent());
        controller.configurationChange(new Configuration());
        controller.pause().saveInstanceState(new Bundle()).stop().restart()
                .restoreInstanceState(new Bundle()).resume();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Every callback reaches SDKWrapper in the order the activity receives it, after
        // setGLSurfaceView and init, and this includes onNewIntent and onBackPressed.
        assertEquals(Arrays.asList("setGLSurfaceView", "init", "onStart", "onResume", "onNewIntent",
                "onConfigurationChanged", "onPause", "onSaveInstanceState", "onStop", "onRestart",
                "onStart", "onRestoreInstanceState", "onResume", "onBackPressed", "onPause", "onStop", "onDestroy"),
                logs("SDKWrapper"));
    }
}
