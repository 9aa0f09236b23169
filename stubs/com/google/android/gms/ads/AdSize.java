// Stand-in for AdSize of Google Mobile Ads (play-services-ads), which no registry serves.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
