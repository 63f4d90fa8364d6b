/*
 * Serializable record for one video, holding its path, title, duration, bucket name and ID,
 * identifiers, size and date strings, a long date, dimensions, MIME type, folder path, and a list
 * view type. Equality and hashing look at path alone. Two instances with the same path therefore
 * match in sets, maps and list lookups, whatever their other fields hold.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model;

import java.io.Serializable;
import java.util.Objects;

public class VideoMyData implements Serializable {
    public String path;
    public String title;
    public int duration;
    public String bucket_name;
    public String bucket_id;
    public int No_of_Video;
    public String video_thumnail;
    public String video_id;
    public String size;
    public String date;
    public long date1;
    public int height;
    public int width;
    public String mime_type;
    public String folderpath;
    public String frameatTime;
    public int viewType;
    public int getViewType() {
        return viewType;
    }
    public void setViewType(int i) {
        viewType = i;
    }
    /**
     * Gives viewType a starting value of 1 instead of the int default of 0.
     */
    public VideoMyData() {
        viewType = 1;
    }
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof VideoMyData) {
            // Requires this.path to be non-null, or a NullPointerException is thrown. A null path
            // on the other object just gives false, and instanceof also accepts subclasses.
            return this.path.equals(((VideoMyData) o).path);
        }
        return false;
    }
    /**
     * Hashes the path alone, matching equals.
     */
    public int hashCode() {
        return Objects.hashCode(this.path);
    }
    /**
     * Prints every field except viewType. Any null String shows as the text null.
     */
    public String toString() {
        return "VideoMyData{path='" + this.path + '\'' + ", title='" + this.title + '\'' + ", duration=" + this.duration + ", bucket_name='" + this.bucket_name + '\'' + ", bucket_id='" + this.bucket_id + '\'' + ", No_of_Video=" + this.No_of_Video + ", video_thumnail='" + this.video_thumnail + '\'' + ", video_id='" + this.video_id + '\'' + ", size='" + this.size + '\'' + ", date='" + this.date + '\'' + ", date1=" + this.date1 + ", height=" + this.height + ", width=" + this.width + ", mime_type='" + this.mime_type + '\'' + ", folderpath='" + this.folderpath + '\'' + ", frameatTime='" + this.frameatTime + '\'' + '}';
    }
}
