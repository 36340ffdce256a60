// Stand-in for the StartApp ad SDK's entry point (an ad service, not rebuilt here): it reaches no
// network and only logs that it was set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init " + appId);
    }
}
