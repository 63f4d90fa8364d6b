// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
