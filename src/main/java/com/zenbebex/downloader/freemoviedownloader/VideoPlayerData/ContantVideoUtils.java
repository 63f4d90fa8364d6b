/*
 * Holds the string keys and preference file name used by PreferencesManager and the player code,
 * plus a few mutable static fields that act as process-wide shared state. Changing a key's value
 * leaves data saved under the old value unreachable.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData;

import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.My_activityAlbumDetail;

import java.util.ArrayList;

public class ContantVideoUtils {
    /**
     * VideoALL_AL1, VideoALL_VIDEO1, PREF_PATHS1, PREF_EXTENTION1 and VideoBITMAP1 serve as fixed
     * keys in the default preferences file through PreferencesManager.
     */
    public static final String VideoALL_AL1 = "VideoALL_AL1";
    public static final String VideoALL_VIDEO1 = "VideoALL_VIDEO1";
    /**
     * Name of the private preferences file that most PreferencesManager methods read and write.
     * The default preferences file is a separate store.
     */
    public static final String VideoSHARED_PREFS1 = "ConnectPreferences";
    public static final String VideoGOOGLE_BIG1 = "VideoGOOGLE_BIG1";
    public static final String VideoSHOW_RESUME1 = "VideoSHOW_RESUME1";
    public static final String VideoEXTENTION1 = "extention";
    public static final String VideoFILE_EXTENTION1 = "file_extention";
    public static final String VideoDURATION1 = "duration";
    public static final String RESOLUTION1 = "resolution";
    public static final String SIZE1 = "size";
    public static final String LOCATION1 = "location";
    public static final String VIEW = "view";
    public static final String LENGTH1 = "length";
    public static final String LAST_PLAYED1 = "last_played";
    public static final String Google_NATIVE1 = "Google_NATIVE1";
    public static final String LAST_GROUP_POSITON1 = "LAST_GROUP_POSITON1";
    public static final String TOTAL_HOUR1 = "total_hour";
    public static final String TOTAL_SECOND1 = "total_second";
    public static final String TOTAL_MINUTE1 = "total_minute";
    public static final String MINUTE1 = "minute";
    public static final String SECOND1 = "second";
    public static final String IS_PURCHASED1 = "IS_PURCHASED1";
    public static final String REMOVEADDATE1 = "REMOVEADDATE1";
    public static final String LAST_VIDEO_PATH1 = "LAST_VIDEO_PATH1";
    public static final String LAST_POSITON1 = "LAST_POSITON1";
    public static final String MULTISELECTED_INDEX1 = "multiselected_index";
    public static final String LAST_PLYED_VIDEO1 = "last_played_video";
    public static final String VideoLAST_BUCKET1 = "last_bucket";
    public static final String VideoAUTO_ROTATED1 = "VideoAUTO_ROTATED1";
    public static final String VideoBITMAP1 = "VideoBITMAP1";
    public static final String VideoTHUNBNAIL1 = "thumbnail";
    public static final String VideoSELECTED_INDEX1 = "selected_index";
    public static final String VideoHOUR1 = "hour";
    /**
     * Not final: every class sees the same value, which holds whatever any caller last assigned
     * until the process ends.
     */
    public static String name = "";
    public static final String PREF_PATHS1 = "PREF_PATHS1";
    public static final String PREF_EXTENTION1 = "PREF_EXTENTION1";
    /**
     * One list shared by every caller. ArrayList is not synchronized, so it must be changed from
     * one thread at a time.
     */
    public static ArrayList<My_activityAlbumDetail> groups = new ArrayList<>();
    /**
     * A static flag shared the same way; it is false until some caller sets it.
     */
    public static boolean searchable1 = false;



}
