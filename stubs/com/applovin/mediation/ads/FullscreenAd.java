// Stand-in for what the AppLovin MAX SDK's interstitial and rewarded units share: no network.
// A load answers on the main thread and makes the unit ready; a show uses the loaded ad up.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    final MaxAdFormat format;
    MaxAdListener listener;
    private boolean ready;

    FullscreenAd(MaxAdFormat format) {
        this.format = format;
    }

    /**
     * Every load succeeds, unlike the SDK, which can call onAdLoadFailed.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(new MaxAd(format));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        MaxAd ad = new MaxAd(format);
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError("no ad is loaded"));
            return;
        }
        ready = false;
        // Hidden follows at once here, not when the user closes the ad.
        listener.onAdDisplayed(ad);
        played(ad);
        listener.onAdHidden(ad);
    }

    /** What the ad does between being displayed and being hidden. */
    void played(MaxAd ad) {
    }
}
