/*
 * Reads the path list and the start index from the intent, then plays that entry. The completion
 * listener moves position on by one and plays again, so playback runs through the rest of the list
 * in order. Example: three paths with position "1" play index 1, then 2; when 2 ends, 2 < 2 is
 * false and nothing more starts.
 */
package com.zenbebex.downloader.freemoviedownloader;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Plays the "video_path" list from the index in the "position" extra and goes on to the next
 * video each time one completes. After the last one it stops.
 */
public class VideoPlayer extends AppCompatActivity {

    VideoView videoView;
    ArrayList<String> video_path = new ArrayList<>();
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        video_path = getIntent().getStringArrayListExtra("video_path");
        // The extra must be a decimal string. parseInt throws on null or on any other text, and an
        // index past the end fails in playVideo.
        position = Integer.parseInt(getIntent().getStringExtra("position"));

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the play controls over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (position < video_path.size() - 1) {
                    position++;
                    playVideo();
                }
            }
        });
        playVideo();
    }

    private void playVideo() {
        Log.e("VideoPlayer", "playVideo: " + video_path.get(position));
        videoView.setVideoPath(video_path.get(position));
        videoView.start();
    }
}
