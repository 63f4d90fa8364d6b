/*
 * Serializable holder for one folder of videos. It keeps the folder's path, bucket ID, name, ID
 * and size text, the VideoMyData entries in the folder, a Bitmap, and two int flags. Public fields
 * and plain getters and setters reach the same state, so a change through either route is seen by
 * both.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class My_activityAlbumDetail implements Serializable {
    public String FolderPath1;
    public String bucket_id;
    public String foldername1;
    public int isLastOpen;
    public String id;
    public String size;
    public ArrayList<VideoMyData> pathlist;
    public Bitmap bitmap1;
    /**
     * Package-private, unlike the other fields, so code outside this package reaches it only
     * through getType and setType; it starts at 0.
     */
    int type;
    public My_activityAlbumDetail() {
        // Sets the same value as the int default. Every String, the list and the Bitmap start as
        // null until set.
        isLastOpen = 0;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public ArrayList<VideoMyData> getPathlist() {
        return pathlist;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPathlist.
     */
    public void setPathlist(ArrayList<VideoMyData> pathlist) {
        this.pathlist = pathlist;
    }

    public Bitmap getBitmap1() {
        return this.bitmap1;
    }

    public void setBitmap1(Bitmap bitmap1) {
        this.bitmap1 = bitmap1;
    }

    public String getFoldername1() {
        return foldername1;
    }

    public void setFoldername1(String foldername1) {
        this.foldername1 = foldername1;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getFolderPath1() {
        return FolderPath1;
    }

    /**
     * No this prefix is needed here because the parameter name differs from the field only in
     * letter case.
     */
    public void setFolderPath1(String folderPath1) {
        FolderPath1 = folderPath1;
    }
}
