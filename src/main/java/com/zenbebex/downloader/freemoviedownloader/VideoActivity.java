/*
 * Lists the files of the download folder by name and opens VideoPlayer on a tap. onResume builds a
 * new video_path together with the shown names, so both lists keep the same index for each file.
 * The click listener reads the video_path field when the tap happens, so it always sends the
 * current list. The position goes as a string extra because VideoPlayer reads it back with
 * Integer.parseInt.
 */
package com.zenbebex.downloader.freemoviedownloader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbebex.downloader.freemoviedownloader.FileUtilss.SaveUtilsData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gallery of the downloaded videos: the files in SaveUtilsData.folder_path, listed by name. A tap
 * plays the list from the tapped video.
 */
public class VideoActivity extends AppCompatActivity {

    private ListView listVideo;
    private TextView txtNoVideo;
    private ArrayList<String> video_path = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setTitle(getResources().getString(R.string.gallery));

        listVideo = findViewById(R.id.list_video);
        txtNoVideo = findViewById(R.id.txt_no_video);
        // Shows txtNoVideo in place of the list whenever the adapter holds no names.
        listVideo.setEmptyView(txtNoVideo);
        listVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VideoActivity.this, VideoPlayer.class);
                intent.putStringArrayListExtra("video_path", video_path);
                intent.putExtra("position", String.valueOf(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Listed again on every resume, so downloads finished meanwhile show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new list, not a cleared one, so the list already handed to a VideoPlayer intent is not
        // changed.
        video_path = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // listFiles gives null when the folder does not exist or cannot be read. The list then
        // stays empty and the empty text shows.
        File[] files = new File(SaveUtilsData.folder_path).listFiles();
        if (files != null) {
            // Files compare by their path names, so the gallery is in name order and the tap
            // position matches the index in video_path.
            Arrays.sort(files);
            for (File file : files) {
                // Subfolders are skipped, so only files are offered to the player.
                if (file.isFile()) {
                    video_path.add(file.getPath());
                    names.add(file.getName());
                }
            }
        }
        listVideo.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
