// Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README.md).
package com.facebook.ads;

public final class AudienceNetworkAds {
    /** Off: every load fails with no fill. Only a test's own call turns it on. */
    public static boolean fill;

    private AudienceNetworkAds() {
    }

    /**
     * Unlike the real SDK, this initializes nothing.
     */
    public static void initialize(android.content.Context context) {
    }
}
