/*
 * registerListener stores the listener and starts a load, and getVideosWithNewSorting changes the
 * order and loads again. Each load runs getVideoList on a new thread, which queries MediaStore and
 * fills only the BackUp collections of a new ListInfoPlayer. The result is posted to the main
 * thread. The listener field is read when the result arrives, so a load that ends after
 * unRegisterListener is dropped, and one that ends after a new registration goes to the new
 * listener. Running loads are not cancelled: when loads overlap, the one that finishes last is
 * delivered last.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Interface.DataPlayerVideoListManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads the device's videos from MediaStore on a background thread and hands them, grouped by
 * folder, to the registered listener on the main thread. Sort order 3 lists the newest first.
 */
public class ListManagerDataa implements DataPlayerVideoListManager {

    // Videos added within this time count as new.
    private static final long NEW_VIDEO_TIME = 24 * 60 * 60 * 1000L;

    Context mContext;
    int sortOrder;
    private VideoListManagerListener listener;
    /**
     * Bound to the main looper, so onVideoListUpdate runs on the UI thread whichever thread ran
     * the query.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ListManagerDataa(Context context, int sortOrder) {
        this.mContext = context;
        this.sortOrder = sortOrder;
    }

    @Override
    public void registerListener(VideoListManagerListener listener) {
        this.listener = listener;
        // Each registration runs a fresh query, even when a list was delivered before.
        loadVideos();
    }

    @Override
    public void unRegisterListener() {
        this.listener = null;
    }

    @Override
    public void getVideosWithNewSorting(int sortOrderID) {
        this.sortOrder = sortOrderID;
        loadVideos();
    }

    /**
     * Example: DATE_ADDED is in seconds, so " DESC" puts the largest value, the latest added,
     * first.
     */
    private String getSortOrder() {
        // 3 is newest first; any other id lists the oldest first.
        if (sortOrder == 3) {
            return MediaStore.Video.Media.DATE_ADDED + " DESC";
        }
        return MediaStore.Video.Media.DATE_ADDED + " ASC";
    }

    /**
     * The query runs on its own thread; the result is always posted to the main looper, so the
     * listener never hears it inside registerListener.
     */
    private void loadVideos() {
        // Fixed here, before the thread starts, so a later sort change cannot alter a load already
        // running.
        final String order = getSortOrder();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ListInfoPlayer listInfoPlayer = getVideoList(order);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoListUpdate(listInfoPlayer);
                        }
                    }
                });
            }
        }).start();
    }

    private ListInfoPlayer getVideoList(String order) {
        ListInfoPlayer listInfoPlayer = new ListInfoPlayer();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.MIME_TYPE};
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        long now = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            // No selection, so every row of the external video collection is read. A null cursor
            // skips the loop and yields an empty result.
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, order);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                // Rows whose file is gone from storage are left out.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                VideoMyData videoMyData = new VideoMyData();
                videoMyData.path = path;
                videoMyData.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                videoMyData.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                videoMyData.video_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                videoMyData.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                // Example: "/storage/emulated/0/Movies/a.mp4" gives "/storage/emulated/0/Movies",
                // the key of the folder map.
                videoMyData.folderpath = new File(path).getParent();
                videoMyData.bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                if (videoMyData.bucket_name == null) {
                    // With no bucket name, the folder's last path part is used, "Movies" in the
                    // example above.
                    videoMyData.bucket_name = new File(videoMyData.folderpath).getName();
                }
                // The size is kept as digits, "0" when the store does not know it.
                videoMyData.size = String.valueOf(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                // DATE_ADDED is in seconds and is turned into milliseconds for Date and the age
                // test: 1700000000 becomes 1700000000000.
                videoMyData.date1 = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000L;
                // Formatted with the device's default locale, so the month name follows the device
                // language.
                videoMyData.date = dateFormat.format(new Date(videoMyData.date1));
                videoMyData.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                videoMyData.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                videoMyData.mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));

                listInfoPlayer.getVideoListBackUp().add(videoMyData);
                // NEW_VIDEO_TIME is 86,400,000 ms. A video added 3 hours ago (10,800,000 ms)
                // counts as new; one added 25 hours ago does not.
                if (now - videoMyData.date1 < NEW_VIDEO_TIME) {
                    listInfoPlayer.getNewVideoListBackUp().add(videoMyData);
                }
                // A folder's list is made the first time the folder is met. The LinkedHashMap
                // keeps that order, so folders follow the query's sort by their first video.
                List<VideoMyData> folderList = listInfoPlayer.getFolderListHashMapBackUp().get(videoMyData.folderpath);
                if (folderList == null) {
                    folderList = new ArrayList<>();
                    listInfoPlayer.getFolderListHashMapBackUp().put(videoMyData.folderpath, folderList);
                }
                folderList.add(videoMyData);
            }
        } catch (Exception e) {
            Log.e("ListManagerDataa", "getVideoList: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listInfoPlayer;
    }
}
