// Stand-in for the Google Mobile Ads SDK (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
