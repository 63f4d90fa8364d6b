/*
 * A lazily created singleton with no fields beyond the instance, so each call stands alone.
 * fetchVideoWithURL takes the numeric id from the address, requests the player config, reads
 * request.files.progressive and maps each stream's quality to its URL. Every failure, whether no
 * id, a status other than 200, a missing JSON key or an empty stream list, is caught and reported
 * through onFailure. So a call ends in onSuccess or onFailure, either one posted to the main
 * thread.
 */
package com.zenbebex.downloader.freemoviedownloader.VimeoData;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the progressive streams of a Vimeo video from the player's config JSON. The request runs
 * on its own thread; the listener is answered on the main thread.
 */
public class VimeoFectchurl {

    private static VimeoFectchurl instance = null;

    public static synchronized VimeoFectchurl getInstance() {
        if (instance == null) {
            instance = new VimeoFectchurl();
        }
        return instance;
    }

    /**
     * The id is the last number in the path of the address, e.g. 76979871 in
     * https://vimeo.com/channels/staffpicks/76979871. The password is not used: only public videos
     * are read.
     */
    public void fetchVideoWithURL(final String videoURL, final String password, final VimeoInterFace listener) {
        new Thread() {
            public void run() {
                try {
                    Matcher matcher = Pattern.compile("vimeo\\.com/(?:[^?#]*/)?(\\d+)").matcher(videoURL);
                    if (!matcher.find()) {
                        throw new IllegalArgumentException("No Vimeo video id in " + videoURL);
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL("https://player.vimeo.com/video/" + matcher.group(1) + "/config").openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != 200) {
                        throw new IOException("Vimeo config answered " + conn.getResponseCode());
                    }
                    StringBuilder body = new StringBuilder();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    String line;
                    // Lines are joined with no separator. This does not change the parse, since
                    // JSON cannot hold a raw line break inside a string.
                    while ((line = reader.readLine()) != null) {
                        body.append(line);
                    }
                    reader.close();
                    JSONArray progressive = new JSONObject(body.toString()).getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
                    final VimeoModelData video = new VimeoModelData();
                    for (int i = 0; i < progressive.length(); i++) {
                        JSONObject stream = progressive.getJSONObject(i);
                        // When two streams report the same quality, the later one replaces the
                        // earlier.
                        video.getStreams().put(stream.getString("quality"), stream.getString("url"));
                    }
                    // An empty progressive array would otherwise end in a success with no streams,
                    // so it is sent to onFailure.
                    if (video.getStreams().isEmpty()) {
                        throw new IOException("No streams in the Vimeo config");
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            listener.onSuccess(video);
                        }
                    });
                } catch (final Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }.start();
    }
}
