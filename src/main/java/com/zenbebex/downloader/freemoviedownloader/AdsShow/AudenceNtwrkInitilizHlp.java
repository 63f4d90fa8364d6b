package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudenceNtwrkInitilizHlp implements AudienceNetworkAds.InitListener {
    public AudenceNtwrkInitilizHlp() {
    }

    public static void initialize(Context context) {
        // Skips initialisation when the SDK is already initialised. The result is only logged.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudenceNtwrkInitilizHlp())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());

    }

}
