// Stand-in for the StartApp ad SDK: the interstitial settings, not acted on.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        return this;
    }
}
