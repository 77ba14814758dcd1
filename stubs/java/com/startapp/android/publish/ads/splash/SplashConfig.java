// Stand-in for the StartApp ad SDK: the splash settings, not acted on.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { DEEP_BLUE }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
