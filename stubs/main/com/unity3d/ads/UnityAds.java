// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): it reaches no network and is
// never ready, so the app always falls back to StartApp; each call is logged under "UnityAds".
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {
    public enum FinishState {}

    public enum UnityAdsError {}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        Log.i("UnityAds", "initialize " + gameId);
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
        Log.i("UnityAds", "show");
    }
}
