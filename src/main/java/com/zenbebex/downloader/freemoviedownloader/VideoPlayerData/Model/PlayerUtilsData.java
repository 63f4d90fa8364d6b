package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model;

import android.content.Context;

/**
 * Player helpers bound to a context. The adapters and the list screen only construct it.
 */
public class PlayerUtilsData {
    Context mContext;

    public PlayerUtilsData(Context context) {
        this.mContext = context;
    }
}
