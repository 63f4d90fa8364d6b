package com.zenbebex.downloader.freemoviedownloader;

import android.os.Bundle;

import com.zenbebex.downloader.freemoviedownloader.FileUtilss.SaveUtilsData;

/**
 * The browser opened on Facebook's mobile site, so its videos are detected and downloaded like on
 * any other page.
 */
public class MyFaceBookVideoDownload extends SearchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Offline, SearchActivity has already shown the internet alert, and no page is loaded.
        if (SaveUtilsData.isNetworkConnected(this)) {
            this.webView.loadUrl("https://m.facebook.com");
        }
    }
}
