package com.zenbebex.downloader.freemoviedownloader.Model;

/**
 * One video found on a page: its address and the label shown for it, a size such as "3.0 MB" or a
 * quality such as "720p".
 */
public class ModelDataFile {
    private String url;
    private String size;

    public ModelDataFile(String url, String size) {
        this.url = url;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}
