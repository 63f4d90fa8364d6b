package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The lists handed to a VideoListManagerListener. ListManagerDataa fills the BackUp collections;
 * the listener copies them into the shown ones. No collection is ever null.
 */
public class ListInfoPlayer {
    private ArrayList<VideoMyData> videosList = new ArrayList<>();
    private ArrayList<VideoMyData> videoListBackUp = new ArrayList<>();
    private ArrayList<VideoMyData> newVideoList = new ArrayList<>();
    private ArrayList<VideoMyData> newVideoListBackUp = new ArrayList<>();
    private ArrayList<VideoMyData> savedVideoList = new ArrayList<>();
    // A folder's path to its videos, in the order the folders were first met.
    private HashMap<String, List<VideoMyData>> folderListHashMap = new LinkedHashMap<>();
    private HashMap<String, List<VideoMyData>> folderListHashMapBackUp = new LinkedHashMap<>();

    public ArrayList<VideoMyData> getVideosList() {
        return videosList;
    }

    public ArrayList<VideoMyData> getVideoListBackUp() {
        return videoListBackUp;
    }

    public ArrayList<VideoMyData> getNewVideoList() {
        return newVideoList;
    }

    public ArrayList<VideoMyData> getNewVideoListBackUp() {
        return newVideoListBackUp;
    }

    public HashMap<String, List<VideoMyData>> getFolderListHashMap() {
        return folderListHashMap;
    }

    public HashMap<String, List<VideoMyData>> getFolderListHashMapBackUp() {
        return folderListHashMapBackUp;
    }

    public void setSavedVideoList(ArrayList<VideoMyData> savedVideoList) {
        this.savedVideoList = savedVideoList;
    }
}
