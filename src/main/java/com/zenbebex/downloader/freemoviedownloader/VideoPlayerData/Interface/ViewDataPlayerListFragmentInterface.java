/*
 * Declares one callback through which a view receives a ListInfoPlayer to bind.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Interface;

import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.ListInfoPlayer;

public interface ViewDataPlayerListFragmentInterface {
    void bindVideoList( ListInfoPlayer list);
}
