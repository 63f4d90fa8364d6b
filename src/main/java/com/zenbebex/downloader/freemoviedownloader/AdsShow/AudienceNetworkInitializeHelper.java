/*
 * Starts the Audience Network SDK only when isInitialized reports that it is not running yet, and
 * registers a new instance of this class as the init listener. The SDK answers through
 * onInitialized, which only logs the result message under the "FBAudienceNetwork" tag; no caller
 * waits for it or reads the outcome.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {
    public AudienceNetworkInitializeHelper() {
    }

    public static void initialize(Context context) {
        // Skips initialisation when the SDK is already initialised. The result is only logged.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializeHelper())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());

    }

}
