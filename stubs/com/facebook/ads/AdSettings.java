// Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README.md).
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /** Nothing to register: no ad is served. */
    public static void addTestDevice(String deviceHash) {
    }
}
