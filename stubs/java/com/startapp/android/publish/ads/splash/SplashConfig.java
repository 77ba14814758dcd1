// Stand-in for the StartApp ad SDK: the splash settings, kept and not acted on.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { DEEP_BLUE }

    public Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
