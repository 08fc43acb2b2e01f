// Stand-in for the Unity Ads SDK, which no registry here serves (see README.md).
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;

/** A banner load reports no fill, or hands over a plain View while UnityAds.fill is on. */
public final class UnityBanners {
    private static IUnityBannerListener listener;

    private UnityBanners() {
    }

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        IUnityBannerListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (UnityAds.fill) {
                // The handed-over view is empty and draws nothing, unlike a real banner.
                target.onUnityBannerLoaded(placementId, new View(activity));
            } else {
                target.onUnityBannerError("No fill for " + placementId);
            }
        });
    }
}
