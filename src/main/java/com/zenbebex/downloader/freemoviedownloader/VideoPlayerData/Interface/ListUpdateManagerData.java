/*
 * Callbacks that update a list entry by position, after a deletion or after a rename.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Interface;

public interface ListUpdateManagerData {
    void updateForDeleteVideo(int position);

    void updateForRenameVideo(int position, String name, String path);
}
