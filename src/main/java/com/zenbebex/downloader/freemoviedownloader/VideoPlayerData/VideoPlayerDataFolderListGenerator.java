package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData;

import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.VideoMyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayerDataFolderListGenerator {

    /**
     * Every video of every folder in the map, folder after folder, in one list.
     */
    public static ArrayList<VideoMyData> getSavedVideoListFromFolderHashMap(HashMap<String, List<VideoMyData>> folderHashMap) {
        ArrayList<VideoMyData> savedVideoList = new ArrayList<>();
        for (String folder : folderHashMap.keySet()) {
            savedVideoList.addAll(folderHashMap.get(folder));
        }
        return savedVideoList;
    }
}
