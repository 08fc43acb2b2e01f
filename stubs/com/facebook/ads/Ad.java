// Stand-in for the Facebook Audience Network SDK, which no registry here serves (see README.md).
package com.facebook.ads;

/** An ad, handed back in every callback. */
public interface Ad {
}
