package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetectorVideoPlayer {
    private Context _context;

    public ConnectionDetectorVideoPlayer(Context context) {
        this._context = context;
    }

    /**
     * True when the active network is connected. False when there is no ConnectivityManager or no
     * active network.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
