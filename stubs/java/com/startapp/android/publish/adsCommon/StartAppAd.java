// Stand-in for the StartApp SDK (not served here): no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
    }

    /** No ad is ever ready, so the listener hears adNotDisplayed at once. */
    public boolean showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
        return false;
    }

    public static void onBackPressed(Context context) {
    }

    public static void disableSplash() {
    }
}
