/*
 * Holds a context and tells whether a network connection is up by passing the question to
 * SaveUtilsData.isNetworkConnected. It keeps no other state.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData;

import android.content.Context;

import com.zenbebex.downloader.freemoviedownloader.FileUtilss.SaveUtilsData;

public class ConnectionDetectorVideoPlayer {
    private Context _context;

    public ConnectionDetectorVideoPlayer(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        return SaveUtilsData.isNetworkConnected(_context);
    }
}
