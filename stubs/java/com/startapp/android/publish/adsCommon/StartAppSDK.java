// Stand-in for the StartApp ad SDK (no registry serves it, and ad services are not rebuilt here).
// It shows no ad; it keeps what the app tells it so that a run can see it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static long consentTime;
    public static Boolean consent;

    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String type, long time, boolean consent) {
        consentTime = time;
        StartAppSDK.consent = consent;
    }
}
