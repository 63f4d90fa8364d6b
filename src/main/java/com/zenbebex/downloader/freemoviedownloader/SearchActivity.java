/*
 * Runs an in-app browser that looks for video links on the pages it shows and offers them for
 * download or playback. Typed input goes to DataOnline, which tries it as an address and otherwise
 * falls back to a Google search. The WebView callbacks then keep strURL, strTitle and the search
 * box in step with the current page. listVideos is the shared state: it is cleared when a page
 * starts, filled by checkVideo's header probes or, on Dailymotion and Vimeo, by checkDailymotion
 * and checkVimeo, and read when the floating button is pressed. That button leads through a dialog
 * to downloadVideo or openVideo.
 */
package com.zenbebex.downloader.freemoviedownloader;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbebex.downloader.freemoviedownloader.FileUtilss.CheckUrl;
import com.zenbebex.downloader.freemoviedownloader.FileUtilss.NotificationDataManager;
import com.zenbebex.downloader.freemoviedownloader.FileUtilss.SaveUtilsData;
import com.zenbebex.downloader.freemoviedownloader.Model.DataModelFile;
import com.zenbebex.downloader.freemoviedownloader.Model.ModelDataFile;
import com.zenbebex.downloader.freemoviedownloader.VimeoData.VimeoFectchurl;
import com.zenbebex.downloader.freemoviedownloader.VimeoData.VimeoInterFace;
import com.zenbebex.downloader.freemoviedownloader.VimeoData.VimeoModelData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.startapp.android.publish.adsCommon.StartAppAd;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the counter is shared by every instance. downloadVideo increments it before use,
     * so the first legacy download gets id 201.
     */
    public static int ID_NOTIFICATION = 200;
    /**
     * Static registry of the legacy download tasks started by downloadVideo, each paired with its
     * notification id. Entries are only added here.
     */
    public static ArrayList<DataModelFile> listAsync = new ArrayList<>();
    private FloatingActionButton fabvideobtn;

    private ImageView imgRefresh;
    private ImageView imgSearch;
    public ProgressBar progressBar;

    public EditText searchbox;
    String TAG = "EDDDD---> ";
    /**
     * Compared against the search box text in onBackPressed to spot the Google start page.
     */
    String default_url = "https://www.google.com/";

    /**
     * Last Dailymotion address sent to checkDailymotion. doUpdateVisitedHistory uses it so that
     * the same address reported again starts no new request.
     */
    public String dailymotionURLLast = "";
    /**
     * Candidate videos for the current page. startedPage, checkDailymotion and checkVimeo clear
     * it, and the probes append to it only after CheckUrl.CheckExist rejects a duplicate.
     */
    public ArrayList<ModelDataFile> listVideos = new ArrayList<>();
    /**
     * Title of the current page, used as the label prefix in both pick dialogs and for the legacy
     * download.
     */
    private String strTitle = "";
    /**
     * Address of the current page, or the text just submitted. onLoadResource reads it to decide
     * whether generic probing runs.
     */
    public String strURL = "";

    /**
     * Same role as dailymotionURLLast, for Vimeo addresses and checkVimeo.
     */
    public String vimeoURLLast = "";
    public WebView webView;

    /* Loads the input as a URL if it answers with 200, otherwise as a Google search. */
    class DataOnline extends AsyncTask<String, Void, Boolean> {
        /**
         * The untouched input, kept so the fallback search uses the user's words and not a
         * rewritten address.
         */
        private String query;
        /**
         * The address that is actually probed; after a failed first attempt it may hold the https
         * form.
         */
        private String strURL;

        private DataOnline() {
            this.strURL = "";
            this.query = "";
        }

        /**
         * Runs off the main thread because it opens network connections. Both fields start as the
         * same input, and only strURL is rewritten for probing.
         */
        public Boolean doInBackground(String... strings) {
            this.strURL = strings[0];
            this.query = strings[0];
            try {
                ConnectivityManager conn = (ConnectivityManager) SearchActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                if (conn.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    this.strURL = SaveUtilsData.stdUrl(this.strURL);
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.strURL).openConnection();
                    // The one-second limit covers only establishing the connection, not waiting
                    // for the response.
                    connection.setConnectTimeout(1000);
                    connection.connect();
                    if (connection.getResponseCode() == 200) {
                        return true;
                    }
                    // A non-200 reply gets a second attempt with an "http:" scheme turned into
                    // "https:"; other addresses are tried again as they are. Only a 200 from either
                    // attempt counts as a real address.
                    this.strURL = this.strURL.replaceFirst("^http:", "https:");
                    connection = (HttpURLConnection) new URL(this.strURL).openConnection();
                    connection.setConnectTimeout(1000);
                    connection.connect();
                    if (connection.getResponseCode() == 200) {
                        return true;
                    }
                    return false;
                }
                // With no active connection nothing is probed, and the input goes straight to a
                // search.
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Runs on the main thread, where the WebView may be told to load.
         */
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                SearchActivity.this.webView.loadUrl(this.strURL);
            } else {
                SearchActivity.this.webView.loadUrl(SaveUtilsData.getGoogleSearchUrl(this.query));
            }
        }
    }

    /**
     * Turns the search box focusable on its first touch.
     */
    class searchBoxTouch implements View.OnTouchListener {
        searchBoxTouch() {
        }

        /**
         * Returning false lets the EditText still handle the touch itself, so the caret and
         * keyboard appear on that same tap.
         */
        public boolean onTouch(View v, MotionEvent event) {
            SearchActivity.this.searchbox.setFocusableInTouchMode(true);
            SearchActivity.this.searchbox.setFocusable(true);
            return false;
        }
    }

    /**
     * Passed to MediaScannerConnection.scanFile in FileDownload. Connecting needs no action here.
     */
    class ScanLogger implements MediaScannerConnection.MediaScannerConnectionClient {
        public void onMediaScannerConnected() {
        }

        public void onScanCompleted(String path, Uri uri) {
            Log.d("Video path: ", path);
        }
    }

    /**
     * Mirrors each navigation step into the activity and starts video detection.
     */
    class webViewClients extends WebViewClient {
        webViewClients() {
        }

        /**
         * Returning the superclass result lets the WebView load the link in place while the
         * progress bar shows.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SearchActivity.this.progressBar.setVisibility(View.VISIBLE);
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * startedPage empties listVideos here, so videos found on the previous page are not
         * offered on the new one.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            SearchActivity.this.startedPage(url, view.getTitle());
        }

        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            SearchActivity.this.loadingPage(url, view.getTitle());
        }

        /**
         * The host checks look at the reported address, not at strURL. The last-address fields
         * keep a repeated report of the same page from clearing and refetching its list.
         */
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            SearchActivity.this.loadingPage(url, view.getTitle());
            if (url.contains("dailymotion.com") && !SearchActivity.this.dailymotionURLLast.equals(url)) {
                SearchActivity.this.dailymotionURLLast = url;
                SearchActivity.this.checkDailymotion(url);
            }
            if (url.contains("vimeo.com") && !SearchActivity.this.vimeoURLLast.equals(url)) {
                SearchActivity.this.vimeoURLLast = url;
                SearchActivity.this.checkVimeo(url);
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SearchActivity.this.finishedPage(url, view.getTitle());
        }

        /**
         * Called once for each resource the page requests, so checkVideo may start many threads on
         * a busy page.
         */
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.d("myLog", url);
            // Generic probing is skipped while the current page is on these hosts. Dailymotion and
            // Vimeo pages fill listVideos through checkDailymotion and checkVimeo instead. Three
            // hosts match as substrings; the soundcloud entry matches only the exact string.
            if (!SearchActivity.this.strURL.contains("youtube.com") && !SearchActivity.this.strURL.equals("soundcloud.com") && !SearchActivity.this.strURL.contains("dailymotion.com") && !SearchActivity.this.strURL.contains("vimeo.com")) {
                SearchActivity.this.checkVideo(url);
            }
        }
    }

    /**
     * Handler for the floating download button. It passes whatever listVideos holds at the moment
     * of the click.
     */
    class downloadClick implements View.OnClickListener {
        downloadClick() {
        }

        public void onClick(View v) {
            SearchActivity.this.onClickDownloadView(SearchActivity.this.listVideos);
        }
    }

    /**
     * Pulls the per-quality stream addresses out of a Dailymotion page and adds them to
     * listVideos.
     */
    class DaCallResponse extends TextHttpResponseHandler {
        DaCallResponse() {
        }

        public void onStart() {
        }

        public void onFinish() {
        }

        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (responseString != null) {
                // The lazy match stops at the first "}]}" and drops it, so it is put back. For
                // example, ..."qualities":{"360":[{..},{"url":"u"}]}... yields
                // {"360":[{..},{"url":"u"}, and appending gives {"360":[{..},{"url":"u"}]}.
                String strD = SaveUtilsData.getRegexBack(responseString, "\"qualities\":((.+?))\\}\\]\\}");
                if (!strD.isEmpty()) {
                    strD = strD + "}]}";
                }
                // An empty string, or an array with fewer than two entries, makes org.json throw
                // JSONException. Every quality not yet read is then skipped, and entries already
                // added stay in the list.
                try {
                    // The keys are read in ascending order, and a missing key is skipped. Each one
                    // takes the "url" of the entry at index 1 of that quality's array.
                    JSONObject objr360 = new JSONObject(strD);
                    if (objr360.optJSONArray("360") != null) {
                        String url360 = objr360.getJSONArray("360").getJSONObject(1).getString("url");
                        if (url360 != null) {
                            ModelDataFile modelDataFile = new ModelDataFile(url360, "360p");
                            if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile)) {
                                SearchActivity.this.listVideos.add(modelDataFile);
                            }
                        }
                    }
                    JSONObject objr380 = new JSONObject(strD);
                    if (objr380.optJSONArray("380") != null) {
                        String url380 = objr380.getJSONArray("380").getJSONObject(1).getString("url");
                        if (url380 != null) {
                            ModelDataFile modelDataFile2 = new ModelDataFile(url380, "380p");
                            if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile2)) {
                                SearchActivity.this.listVideos.add(modelDataFile2);
                            }
                        }
                    }
                    JSONObject objr480 = new JSONObject(strD);
                    if (objr480.optJSONArray("480") != null) {
                        String url480 = objr480.getJSONArray("480").getJSONObject(1).getString("url");
                        if (url480 != null) {
                            ModelDataFile modelDataFile3 = new ModelDataFile(url480, "480p");
                            if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile3)) {
                                SearchActivity.this.listVideos.add(modelDataFile3);
                            }
                        }
                    }
                    JSONObject objr720 = new JSONObject(strD);
                    if (objr720.optJSONArray("720") != null) {
                        String url720 = objr720.getJSONArray("720").getJSONObject(1).getString("url");
                        if (url720 != null) {
                            ModelDataFile modelDataFile4 = new ModelDataFile(url720, "720p");
                            if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile4)) {
                                SearchActivity.this.listVideos.add(modelDataFile4);
                            }
                        }
                    }
                    JSONObject objr1080 = new JSONObject(strD);
                    if (objr1080.optJSONArray("1080") != null) {
                        String url1080 = objr1080.getJSONArray("1080").getJSONObject(1).getString("url");
                        if (url1080 != null) {
                            ModelDataFile modelDataFile5 = new ModelDataFile(url1080, "1080p");
                            if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile5)) {
                                SearchActivity.this.listVideos.add(modelDataFile5);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * On failure listVideos stays as checkDailymotion left it, which is empty.
         */
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }
    }

    /**
     * Drives the progress bar from the WebView's load progress.
     */
    class webClients extends WebChromeClient {
        webClients() {
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            SearchActivity.this.progressBar.setVisibility(View.VISIBLE);
            SearchActivity.this.progressBar.setProgress(newProgress);
            // Progress values run from 0 to 100, and the bar is hidden only on the final value.
            if (newProgress == 100) {
                SearchActivity.this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * findViews must run before InternetConnection, because initView uses the button and WebView
     * that it looks up.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity);
        findViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.video_search));
        }
        // Runs once at creation. The result is not checked here.
        SaveUtilsData.checkWritePermission(this);
        InternetConnection();
        // The box stays unfocusable until it is first touched. searchBoxTouch then enables focus.
        this.searchbox.setFocusableInTouchMode(false);
        this.searchbox.setFocusable(false);
        this.searchbox.setOnTouchListener(new searchBoxTouch());
        // Any of the four keyboard actions submits the box, exactly as the search and refresh
        // icons do.
        this.searchbox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    SaveUtilsData.hideSoftKeyboard(SearchActivity.this, SearchActivity.this.searchbox);
                    SearchActivity.this.strURL = SearchActivity.this.searchbox.getText().toString();
                    if (SaveUtilsData.isNetworkConnected(SearchActivity.this)) {
                        SearchActivity.this.reloadURL(SearchActivity.this.strURL);
                    } else {
                        SaveUtilsData.alertdialogInternet(SearchActivity.this);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only the two icons are routed to this activity's onClick. The floating button gets its
     * listener in initView.
     */
    private void findViews() {
        this.imgRefresh = findViewById(R.id.img_refresh);
        this.searchbox = findViewById(R.id.edit_search);
        this.imgSearch = findViewById(R.id.img_search);
        this.progressBar = findViewById(R.id.progress_bar);
        this.webView = findViewById(R.id.webView);
        this.fabvideobtn = findViewById(R.id.fab_download);

        this.imgRefresh.setOnClickListener(this);
        this.imgSearch.setOnClickListener(this);
    }

    /**
     * Both icons do the same thing: they reload whatever text the box holds through DataOnline.
     */
    public void onClick(View v) {
        if (v == this.imgRefresh) {
            SaveUtilsData.hideSoftKeyboard(this, this.searchbox);
            this.strURL = this.searchbox.getText().toString();
            if (SaveUtilsData.isNetworkConnected(this)) {
                reloadURL(this.strURL);
            } else {
                SaveUtilsData.alertdialogInternet(this);
            }
        } else if (v == this.imgSearch) {
            SaveUtilsData.hideSoftKeyboard(this, this.searchbox);
            this.strURL = this.searchbox.getText().toString();
            if (SaveUtilsData.isNetworkConnected(this)) {
                reloadURL(this.strURL);
            } else {
                SaveUtilsData.alertdialogInternet(this);
            }
        }
    }

    /**
     * Chooses the first page from saved settings. Mode 0, the default, loads nothing. Mode 1 loads
     * the home page, which defaults to about:blank. Mode 2 loads the last page saved in a separate
     * preferences file, which defaults to an empty string.
     */
    private void firstOpen() {
        SharedPreferences preferencesSettings = getSharedPreferences("video_downloader_settings", MODE_PRIVATE);
        String homeURL = preferencesSettings.getString("settings_home_page_url", "about:blank");
        int startupPage = preferencesSettings.getInt("settings_start_up_page", 0);
        if (startupPage == 1) {
            // The saved address goes through the same probe-or-search path as typed input.
            reloadURL(homeURL);
        }
        if (startupPage == 2) {
            reloadURL(getSharedPreferences("video_downloader_main", MODE_PRIVATE).getString("settings_last_page_url", ""));
        }
    }

    /**
     * The WebView clients, settings and download button are set up whether or not there is a
     * network, so they work once it returns. When offline at creation, firstOpen does not run.
     */
    public void InternetConnection() {
        initView();
        if (SaveUtilsData.isNetworkConnected(this)) {
            firstOpen();
            return;
        }
        SaveUtilsData.alertdialogInternet(this);
    }

    /**
     * Configures the WebView once. JavaScript is enabled because the pages being browsed rely on
     * it.
     */
    private void initView() {
        this.fabvideobtn.setOnClickListener(new downloadClick());
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // Each setting is looked up by name and invoked in order. A missing method or a failed
        // call stops the ones after it, the catch only logs, and the clients below are still
        // installed.
        try {
            Log.d(this.TAG, "Enabling HTML5-Features");
            WebSettings.class.getMethod("setDomStorageEnabled", Boolean.TYPE).invoke(settings, true);
            WebSettings.class.getMethod("setDatabaseEnabled", Boolean.TYPE).invoke(settings, true);
            WebSettings.class.getMethod("setDatabasePath", String.class).invoke(settings, "/data/data/" + getPackageName() + "/databases/");
            // 8388608 bytes is 8 × 1024 × 1024, an 8 MiB cache limit.
            WebSettings.class.getMethod("setAppCacheMaxSize", Long.TYPE).invoke(settings, 8388608);
            WebSettings.class.getMethod("setAppCachePath", String.class).invoke(settings, "/data/data/" + getPackageName() + "/cache/");
            WebSettings.class.getMethod("setAppCacheEnabled", Boolean.TYPE).invoke(settings, true);
            Log.d(this.TAG, "Enabled HTML5-Features");
        } catch (NoSuchMethodException e) {
            Log.e(this.TAG, "Reflection fail", e);
        } catch (InvocationTargetException e) {
            Log.e(this.TAG, "Reflection fail", e);
        } catch (IllegalAccessException e) {
            Log.e(this.TAG, "Reflection fail", e);
        }
        // Without these two clients none of the page callbacks reach the activity, and listVideos
        // would never be filled or cleared.
        this.webView.setWebChromeClient(new webClients());
        this.webView.setWebViewClient(new webViewClients());
    }

    /**
     * The only page callback that clears listVideos, because it marks the start of a new document.
     */
    public void startedPage(String url, String title) {
        this.listVideos.clear();
        this.strTitle = title;
        this.strURL = url;
        this.searchbox.setText(url);
    }

    /**
     * Same updates as startedPage but keeps listVideos, since videos may already have been found
     * for this page.
     */
    public void loadingPage(String url, String title) {
        this.strTitle = title;
        this.strURL = url;
        this.searchbox.setText(url);
    }

    public void finishedPage(String url, String title) {
        this.strTitle = title;
        this.strURL = url;
        this.searchbox.setText(url);
    }

    /**
     * A fresh task is needed for every load, because an AsyncTask can run only once.
     */
    public void reloadURL(String url) {
        new DataOnline().execute(url);
    }

    /**
     * This runs on its own thread because reading a response header performs network I/O. One
     * thread is started for every resource the page loads. Only responses whose Content-Type
     * contains "video" are considered, and duplicates are filtered by CheckUrl.CheckExist on the
     * main thread.
     */
    public void checkVideo(final String link) {
        // A new thread per resource, so the header lookups never block the WebView callbacks on
        // the main thread.
        new Thread() {
            public void run() {
                // If the URL cannot be built or opened, the connection stays null and the probe
                // ends quietly.
                URLConnection defaultUrlConnection = null;
                URL url = null;
                try {
                    url = new URL(link);
                    defaultUrlConnection = url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (defaultUrlConnection != null) {
                    // Reading a header makes the request happen. An unreachable host surfaces as a
                    // null Content-Type here.
                    String type = defaultUrlConnection.getHeaderField("Content-Type");
                    if (type != null && type.contains("video")) {
                        Log.d("myLogVideo", link);
                        // Content length in MiB, truncated to one decimal. For example, 5,500,000
                        // bytes gives 5.245, then 52 after ×10 and truncation, then 5.2. An
                        // unknown length of -1 gives 0.0.
                        double size = ((int) (defaultUrlConnection.getContentLength() / 1048576.0d * 10.0d)) / 10.0d;
                        // Because sizes step in tenths, only responses of at least 0.2 MiB pass.
                        // That drops tiny clips and responses of unknown length.
                        if (size > 0.1d) {
                            final ModelDataFile modelDataFile = new ModelDataFile(link, size + " MB");
                            // listVideos is only read and changed on the main thread.
                            SearchActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile)) {
                                        SearchActivity.this.listVideos.add(modelDataFile);
                                    }
                                }
                            });
                        }
                    }
                    // Only HTTP connections can be disconnected, which frees the socket after the
                    // headers are read.
                    if (defaultUrlConnection instanceof HttpURLConnection) {
                        ((HttpURLConnection) defaultUrlConnection).disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Fetches the Dailymotion page itself and leaves parsing to DaCallResponse. Clearing first
     * drops any generic probe results.
     */
    public void checkDailymotion(String url) {
        this.listVideos.clear();
        // Spaces are removed so that an address broken by spaces still matches the pattern as one
        // token.
        String trimmedUrl = url.replaceAll(" ", "");
        // The pattern needs an http or https scheme, a dot in the host and a suffix of up to nine
        // characters. If nothing matches, the user sees a toast and no request is sent.
        if (SaveUtilsData.getRegexBack(trimmedUrl, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)").isEmpty()) {
            Toast.makeText(this, "Please Check Url. if correct!", Toast.LENGTH_SHORT).show();
            return;
        }
        String link = SaveUtilsData.getRegexBack(trimmedUrl, "(http(s)?:\\/\\/(.+?\\.)?[^\\s\\.]+\\.[^\\s\\/]{1,9}(\\/[^\\s]+)?)");
        AsyncHttpClient client = new AsyncHttpClient();
        // The request presents itself as a desktop browser, so the page served is the one
        // DaCallResponse's pattern expects.
        client.setUserAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.109 Safari/537.36");
        client.get(link, new DaCallResponse());
    }

    /**
     * Reduces a raw name to its last path part after percent-decoding, splitting at either slash.
     * For example, "a%2Fb.mp4" becomes "a/b.mp4" and then "b.mp4". A bare "." or ".." becomes "_"
     * or "__", so it cannot name a directory.
     */
    private static String fileNameOf(String rawName) {
        String decoded = Uri.decode(rawName);
        String base = decoded.substring(Math.max(decoded.lastIndexOf('/'), decoded.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    /**
     * Queues the download with the system DownloadManager into SaveUtilsData.folder_path. The
     * DownloadManager then runs and reports the transfer outside this activity.
     */
    private void FileDownload(String url, String rawName) {
        String name = fileNameOf(rawName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        Log.e("path----------> ", url);
        Log.e("file_name------> ", name);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setDestinationUri(Uri.fromFile(new File(SaveUtilsData.folder_path, name)));
        // The MIME type is derived from the destination file name, so the extension kept by
        // fileNameOf decides it.
        request.setMimeType(SaveUtilsData.getMimeType("file://" + SaveUtilsData.folder_path + "/" + name));
        // The notification remains after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDescription("Download " + name);
        request.setTitle("Download " + name);
        request.setDestinationUri(Uri.fromFile(new File(SaveUtilsData.folder_path, name)));
        // DownloadManager hands the file to the media scanner once the download is complete.
        request.allowScanningByMediaScanner();
        downloadManager.enqueue(request);
        // The target path is also handed to the media scanner at once, as video/mp4. The
        // ScanLogger callback only logs the scanned path.
        MediaScannerConnection.scanFile(this, new String[]{SaveUtilsData.folder_path + "/" + name}, new String[]{"video/mp4"}, new ScanLogger());
    }

    /**
     * Lists every candidate with the page title and its size or quality label. Picking one
     * dismisses the list and opens the single-video dialog for that entry.
     */
    private void dialogDetectManyVideo(final ArrayList<ModelDataFile> listVideos) {
        ArrayList<String> titles = new ArrayList<>();
        // Titles are built in list order, so a row's position indexes the same entry in
        // listVideos.
        for (int i = 0; i < listVideos.size(); i++) {
            titles.add(this.strTitle + " - " + listVideos.get(i).getSize());
        }
        ListView modeList = new ListView(this);
        modeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.pick_video));
        builder.setView(modeList);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchActivity.this.dialogDetectOneVideo(listVideos.get(position));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shown when the download button is pressed before any video has been found on the page.
     */
    private void dialogNotDetectVideo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice));
        builder.setMessage(getResources().getString(R.string.tv_notice));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void onPostResume() {
        super.onPostResume();
        loadSettings();
    }

    /**
     * Bookmark and history screens return an address. It is loaded through the same
     * probe-or-search path as typed input.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 returns a bookmark and request 2 a history entry, each under
        // its own extra key.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String urlChooseBookmark = intent.getStringExtra("resultUrlBookmarks");
            if (urlChooseBookmark != null) {
                this.strURL = urlChooseBookmark;
                reloadURL(this.strURL);
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK) {
            String urlChooseHistory = intent.getStringExtra("resultUrlHistory");
            if (urlChooseHistory != null) {
                this.strURL = urlChooseHistory;
                reloadURL(this.strURL);
            }
        }
    }

    private void loadSettings() {
    }

    /**
     * The action-bar up arrow closes the activity rather than navigating back in the WebView.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pausing the WebView with the activity stops its timers and media while the activity is
     * hidden.
     */
    public void onPause() {
        super.onPause();
        this.webView.onPause();
    }

    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    /**
     * The search box still shows the page being left, because goBack is asynchronous and the box
     * is updated later by the page callbacks. Back from the Google start page therefore closes the
     * activity even though history exists. Without history, back always closes it.
     */
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            if (this.searchbox.getText().toString().isEmpty() || this.searchbox.getText().toString().equals(this.default_url) || this.searchbox.getText().toString().equals("https://www.google.com/webhp")) {
                super.onBackPressed();
            }
        } else {
            StartAppAd.onBackPressed(this);
            super.onBackPressed();
        }
    }

    /**
     * Looks up the Vimeo streams for a page and adds one entry per quality found, from 1080p down
     * to 360p. Failures are ignored, which leaves the list empty.
     */
    public void checkVimeo(String strVimeo) {
        this.listVideos.clear();
        VimeoFectchurl.getInstance().fetchVideoWithURL(strVimeo, null, new VimeoInterFace() {
            public void onSuccess(VimeoModelData video) {
                // Streams are keyed by quality label, and a missing quality yields null, so it is
                // skipped.
                String url1080p = video.getStreams().get("1080p");
                String url720p = video.getStreams().get("720p");
                String url540p = video.getStreams().get("540p");
                String url360p = video.getStreams().get("360p");
                if (url1080p != null) {
                    ModelDataFile modelDataFile = new ModelDataFile(url1080p, "1080p");
                    if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile)) {
                        SearchActivity.this.listVideos.add(modelDataFile);
                    }
                }
                if (url720p != null) {
                    ModelDataFile modelDataFile2 = new ModelDataFile(url720p, "720p");
                    if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile2)) {
                        SearchActivity.this.listVideos.add(modelDataFile2);
                    }
                }
                if (url540p != null) {
                    ModelDataFile modelDataFile3 = new ModelDataFile(url540p, "540p");
                    if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile3)) {
                        SearchActivity.this.listVideos.add(modelDataFile3);
                    }
                }
                if (url360p != null) {
                    ModelDataFile modelDataFile4 = new ModelDataFile(url360p, "360p");
                    if (!CheckUrl.CheckExist(SearchActivity.this.listVideos, modelDataFile4)) {
                        SearchActivity.this.listVideos.add(modelDataFile4);
                    }
                }
            }

            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Chooses the dialog by count. Zero shows the notice, one asks about that video directly, and
     * more shows the pick list first.
     */
    public void onClickDownloadView(ArrayList<ModelDataFile> listVideos) {
        if (listVideos.size() <= 0) {
            dialogNotDetectVideo();
        } else if (listVideos.size() == 1) {
            dialogDetectOneVideo(listVideos.get(0));
        } else {
            dialogDetectManyVideo(listVideos);
        }
    }

    /**
     * The positive button downloads the address and the negative button hands it to an external
     * player. The message pairs the page title with the size or quality label.
     */
    public void dialogDetectOneVideo(ModelDataFile modelDataFile) {
        final String url = modelDataFile.getUrl();
        String message = this.strTitle + " - " + modelDataFile.getSize();
        AlertDialog.Builder DialogOne = new AlertDialog.Builder(this);
        DialogOne.setTitle(getResources().getString(R.string.ask_download));
        DialogOne.setMessage(message);
        DialogOne.setPositiveButton(getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SearchActivity.this.downloadVideo(url);
                dialog.dismiss();
            }
        });
        DialogOne.setNegativeButton(getResources().getString(R.string.open), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SearchActivity.this.openVideo(url);
                dialog.dismiss();
            }
        });
        DialogOne.create().show();
    }

    public void openVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        startActivity(intent);
    }

    /**
     * From Android 6.0 on, the name is the text after the last "/" of the address. For example,
     * ".../v/clip.mp4" gives "clip.mp4", which FileDownload then cleans.
     */
    public void downloadVideo(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FileDownload(url, url.substring(url.lastIndexOf("/") + 1));
            return;
        }
        // Older versions download through NotificationDataManager on the shared thread pool. Each
        // one gets a new notification id and is recorded in listAsync.
        ID_NOTIFICATION++;
        NotificationDataManager notificationDataManager = new NotificationDataManager(this, ID_NOTIFICATION, this.strTitle, url);
        notificationDataManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        listAsync.add(new DataModelFile(notificationDataManager, ID_NOTIFICATION));
    }
}
