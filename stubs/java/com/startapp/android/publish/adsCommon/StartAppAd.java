// Stand-in for the StartApp ad SDK (no registry serves it, and ad services are not rebuilt here).
// It shows no ad; it keeps what the app tells it so that a run can see it.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    public static boolean splashShown;
    public static boolean autoInterstitialEnabled;
    public static int backPresses;

    public static void disableSplash() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splashShown = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }

    public static void enableAutoInterstitial() {
        autoInterstitialEnabled = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialEnabled = false;
    }

    public static void onBackPressed(Context context) {
        backPresses++;
    }
}
