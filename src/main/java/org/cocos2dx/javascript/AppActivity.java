/*
 * Hosts the game's native shell: the activity starts the script engine through its base class,
 * shows a splash until script code hides it, and exposes static methods that script code calls for
 * ads, vibration, sharing, store links, locale data and analytics events. On first creation as
 * task root it sets the static app pointer and restores the saved advertising id and the isNetWork
 * flag from two small files in the app's files directory. It then starts AppLovin MAX, whose init
 * callback creates the rewarded, interstitial, banner and MREC ads, and it queues five or six
 * local notifications. The same instance listens to all four ad units; its callbacks reload the
 * full-screen ads and report results back to script through
 * Cocos2dxJavascriptJavaBridge.evalString on the GL thread. When no advertising-id file exists,
 * AdIdTask fetches the id in the background and reportInstall sends it with the app version in a
 * GET request; a successful response writes both files, so later launches skip the request.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.pigtail.tailmasterpro.R;
import com.universal.notification.NotificationItem;
import com.universal.notification.NotificationScheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener {

//	新手引导
	private static final String EVENT_101_Guide_adventure_01 = "mbiwts";
	/**
	 * Each EVENT_ constant holds an Adjust event token. logEvent compares the script-side name it
	 * receives and sends the matching token with Adjust.trackEvent, and some ad callbacks send
	 * tokens directly.
	 */
	private static final String EVENT_102_Guide_adventure_02 = "k7lqn7";
	private static final String EVENT_103_Guide_adventure_03 = "p1ovre";
	
	private static final String EVENT_149_loadok_to_1 = "3q0i5s";
	private static final String EVENT_150_loadok_to_2 = "23llag";
	private static final String EVENT_151_loadok_to_3 = "ets3za";
	private static final String EVENT_152_loadok_to_4 = "d2049x";
	private static final String EVENT_153_loadok_to_5 = "xwqm5y";
	private static final String EVENT_154_loadok_to_6 = "dlp1wr";
	private static final String EVENT_155_loadok_to_7 = "m2dof4";
	private static final String EVENT_156_loadok_to_8 = "5ad8uk";
	private static final String EVENT_157_loadok_to_9 = "6kfptc";
	private static final String EVENT_158_loadok_to_10 = "f6r9nd";
	
	private static final String EVENT_loadok_to_all = "ishwny";
	
	private static final String EVENT_118_Ads_direct_request = "qgn8xs";
	private static final String EVENT_119_Debug_all_ad_impression = "i90ewr";
	private static final String EVENT_120_Ads_All_direct_request = "sjq1nq";
	
	private static final String EVENT_122_Ads_All_direct_play_finished = "7zy2rn";
	
	private static final String EVENT_123_Ads_Interstitial_direct_request = "63q1ap";
	private static final String EVENT_125_Debug_Interstitial_show = "vzf6fo";
	
//    通关全部关卡
	private static final String EVENT_161_pass_level_1 = "ovvoic";
	private static final String EVENT_162_pass_level_2 = "4vujye";
	private static final String EVENT_163_pass_level_3 = "usqft6";
	private static final String EVENT_164_pass_level_4 = "oxzpiv";
	private static final String EVENT_165_pass_level_5 = "nutcig";
	private static final String EVENT_166_pass_level_6 = "tcq3ir";
	private static final String EVENT_167_pass_level_7 = "csiqnr";
	private static final String EVENT_168_pass_level_8 = "u37n9l";
	private static final String EVENT_169_pass_level_9 = "42czkd";
	private static final String EVENT_170_pass_level_10 = "tlk8iw";
	private static final String EVENT_205_Stage_pass_all = "qzp0lo";
	
	/**
	 * logEvent attaches a fixed USD revenue to the revenue-flag tokens it handles: 0.2 for the
	 * base flag, 0.1 each for 30, 40 and 50, and 0.5 for 100.
	 */
	private static final String EVENT_227_Ad_revenue_track_flag = "gs5rjr";
	private static final String EVENT_228_Ad_revenue_track_flag_30 = "oryej8";
	private static final String EVENT_229_Ad_revenue_track_flag_40 = "4o57ac";
	private static final String EVENT_230_Ad_revenue_track_flag_50 = "i1nj1w";
	private static final String EVENT_231_Ad_revenue_track_flag_60 = "itefra";
	private static final String EVENT_232_Ad_revenue_track_flag_70 = "2fsu18";
	private static final String EVENT_233_Ad_revenue_track_flag_80 = "64i3pg";
	private static final String EVENT_234_Ad_revenue_track_flag_90 = "9m2koz";
	private static final String EVENT_235_Ad_revenue_track_flag_100 = "e27bp5";
	
	private static final String EVENT_Ads_Double_coin_click = "q500ft";
	private static final String EVENT_Ads_Double_coin_show = "e5lgm1";
	private static final String EVENT_Ads_Double_coin_succ = "vi8mgr";
	
	private static final String EVENT_Ads_addCoin_click = "2hnbsh";
	private static final String EVENT_Ads_addCoin_succ = "qg2tq3";
	
	private static final String EVENT_Ads_Interstitial_close_Succeed = "96qkwz";
	private static final String EVENT_Ads_Interstitial_nextlevel_Succeed = "2ltog7";
	
//	背景广告
	private static final String EVENT_Ads_beckground_Interstitial_succ = "cu459f";
	private static final String EVENT_Ads_Interstitial_videoNull_Succeed = "b3tq49";

	private static final String EVENT_Ads_Interstitial_home_Succeed = "hhkc2w";
	
	private static final String EVENT_Ads_Interstitial_restart_Succeed = "keupqs";
	private static final String EVENT_Ads_Interstitial_restart_Succeed_level = "ffph0r";

	private static final String EVENT_Ads_Interstitial_rePlay_Succeed = "i91zv4";
	
//	体力广告点击
	private static final String EVENT_Ads_click_energy_button = "ttkqa8";
	
//	体力广告（show）
	private static final String EVENT_Ads_energy_show = "5rqwkt";
//	体力广告success
	private static final String EVENT_Ads_energy_success = "gx41wa";
	
	private static final String EVENT_Ads_15step_show = "vp6iks";
	private static final String EVENT_Ads_15step_success = "pmamdn";
	
	private static final String EVENT_ads_click_upgrade_Icon = "f0v6ma";
	private static final String EVENT_ads_upgrade_playSuccess = "py68ro";
	
	private static final String EVENT_ads_reach_cashout1_success = "xlqywb";

	private static final String EVENT_ads_reach_rank_success = "3ctrm8";
	
//	闯关失败
	private static final String EVENT_gameover_level_show = "7q69vj";
	
	private static final String EVENT_top_right_core_package_show = "vwcwnb";
	private static final String EVENT_top_right_core_package_play_success = "84wnt7";
	
	private static final String TAG = AppActivity.class.getSimpleName();
    /**
     * Static so the static vibrator method can reach it; it is filled from the system vibrator
     * service in onCreate of the task-root instance, so vibrator needs that to have run first.
     */
    private static Vibrator myVibrator;
    
    /**
     * Advertising id of this install: read from the first line of installCheckFile at startup, or
     * set by AdIdTask through reportAdId; the report response writes it back to that file.
     */
    private String logAdid = null;
    /**
     * Name of the file in the app's files directory whose existence decides, in onCreate, whether
     * the advertising id is read from disk or fetched by AdIdTask.
     */
    private String installCheckFile = "installed.txt";
    /**
     * Name of the file holding isNetWork as decimal text; written after a successful report
     * response and parsed in onCreate.
     */
    private String checkOrganicFile = "isOran.txt";
    Locale locale;
    /**
     * Background advertising-id fetch, started in onCreate only when installCheckFile is absent.
     */
    AdIdTask mTask;
    /**
     * Cleared by share and showRewardVideo and reset to true at the end of onRestart; while it is
     * false, onRestart skips its interstitial.
     */
    boolean showInterAD = true;
    
    /**
     * Set to true in the AppLovin init callback after the ad objects exist; showBottomBanner and
     * showMREC do nothing until then.
     */
    boolean appLovinOK = false;
    
    /**
     * These statics serve the static methods called from script code. app always refers to the
     * most recently created task root instance.
     */
    private static AppActivity app = null;
    /**
     * Static reference used by showSplash and hideSplash; onCreate sets it before calling
     * showSplash, which dereferences it straight away.
     */
    private static Cocos2dxActivity sCocos2dxActivity;
    /**
     * Created by showSplash and hidden by hideSplash, which changes its visibility but leaves it
     * in the view tree.
     */
    private static ImageView sSplashBgImageView;

	/**
	 * Bottom banner, created invisible in createAdViewAd and made visible by showBottomBanner.
	 */
	private MaxAdView adView;
	/**
	 * MREC view, created and then hidden in createMRECsAd; showMREC and hideMREC toggle it.
	 */
	private MaxAdView adViewMRECs;
    /**
     * Both full-screen ad objects stay null until the AppLovin init callback runs createRewardedAd
     * and createInterstitialAd.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxRewardedAd rewardedAd;
    
    /**
     * Counts consecutive load failures. This one listener serves all four ad units, so the counter
     * is shared: any successful load resets it, and onAdLoadFailed turns it into the retry delay.
     */
    private int retryAttempt;
    private boolean isOrganic = true;
    /**
     * 0 by default. It is set to 1 when the install report response is exactly "1", persisted to
     * checkOrganicFile and read back on later launches; script reads it through getIsNetwork.
     */
    private int isNetWork = 0;

    /**
     * Startup for the task-root instance. Order matters here: app must be set before the file
     * reads and ad setup that go through it, and sCocos2dxActivity must be set before showSplash.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        // The locale is read before the task-root check, so every instance has it; getLanguage,
        // getCountry and the notification texts use the locale read here.
        locale = getResources().getConfiguration().locale;
        // When this activity is started on top of an existing task, setup is skipped, and the
        // static app keeps pointing at the instance that set it up. onDestroy makes the same check.
        if (!isTaskRoot()) {
            return;
        }
        // From here on app is this instance, so the app.xxx accesses below touch this instance's
        // fields.
        app = this;
        
        // getFileStreamPath and new File(getFilesDir(), name) resolve to the same file in the
        // app's files directory, so the existence check and the read agree.
        File installedFile = app.getFileStreamPath(installCheckFile);
        if (installedFile != null && installedFile.exists()) {
			try {
				File file = new File(app.getFilesDir(), installCheckFile);
				FileReader reader = new FileReader(file);
				BufferedReader bf = new BufferedReader(reader);
				// Only the first line is read; an empty file leaves logAdid null.
				String aline = bf.readLine();
				if (aline != null) {
					app.logAdid = aline;
					Log.d(TAG, "=========get adid========" + app.logAdid);
				}

				reader.close();
				bf.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// No saved id: AdIdTask fetches the advertising id off the main thread, and its
			// onPostExecute calls reportAdId, which sends the install report.
			mTask = new AdIdTask();
			mTask.execute(new String[0]);
		}
        
        
        File organicFile = app.getFileStreamPath(checkOrganicFile);
        // Without this file isNetWork keeps its default of 0.
        if (organicFile.exists()) {
			try {
				File file = new File(app.getFilesDir(), checkOrganicFile);
				FileReader reader = new FileReader(file);
				BufferedReader bf = new BufferedReader(reader);
				String aline = bf.readLine();
				if (aline != null) {
					// The file holds the text written by reportInstall, which in the shown code is
					// 0 or 1.
					app.isNetWork = Integer.parseInt(aline);
				}

				reader.close();
				bf.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        
        
        SDKWrapper.getInstance().init(this);
        // sCocos2dxActivity is set before showSplash, which builds its ImageView from it.
        sCocos2dxActivity = this;
		showSplash();
		
		AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
		AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
		    @Override
		    public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
		    {
		    	Log.d(TAG,"============11111=========2");
		    	// Each create method starts a load right away; the results arrive in this
		    	// activity's listener methods.
		    	createRewardedAd();
		    	createInterstitialAd();
		    	createAdViewAd(MaxAdFormat.BANNER);
		    	createMRECsAd();
		    	// appLovinOK must be true before showBottomBanner, which has no effect while it is
		    	// false; the banner created a few lines earlier is then made visible.
		    	app.appLovinOK = true;
		    	showBottomBanner();
		    	Log.d(TAG,"============app.appLovinOK=========:"+app.appLovinOK);
		    }
		} );
        
        
        myVibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        
        // 创建通知数据
        Map<Integer, NotificationItem> notificationMap = new HashMap<>();
        long date = System.currentTimeMillis()/1000;
        long curTime = System.currentTimeMillis();
        long oneDay = 24 * 3600 * 1000L;
        // getOffset(curTime) gives the zone's offset from UTC in milliseconds at this instant,
        // daylight saving included, so curTime plus the offset is local wall-clock time in
        // milliseconds since the epoch.
        int timeZoneOffset  = Calendar.getInstance().getTimeZone().getOffset(curTime);
        // Today at 14:00 local time
        long today1400 = ((14 * 3600 * 1000L)-((curTime+timeZoneOffset)%oneDay))+curTime;
        Log.d(TAG, "============Map===1111==============2131099849====" + timeZoneOffset);
        Log.d(TAG, "============Map=====getCountryNew()=================" + app.getCountryNew() + "============date=================" + date + "============date=================" + (curTime + 5000));
        Log.d(TAG, "============Map=====getCountryNew()=================" + app.getCountryNew() + "============date=================" + date + "============date=================" + today1400);
        // The notification texts depend only on the country of the locale read at creation: CN and
        // TW get their own wording and every other country gets English. Ids 1 to 5 are queued in
        // each branch.
        if(app.getCountryNew().equals("CN"))
        {
    		// Delays from now: id 1 in 2 hours, id 2 in 22 hours, id 3 in 2 days, id 4 in 5 days,
    		// id 5 in 166 hours (6 days 22 hours). The other branches use the same offsets.
    		notificationMap.put(1, new NotificationItem(1, R.drawable.notification_icon, "Tile Master", "玩Tile Master，我们还有很多新关卡等您解决", (curTime+2 * 3600 * 1000L)));
            notificationMap.put(2, new NotificationItem(2, R.drawable.notification_icon, "Tile Master", "有时间？我已经有一会儿没见到你了", (curTime+22 * 3600 * 1000L)));
            notificationMap.put(3, new NotificationItem(3, R.drawable.notification_icon, "Tile Master", "今天有空吗？来挑战10关", (curTime+2 * oneDay)));
            notificationMap.put(4, new NotificationItem(4, R.drawable.notification_icon, "Tile Master", "来休息一下，我们准备了2000关", (curTime+5 * oneDay)));
            notificationMap.put(5, new NotificationItem(5, R.drawable.notification_icon, "你好", "我很久没见到您了，欢迎回来继续挑战！", (curTime+166 * 3600 * 1000L)));
            // today1400 falls before now once local 14:00 has passed, so id 6 is queued only for
            // later today. Example with an offset of +8 h: at local 10:00 the remainder is
            // 36,000,000 ms, and 50,400,000 minus that is 14,400,000, so today1400 is now plus 4
            // hours. At local 15:00 the difference is −3,600,000 and the notification is dropped.
            if(today1400 > curTime)
            {
            	Log.d(TAG, "============Map===2222==============" + today1400 + "====" + curTime);
            	notificationMap.put(6, new NotificationItem(6, R.drawable.notification_icon, "你累了吗？", "玩Tile Master，休息一下吧", today1400));
            }
        }
        else if(app.getCountryNew().equals("TW"))
        {
        	notificationMap.put(1, new NotificationItem(1, R.drawable.notification_icon, "Tile Master", "玩Tile Master，有很多新關卡等你解決哦", (curTime+2 * 3600 * 1000L)));
            notificationMap.put(2, new NotificationItem(2, R.drawable.notification_icon, "Tile Master", "有時間？我已經好久沒見到你了", (curTime+22 * 3600 * 1000L)));
            notificationMap.put(3, new NotificationItem(3, R.drawable.notification_icon, "Tile Master", "今天有空嗎？來挑戰10關", (curTime+2 * oneDay)));
            notificationMap.put(4, new NotificationItem(4, R.drawable.notification_icon, "Tile Master", "來休息一下，我們準備了2000關呢！", (curTime+5 * oneDay)));
            notificationMap.put(5, new NotificationItem(5, R.drawable.notification_icon, "你好", "我很久沒見到您了，歡迎回來繼續挑戰", (curTime+166 * 3600 * 1000L)));
            if(today1400 > curTime)
            {
            	notificationMap.put(6, new NotificationItem(6, R.drawable.notification_icon, "你累了吗？", "玩Tile Master，休息一下吧", today1400));
            }
        }
        else
        {
        	Log.d(TAG,"============11111=========3");
        	notificationMap.put(1, new NotificationItem(1, R.drawable.notification_icon, "Tile Master", "Play Tile Master, there are many interesting levels waiting for you.", (curTime+2 * 3600 * 1000L)));
            notificationMap.put(2, new NotificationItem(2, R.drawable.notification_icon, "Tile Master", "Have time? I haven't seen you for a while.", (curTime+22 * 3600 * 1000L)));
            notificationMap.put(3, new NotificationItem(3, R.drawable.notification_icon, "Tile Master", "Are you free today? Come and play with me!", (curTime+2 * oneDay)));
            notificationMap.put(4, new NotificationItem(4, R.drawable.notification_icon, "Tile Master", "Take a break, we have prepared 2000 levels", (curTime+5 * oneDay)));
            notificationMap.put(5, new NotificationItem(5, R.drawable.notification_icon, "Hello", "The game can help you reduce stress and increase positive social interactions.", (curTime + 166 * 3600 * 1000L)));
            if(today1400 > curTime)
            {
            	notificationMap.put(6, new NotificationItem(6, R.drawable.notification_icon, "Tired?", "This game no pressure and no time limit,why not try?", today1400));
            }
        }
        
		// 加载通知数据
		NotificationScheduler.getInstance().setNotifications(notificationMap, app, app.getClass());
    }

    /**
     * The splash is added above the GL view at full size until hideSplash.
     */
    private static void showSplash() {
		// FIT_XY stretches the splash image to the full window without keeping its aspect ratio.
		sSplashBgImageView = new ImageView(sCocos2dxActivity);
		sSplashBgImageView.setImageResource(R.drawable.splash);
		sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		WindowManager.LayoutParams lay = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		sCocos2dxActivity.addContentView(sSplashBgImageView, lay);
	}

	/**
	 * Called from script on the script's thread. The visibility change is posted to the UI thread,
	 * because views may only be changed there. The view stays attached, so a second call has no
	 * further visible effect.
	 */
	public static void hideSplash() {
		 Log.d(TAG,"=========hideSplash=========");
		 sCocos2dxActivity.runOnUiThread(new Runnable() {
	            public void run() {
	            	Log.d(TAG,"=========hideSplash=====1111====");
					if (sSplashBgImageView != null) {
						Log.d(TAG,"=========hideSplash===2222======");
						sSplashBgImageView.setVisibility(View.GONE);
					}
	            }
	        });
		
		
	}
	
    /**
     * Creates the interstitial, makes app its listener and starts the first load. app equals this
     * here, because only the task-root instance reaches the init callback.
     */
    void createInterstitialAd()
	{
		interstitialAd = new MaxInterstitialAd( "b78f2240d5850904", this );
		interstitialAd.setListener( app );
		
		// Load the first ad
		interstitialAd.loadAd();
	}
	
	/**
	 * Same pattern for the rewarded ad: app listens, and the first load starts immediately.
	 */
	void createRewardedAd()
	{
		rewardedAd = MaxRewardedAd.getInstance( "72bd300c92aca461", this );
		rewardedAd.setListener( app );
		
		rewardedAd.loadAd();
	}
	
	/**
	 * Banner at the bottom of the content root, over the GL view. Loading starts here, but the
	 * banner stays invisible until showBottomBanner.
	 */
	void createAdViewAd(final MaxAdFormat adFormat)
	{
		adView = new MaxAdView( "889477188f37fd1b", this );
		adView.setListener( app ); 
		adView.setVisibility(View.INVISIBLE);
      int heightPx = AppLovinSdkUtils.dpToPx( this, (int) (getResources().getDimension( R.dimen.banner_height )) );
      Log.d("==heightPx==",String.valueOf(heightPx));
      
      
      // Full width and 150 pixels tall, pinned to the bottom by gravity.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM)

      		;

      adView.setLayoutParams( params );
      // android.R.id.content is the frame that holds the GL view, so adding the banner here layers
      // it above the game.
      ViewGroup rootView = findViewById(android.R.id.content);
      rootView.addView(adView);
      adView.loadAd();
		 
	}
	/**
	 * MREC centred horizontally and placed below the screen's vertical centre. It is loaded and
	 * then hidden, so it stays out of view until script calls showMREC.
	 */
	void createMRECsAd()
	{
		adViewMRECs = new MaxAdView("d70b9f6ff02ae300", MaxAdFormat.MREC, this);
		adViewMRECs.setListener(app);
		
		// 300 by 250 dp converted to pixels; at a density of 3 that is 900 by 750.
		int width = AppLovinSdkUtils.dpToPx( this, 300 );
		int height = AppLovinSdkUtils.dpToPx( this, 250 );
		
		Point screenSize = new Point();
		// getRealSize includes the system bars, so the margins are measured against the full
		// physical display.
		getWindowManager().getDefaultDisplay().getRealSize(screenSize);
		int screenWidth = screenSize.x;
		int screenHeight = screenSize.y;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		// Example: a 1080-pixel-wide screen with a 900-pixel ad gives 540 − 450 = 90 pixels of
		// left margin. With a 2340-pixel height the top margin is 1170 + 170 = 1340, so the ad
		// spans 1340 to 2090.
		int marginPx= (screenWidth/2) - (width/2);
        params.leftMargin = marginPx;
		params.topMargin = screenHeight/2 + 170;
		
		adViewMRECs.setLayoutParams(params);
		ViewGroup rootView = findViewById(android.R.id.content);
	      rootView.addView(adViewMRECs);
	      adViewMRECs.loadAd();
	    // hideMREC posts to the UI thread, so it runs after this method returns; it sets the view
	    // to GONE and stops auto refresh.
	    hideMREC();
	}
	
	/**
	 * Returns the versionName from the package manager, or an empty string when the lookup fails;
	 * reportInstall adds it to the request.
	 */
	public static String getPackageVersion() {
		String  versionName = "";
		try {
			versionName = app.getPackageManager().getPackageInfo(
					app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * Exposes the persisted isNetWork flag to script code.
	 */
	public static int getIsNetwork() {
		return app.isNetWork;
	}
	/**
	 * Language code of the locale captured in onCreate.
	 */
	public static String getLanguage() {
		return app.locale.getLanguage();
	}
	
	/**
	 * The log line is posted to the GL thread and may appear after this method returns; the
	 * returned value is read directly from the captured locale.
	 */
	public static String getCountry() {
      app.runOnGLThread(new Runnable() {
          @Override
          public void run() {
          	Log.d(TAG, "=================getCountry()=================" + app.locale.getCountry());
          }
      });
      return app.locale.getCountry();
	}
	
	/**
	 * Instance variant used by onCreate to choose the notification texts; returns the country code
	 * of the captured locale, which can be an empty string.
	 */
	public String getCountryNew() {
      Log.d(TAG, "============getCountryNew============ " + locale.getCountry());
      return locale.getCountry();
	}
    
    /**
     * The ad fields are null until the SDK init callback creates them. Before that, these
     * readiness checks return false.
     */
    public static boolean isInterstitialReady() {
    	return app.interstitialAd != null && app.interstitialAd.isReady();
    }
    
    /**
     * duration is in milliseconds, as Vibrator.vibrate(long) takes; myVibrator is set in onCreate.
     */
    public static void vibrator(int duration) {
    	Log.d(TAG,"===========vibrate============" + duration);
        myVibrator.vibrate(duration);
    }

    /**
     * Readiness is checked on the caller's thread, and then showAd and the two Adjust impression
     * events run on the UI thread. Nothing happens when the interstitial does not exist yet or has
     * not finished loading.
     */
    public static void showInterstitial() {
    	if (app.interstitialAd != null)
    	{
    		Log.d(TAG, "========enter====showInterstitial========isReady==== " + app.interstitialAd.isReady());
    		if (app.interstitialAd.isReady()) {
    			app.runOnUiThread(new Runnable() {
    	            @Override
    	            public void run() {
    	            	app.interstitialAd.showAd();
    	            	Log.d(TAG, "============showInterstitial============ ");
    	            	Adjust.trackEvent(new AdjustEvent(EVENT_125_Debug_Interstitial_show));
    	            	Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
    	            	Log.d(TAG, "====EVENT_119_Debug_all_ad_impression===");
    	            	Log.d(TAG, "====EVENT_125_Debug_Interstitial_show===");
    	            }
    	        });
    		}
    	}
    }
    
    /**
     * Does nothing before the AppLovin init callback. After it, the banner is made visible and its
     * auto refresh restarted on the UI thread.
     */
    public static void showBottomBanner() {
    	Log.d(TAG, "========enter====showBanner============ ");
    	if (app.appLovinOK) {
    		app.runOnUiThread(new Runnable() {
    	        @Override
    	        public void run() {
    	        	if (app.adView != null)
    	        	{
    	        		app.adView.setVisibility(View.VISIBLE);
    	        		app.adView.startAutoRefresh();
    	        		Log.d(TAG, "========adView====showBanner============ ");
    	        	}
    	            
    	        }
    	    });
    	}
       
    }
    
    /**
     * Unlike showBottomBanner, this is not gated by appLovinOK; the null check covers calls made
     * before the banner exists. INVISIBLE keeps the banner's space in the layout, and auto refresh
     * is not stopped here.
     */
    public static void hideBottomBanner() {
    	Log.d(TAG, "========enter====showBanner============ ");
     	
    	app.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	if (app.adView != null)
	        	{
	        		app.adView.setVisibility(View.INVISIBLE);
	        		Log.d(TAG, "========adView====INVISIBLE============ ");
	        	}
	            
	        }
	    });
    }
    
    /**
     * Same gate as showBottomBanner; makes the MREC visible and restarts its auto refresh.
     */
    public static void showMREC() {
    	Log.d(TAG, "========enter====showBanner============ ");
    	if (app.appLovinOK) {
    		app.runOnUiThread(new Runnable() {
    	        @Override
    	        public void run() {
    	        	if (app.adViewMRECs != null)
    	        	{
    	        		app.adViewMRECs.setVisibility(View.VISIBLE);
    	        		app.adViewMRECs.startAutoRefresh();
    	        		Log.d(TAG, "========adView====showMREC============ ");
    	        	}
    	            
    	        }
    	    });
		}
    }
    
    /**
     * Not gated by appLovinOK. GONE takes the view out of the layout, and auto refresh stays
     * stopped until showMREC starts it again.
     */
    public static void hideMREC() {
    	Log.d(TAG, "========enter====showBanner============ ");
        
    	app.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	if (app.adViewMRECs != null)
	        	{
	        		app.adViewMRECs.setVisibility(View.GONE);
	        		app.adViewMRECs.stopAutoRefresh();
	        		Log.d(TAG, "========adView====hideMREC============ ");
	        	}
	            
	        }
	    });
    }
    
    /**
     * Script can check this before showRewardVideo, which does nothing while the ad is not ready.
     */
    public static boolean isRewardReady() {
    	return app.rewardedAd != null && app.rewardedAd.isReady();
    }
    
    /**
     * Unlike showInterstitial, showAd is called on the caller's thread here. The reward result
     * reaches script through onRewardedVideoCompleted.
     */
    public static void showRewardVideo() {
    	if (app.rewardedAd != null)
		{
			Log.d(TAG, "=======Reward=====rewardedAd============ " + app.rewardedAd.isReady());
			if (app.rewardedAd.isReady()) {
				app.showInterAD = false;
				app.rewardedAd.showAd();
			}
		}
    }
    
    /**
     * Opens the store listing through a market: URI in a new task. Any exception, such as no app
     * handling that scheme, is swallowed and nothing is shown.
     */
    public static void goAppShop() {
    		try {
    			
	    		Uri uri = Uri.parse("market://details?id=com.pigtail.tailmasterpro");
	    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		app.startActivity(intent);
    		}catch(Exception e) {}
    }
    
    /**
     * Translates a script-side event name into an Adjust token by exact, case-sensitive string
     * match; names that match nothing are only logged. The names tested are all different, so one
     * call sends at most one event.
     */
    public static void logEvent(String eventName) {
         if (eventName.equals("100_Resource_load_success")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_loadok_to_all));
         }
         
         if (eventName.equals("101_Guide_adventure_01")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_101_Guide_adventure_01));
         }
         if (eventName.equals("102_Guide_adventure_02")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_102_Guide_adventure_02));
        	 
         }
         
         if (eventName.equals("loadok_to_1")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_149_loadok_to_1));
        	 
        	 
         }
         
         if (eventName.equals("loadok_to_2")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_150_loadok_to_2));
        	 
         }
         
         if (eventName.equals("loadok_to_3")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_151_loadok_to_3));
         }
         
         if (eventName.equals("loadok_to_4")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_152_loadok_to_4));
        	 
        	
         }
         
         if (eventName.equals("loadok_to_5")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_153_loadok_to_5));
         }
         
         if (eventName.equals("loadok_to_6")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_154_loadok_to_6));
         }
         
         if (eventName.equals("loadok_to_7")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_155_loadok_to_7));
         }
         
         if (eventName.equals("loadok_to_8")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_156_loadok_to_8));
         }
         
         if (eventName.equals("loadok_to_9")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_157_loadok_to_9));
         }
         
         if (eventName.equals("loadok_to_10")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_158_loadok_to_10));
         }
         
         if (eventName.equals("pass_level_1")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_161_pass_level_1));
        	 
         }
         if (eventName.equals("pass_level_2")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_162_pass_level_2));
         }
         if (eventName.equals("pass_level_3")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_163_pass_level_3));
         }
         if (eventName.equals("pass_level_4")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_164_pass_level_4));
         }
         if (eventName.equals("pass_level_5")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_165_pass_level_5));
         }
         if (eventName.equals("pass_level_6")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_166_pass_level_6));
         }
         if (eventName.equals("pass_level_7")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_167_pass_level_7));
         }
         if (eventName.equals("pass_level_8")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_168_pass_level_8));
         }
         if (eventName.equals("pass_level_9")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_169_pass_level_9));
         }
         if (eventName.equals("pass_level_10")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_170_pass_level_10));
         }
         if (eventName.equals("Stage_pass_all")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_205_Stage_pass_all));
         }
         
         if (eventName.equals("Ads_direct_request")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_118_Ads_direct_request));
         }
         if (eventName.equals("Ads_All_direct_request")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_120_Ads_All_direct_request));
         }
         if (eventName.equals("Ads_All_direct_play_finished")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
         }
         if (eventName.equals("Ads_Interstitial_direct_request")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_123_Ads_Interstitial_direct_request));
         }
         
         // Revenue events carry a fixed USD amount set on the event before it is tracked; the
         // amount is not taken from any ad data.
         if (eventName.equals("ad_revenue_track_flag")) {
        	 AdjustEvent event = new AdjustEvent(EVENT_227_Ad_revenue_track_flag);
        	    event.setRevenue(0.2, "USD");
        	    Adjust.trackEvent(event);
         }
         
         if (eventName.equals("ad_revenue_track_flag_30")) {
             AdjustEvent event = new AdjustEvent(EVENT_228_Ad_revenue_track_flag_30);
        	    event.setRevenue(0.1, "USD");
        	    Adjust.trackEvent(event);
         }
         
         if (eventName.equals("ad_revenue_track_flag_40")) {
             AdjustEvent event = new AdjustEvent(EVENT_229_Ad_revenue_track_flag_40);
        	    event.setRevenue(0.1, "USD");
        	    Adjust.trackEvent(event);
         }
         
         if (eventName.equals("ad_revenue_track_flag_50")) {
             AdjustEvent event = new AdjustEvent(EVENT_230_Ad_revenue_track_flag_50);
        	    event.setRevenue(0.1, "USD");
        	    Adjust.trackEvent(event);
         }
         
         if (eventName.equals("ad_revenue_track_flag_100")) {
             AdjustEvent event = new AdjustEvent(EVENT_235_Ad_revenue_track_flag_100);
        	    event.setRevenue(0.5, "USD");
        	    Adjust.trackEvent(event);
         }
         
         if (eventName.equals("Ads_beckground_Interstitial_succ")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_beckground_Interstitial_succ));
         }
         if (eventName.equals("Ads_Interstitial_nextlevel_Succeed")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_nextlevel_Succeed));
         }
                  
         if (eventName.equals("Ads_Interstitial_home_Succeed")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_home_Succeed));
         }
         if (eventName.equals("Ads_addCoin_succ")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_addCoin_succ));
         }
         
         if (eventName.equals("Ads_Double_coin_succ")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Double_coin_succ));
         }
         
         
         if (eventName.equals("Ads_Interstitial_restart_Succeed")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_restart_Succeed));
         }
         if (eventName.equals("Ads_Interstitial_rePlay_Succeed")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_rePlay_Succeed));
         }
         
         
         if (eventName.equals("Ads_Double_coin_click")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Double_coin_click));
         }
         if (eventName.equals("Ads_Double_coin_show")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Double_coin_show));
         }
         
         if (eventName.equals("gameover_level_show")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_gameover_level_show));
         }
         
         if (eventName.equals("top_right_core_package_show")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_top_right_core_package_show));
         }
         if (eventName.equals("top_right_core_package_play_success")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_top_right_core_package_play_success));
         }
 		
 		if (eventName.equals("Ads_click_energy_button")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_click_energy_button));
         }
         
         if (eventName.equals("Ads_energy_show")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_energy_show));
         }
         if (eventName.equals("Ads_energy_success")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_energy_success));
         }
         
         if (eventName.equals("Ads_15step_show")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_15step_show));
         }
         if (eventName.equals("Ads_15step_success")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_Ads_15step_success));
         }
         
         if (eventName.equals("ads_click_upgrade_Icon")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_ads_click_upgrade_Icon));
         }
         
         if (eventName.equals("ads_upgrade_playSuccess")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_ads_upgrade_playSuccess));
         }
         
         if (eventName.equals("reach_cashout1_success")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_ads_reach_cashout1_success));
         }
         
         if (eventName.equals("reach_rank_success")) {
        	 Adjust.trackEvent(new AdjustEvent(EVENT_ads_reach_rank_success));
         }
         
         Log.d(TAG,"============LogEvent=========:" + eventName);
        
    }
    
    /**
     * Reports whether any network appears available. Returns false when the ACCESS_NETWORK_STATE
     * permission is not granted, when the connectivity service is missing, or when a lookup
     * throws.
     */
    public boolean isNetAvailable(Context context){
        // Without the permission the result is false.
        if (context.getPackageManager().
                checkPermission(
                        "android.permission.ACCESS_NETWORK_STATE",
                        context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            // No permission declared in manifest
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {

            try {

                // From Lollipop on, a network counts as soon as it offers Wi-Fi, cellular, VPN or
                // Ethernet transport, and its connected state is not checked. Older versions ask
                // each NetworkInfo for isConnected.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP ) {
                    final Network[] networks = connectivity.getAllNetworks();
                    for (final Network network : networks) {
                        final NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            return true;
                        }
                    }

                } else {
                    NetworkInfo[] info = connectivity.getAllNetworkInfo();
                    if (info != null) {
                        for (int i = 0; i < info.length; i++) {
                            if (info[i] != null && info[i].isConnected()) {
                                return true;
                            }
                        }
                    }

                }

            } catch (final Exception ignored) {
            }

        }
        return false;
    }
    
    /**
     * Opens a chooser for a plain-text send intent with a fixed subject and text. The flag is
     * cleared first so that returning from the chooser does not trigger the onRestart
     * interstitial; failures are swallowed.
     */
    public static void share() {
    	app.showInterAD = false;
    	try {
    		Intent intent=new Intent(Intent.ACTION_SEND);
    		intent.setType("text/plain");
    		intent.putExtra(Intent.EXTRA_SUBJECT,"Tail Master");//分享的主题
    		String shareURL = "Let me recommend you this application"
    		                  + "http://share.example/share.html";
    		Log.d(TAG, "=================shareURL=================" + shareURL);
    		intent.putExtra(Intent.EXTRA_TEXT,shareURL);//分享的内容
    		app.startActivity(Intent.createChooser(intent,"share"));//目标应用选择对话框的标 题
    	}catch(Exception e) {}
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The EGL config requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer; the view is then registered with SDKWrapper.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        
        return glSurfaceView;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    /**
     * Mirrors the task-root check in onCreate: a non-root instance skipped SDKWrapper
     * initialisation, so it does not forward destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
        
        // When the app comes back from the background, an interstitial is shown if one is ready,
        // unless share or showRewardVideo cleared the flag. The flag is set back to true
        // afterwards, so each clear skips one restart only.
        if(app.showInterAD && isInterstitialReady())
        {
        	showInterstitial();
        	Adjust.trackEvent(new AdjustEvent(EVENT_Ads_beckground_Interstitial_succ));
        }
        
        app.showInterAD = true;
        
    }

    /**
     * Notifications are scheduled each time the activity stops, before the base class and
     * SDKWrapper handle the stop.
     */
    @Override
    protected void onStop() {
    	NotificationScheduler.getInstance().scheduleAll();
    	super.onStop();
    	SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * A successful load on any ad unit clears the shared retry counter, since all four units
     * report here.
     */
    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Reset retry attempt
        retryAttempt = 0;
        
        Log.d(TAG,"====onAdLoaded===="+ maxAd.getFormat() + "====" + maxAd.getNetworkName());
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Retry with exponentially higher delays, up to a maximum delay of 64 seconds.
        
        retryAttempt++;
        // Example: the first failure waits 2^1 = 2 s and the third 8 s; from the sixth failure on,
        // the exponent is capped at 6, giving 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );
        
        // Handler() binds to the looper of the thread running this callback. Whichever unit
        // failed, both the interstitial and the rewarded ad are asked to load again after the
        // delay.
        new Handler().postDelayed( new Runnable() 
        {
            @Override
            public void run()
            {
                interstitialAd.loadAd();
                rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    /**
     * Both full-screen ads are asked to load as soon as any ad is displayed, not only when it
     * closes.
     */
    @Override
    public void onAdDisplayed(final MaxAd maxAd)
    {
    	interstitialAd.loadAd();
    	rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd) {}

    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Pre-load the next ad.
        interstitialAd.loadAd();
        rewardedAd.loadAd();
        // Only non-rewarded ads report closure here. The format's string form is searched for
        // REWARDED, and a match skips the script callback and the close event; rewarded ads report
        // through onRewardedVideoCompleted instead.
        if(maxAd.getFormat().toString().indexOf("REWARDED") == -1)
        {
        	Log.d(TAG,"====onAdHidden===getFormat=-1==="+maxAd.getFormat().toString());
	        // Script code runs on the GL thread, so evalString is posted there instead of being
	        // called on this callback's thread.
	        app.runOnGLThread(new Runnable() {
	            @Override
	            public void run() {
	            	Log.d(TAG,"===========onAdHidden================");
	            	Cocos2dxJavascriptJavaBridge.evalString("zy.AdHelper.onInterstitialCloesd('ok');");
	            }
	        });
	        
	        Adjust.trackEvent(new AdjustEvent(EVENT_Ads_Interstitial_close_Succeed));
        }
    }
    
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // Ad failed to display; load the next one.
    	Log.d(TAG,"=====onAdDisplayFailed=="+maxAd.getFormat().getLabel()+"=="+"err:"+error.getMessage());
    	
        // Script is told to resume the game on any display failure, whatever the ad format.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Log.d(TAG,"=================onAdDisplayFailed====evalString=============");
            	Cocos2dxJavascriptJavaBridge.evalString("zy.AdHelper.resumeGame();");
            }
        });
        
        // The format label decides which ad to reload: REWARDED reloads the rewarded ad, and every
        // other label reloads the interstitial.
        if(maxAd.getFormat().getLabel().equals("REWARDED"))
        {
        	rewardedAd.loadAd();
        }
        else
        {
        	interstitialAd.loadAd();
        }
    }
    
    /**
     * Counts a rewarded impression under the shared all-ads impression token, the same one
     * showInterstitial sends.
     */
    @Override
    public void onRewardedVideoStarted(final MaxAd maxAd)
    {
    	Adjust.trackEvent(new AdjustEvent(EVENT_119_Debug_all_ad_impression));
    }

    /**
     * Completion, not onUserRewarded, grants the reward: script receives onOpenAdsReward on the GL
     * thread, and the play-finished event is tracked.
     */
    @Override
    public void onRewardedVideoCompleted(final MaxAd maxAd)
    {
    	app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	Log.d(TAG,"=================onRewardedVideoCompleted====evalString=============");
            	Cocos2dxJavascriptJavaBridge.evalString("zy.AdHelper.onOpenAdsReward('reward','true');");
            }
        });
        Adjust.trackEvent(new AdjustEvent(EVENT_122_Ads_All_direct_play_finished));
    }

    @Override
    public void onAdExpanded(final MaxAd ad) {}

    @Override
    public void onAdCollapsed(final MaxAd ad) { }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {}
    
	/**
	 * Raw AsyncTask that fetches the advertising id in doInBackground and hands it to reportAdId
	 * on the main thread in onPostExecute.
	 */
	private class AdIdTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			// onCreate passes new String[0], which becomes the varargs array itself, so this cast
			// succeeds; the array's contents are not read.
			return fetchAdvertisingId((String[]) params);

		}

		@Override
		protected void onPostExecute(Object result) {
			reportAdId((String) result);
		}

		protected String fetchAdvertisingId(String... params) {
			String attributionId = null;
			AdvertisingIdClient.Info adInfo = null;
			try {
				// The Play services lookup blocks, which is why it runs in doInBackground; any of
				// the three caught exceptions leaves adInfo null.
				adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
			} catch (GooglePlayServicesNotAvailableException e) {
				e.printStackTrace();
			} catch (GooglePlayServicesRepairableException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// When adInfo is null, the NullPointerException is caught and the method returns
				// null, which reportInstall then ignores.
				attributionId = adInfo.getId();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			return attributionId;
		}

		/**
		 * Runs on the main thread. It stores the id on app before reporting, because the response
		 * handler writes app.logAdid to disk, not this parameter.
		 */
		protected void reportAdId(String aid) {
			app.logAdid = aid;

			app.reportInstall(aid);
			Log.w(TAG, "==========google advertId:" + aid);
		}
	}
	
	
	/**
	 * Sends one GET carrying the advertising id and the app version. On a successful response the
	 * id is written to installCheckFile, so later launches read it instead of fetching, and
	 * isNetWork goes to checkOrganicFile. Errors are only logged and both files stay untouched, so
	 * the next launch tries again.
	 */
	public void reportInstall(final String google_aid)	{	
    	// A missing or empty id is not reported, so nothing is written and the next launch tries
    	// again.
    	if (google_aid != null && !"".equals(google_aid)) {
    		// A new Volley queue is created for each call; the request runs on Volley's threads,
    		// and the listeners are delivered on the main thread.
    		final RequestQueue mQueue = Volley.newRequestQueue(app);
    		Log.d(TAG, "============google install adid=========:" + google_aid);

		  String url = "https://install-report.example/game/install?os=android&gps_adid="
		  			+ google_aid + "&ver=" + getPackageVersion();
			Log.d(TAG, "==========reportInstall==url=========:" + url);
			StringRequest stringRequest = new StringRequest(Request.Method.GET,
					url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
						    	File file = new File(app.getFilesDir(), installCheckFile);
						    	FileWriter writer = new FileWriter(file);
								writer.append(app.logAdid);
								writer.flush();
								writer.close();
						    } catch (IOException e) {
						    	e.printStackTrace();
						    	Log.d("Response Exception", e.toString());
						    }
							Log.d("Response", response);
							// Only the exact body "1" sets the flag; any other body leaves
							// isNetWork as it was, which is 0 by default or the value read at
							// startup.
							if(response.equals("1")) {
								Log.d("Response===1===", response);
								app.isNetWork = 1;
							}
							try {
						    	// The flag is written even when unchanged, so this file exists
						    	// after the first successful report.
						    	File file = new File(app.getFilesDir(), checkOrganicFile);
						    	FileWriter writer = new FileWriter(file);
								writer.append(String.valueOf(app.isNetWork));
								writer.flush();
								writer.close();
						    } catch (IOException e) {
						    	e.printStackTrace();
						    	Log.d("Response Exception", e.toString());
						    }
							
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.d("Error.Response", error.toString());
							
						}
					});

			mQueue.add(stringRequest);
		}
	}
    
    

}
