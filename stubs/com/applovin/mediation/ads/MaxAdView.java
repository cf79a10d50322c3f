// Stand-in for the AppLovin MAX SDK's banner and MREC view: no network and nothing drawn; a
// load answers on the main thread, and auto refresh is logged under this tag.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    public static final String TAG = "MaxAdView";
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;

    /**
     * The unit id is ignored here, as in the other constructor.
     */
    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and draws nothing; the SDK can fail a load instead.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(new MaxAd(format));
                }
            }
        });
    }

    /**
     * Only logs; the SDK reloads the ad on a timer while auto refresh runs.
     */
    public void startAutoRefresh() {
        Log.d(TAG, format + " auto refresh started");
    }

    public void stopAutoRefresh() {
        Log.d(TAG, format + " auto refresh stopped");
    }
}
