// Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README.md).
package com.facebook.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
