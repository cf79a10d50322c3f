// Stand-in for the AppLovin MAX SDK's ad formats.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, MREC, INTERSTITIAL, REWARDED;

    public String getLabel() {
        return name();
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
