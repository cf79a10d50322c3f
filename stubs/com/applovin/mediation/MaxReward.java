// Stand-in for the AppLovin MAX SDK's reward of a rewarded ad.
package com.applovin.mediation;

/**
 * Carries no label or amount, unlike the SDK's MaxReward, which has both.
 */
public class MaxReward {
}
