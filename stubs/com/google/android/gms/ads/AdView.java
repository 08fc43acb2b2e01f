// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves (see README.md).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
