// Stand-in for the StartApp ad SDK: the interstitial settings, kept and not acted on.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {
    public int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
