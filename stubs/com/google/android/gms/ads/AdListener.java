// Stand-in for AdListener of Google Mobile Ads (play-services-ads), which no registry serves.
// No ad is ever served, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
