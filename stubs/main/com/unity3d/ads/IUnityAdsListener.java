// Stand-in for the Unity Ads SDK's listener (an ad service, not rebuilt here): the callbacks that the
// app implements. The stand-in never calls them.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
