// Stand-in for the StartApp ad SDK's ads (an ad service, not rebuilt here): it shows nothing and
// reaches no network; each request for an ad, a splash or the back hook is logged under "StartAppAd".
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {
    public static final String TAG = "StartAppAd";

    public static void showAd(Context context) {
        Log.i(TAG, "showAd");
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        Log.i(TAG, "showSplash");
    }

    public static void onBackPressed(Context context) {
        Log.i(TAG, "onBackPressed");
    }
}
