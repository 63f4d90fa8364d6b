package com.zenbebex.downloader.freemoviedownloader.FileUtilss;

import com.zenbebex.downloader.freemoviedownloader.Model.ModelDataFile;

import java.util.ArrayList;

/**
 * Keeps a found video from being listed twice: entries count as the same when their urls match.
 */
public class CheckUrl {

    public static boolean CheckExist(ArrayList<ModelDataFile> list, ModelDataFile modelDataFile) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUrl().equals(modelDataFile.getUrl())) {
                return true;
            }
        }
        return false;
    }
}
