// Stand-in for the AppLovin MAX SDK's loaded ad.
package com.applovin.mediation;

public class MaxAd {
    private final MaxAdFormat format;

    public MaxAd(MaxAdFormat format) {
        this.format = format;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        // A fixed name here; the SDK's MaxAd names the network that served the ad.
        return "stand-in";
    }
}
