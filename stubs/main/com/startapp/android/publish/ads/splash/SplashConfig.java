// Stand-in for the StartApp ad SDK's splash settings (an ad service, not rebuilt here): a splash
// is never shown, so the theme is taken and dropped.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { BLAZE }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
