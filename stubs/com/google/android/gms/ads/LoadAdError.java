// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves (see README.md).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** What every load reports while MobileAds.fill is off. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
