// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves (see README.md).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner that shows nothing: a load reports no fill, or just loads while MobileAds.fill is on. */
public class BaseAdView extends FrameLayout {
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener listener = adListener;
        // With MobileAds.fill on, no callback comes, where the real banner calls onAdLoaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MobileAds.fill) {
                listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill."));
            }
        });
    }
}
