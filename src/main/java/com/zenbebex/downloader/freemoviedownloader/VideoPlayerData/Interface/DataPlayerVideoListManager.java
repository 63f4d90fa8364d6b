/*
 * Declares a contract for managing a video list. A caller registers a listener and requests a
 * re-sort by an int ID, and two callback interfaces each hand over a ListInfoPlayer, one for
 * videos and one for albums.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Interface;

import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.ListInfoPlayer;

public interface DataPlayerVideoListManager {
    void registerListener(VideoListManagerListener listener);
    void unRegisterListener();
    void getVideosWithNewSorting(int sortOrderID);

    interface VideoListManagerListener {
        void onVideoListUpdate( ListInfoPlayer list);
    }
    interface AlbumListManagerListener {
        void onAlbumListUpdate( ListInfoPlayer list);
    }
}
