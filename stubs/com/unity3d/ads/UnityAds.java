// Stand-in for the Unity Ads SDK, which no registry here serves (see README.md).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Initialisation always completes; a load reports no fill, or a fill while fill is on; a show
 * reports that the ad started and completed, or fails when its activity is finishing. Nothing is
 * drawn.
 */
public final class UnityAds {
    /** Off: every load, banners too, fails with no fill. Only a test's own call turns it on. */
    public static boolean fill;

    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }

    /**
     * Holds only NO_FILL; the real SDK's enum also has values such as TIMEOUT.
     */
    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    /**
     * Only COMPLETED; the real enum also has SKIPPED.
     */
    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        // Game id and test mode are ignored; the real SDK can report initialisation failure.
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                listener.onUnityAdsAdLoaded(placementId);
            } else {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL,
                        "No fill for " + placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options,
            IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY,
                        "Activity is finishing");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
