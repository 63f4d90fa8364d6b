package com.zenbebex.downloader.freemoviedownloader.VimeoData;

import java.util.HashMap;

/**
 * The streams of one Vimeo video: quality label ("1080p", "720p", ...) to the stream's URL.
 */
public class VimeoModelData {
    private HashMap<String, String> streams = new HashMap<>();

    public HashMap<String, String> getStreams() {
        return streams;
    }
}
