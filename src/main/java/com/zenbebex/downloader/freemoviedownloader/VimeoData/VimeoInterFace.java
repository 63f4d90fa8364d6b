package com.zenbebex.downloader.freemoviedownloader.VimeoData;

/**
 * Answer of VimeoFectchurl, always given on the main thread.
 */
public interface VimeoInterFace {
    void onSuccess(VimeoModelData video);

    void onFailure(Throwable error);
}
