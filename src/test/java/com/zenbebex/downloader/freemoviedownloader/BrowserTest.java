package com.zenbebex.downloader.freemoviedownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import com.zenbebex.downloader.freemoviedownloader.FileUtilss.NotificationDataManager;
import com.zenbebex.downloader.freemoviedownloader.FileUtilss.SaveUtilsData;
import com.zenbebex.downloader.freemoviedownloader.Model.ModelDataFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/** Browser screen, video detection and downloads; pages, Dailymotion and Vimeo are loopback servers on 80/443. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BrowserTest {
    /**
     * Base of every media link the servers put into pages; expected list entries are built from it
     * too.
     */
    private static final String V = "http://videos.example";
    /**
     * Qualities in the order dailymotionPage writes them, which is also the order the list is
     * expected to hold them; dailymotionPage(1) starts at 380.
     */
    private static final int[] DM = {360, 380, 480, 720, 1080};
    /**
     * Static, so keytool runs once per JVM and later tests reuse the context.
     */
    private static SSLContext ssl;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Concurrent because server pool threads write it while the test thread polls it; counts are
     * per path, with the query dropped.
     */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    /**
     * Setting the default factory affects the whole JVM, so the previous one is kept here for
     * tearDown.
     */
    private SSLSocketFactory oldFactory;
    private SearchActivity act;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        if (ssl == null) ssl = selfSigned();
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The app's HttpsURLConnection calls now accept the self-signed certificate, because the
        // trust managers come from the same keystore.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Both servers share serve() and hits, so a path's count covers both schemes; the HTTPS
        // retry test relies on one hit from each.
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::serve);
            // Each server gets its own cached pool, so several probes can be answered at once.
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        // Storage permissions are granted before the activity is built, so it starts with them.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        act = Robolectric.buildActivity(SearchActivity.class).setup().get();
        web = act.findViewById(R.id.webView);
    }

    @After
    public void tearDown() {
        http.stop(0);
        https.stop(0);
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
    }

    /** Key for player.vimeo.com and videos.example, made by the JDK's keytool for this run only. */
    private static SSLContext selfSigned() throws Exception {
        File ks = File.createTempFile("loopback", ".p12");
        // Only the unique temp name is kept; the file is removed so keytool creates the keystore
        // itself rather than finding an existing empty file.
        ks.delete();
        // The SAN lists both hostnames so hostname checks pass for either; validity is two days.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "s",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=player.vimeo.com",
                "-ext", "SAN=dns:player.vimeo.com,dns:videos.example", "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", "changeit").redirectErrorStream(true).start();
        // Draining the merged output keeps keytool from blocking on a full pipe before waitFor
        // returns.
        p.getInputStream().readAllBytes();
        // A non-zero keytool exit fails setup.
        assertEquals(0, p.waitFor());
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(ks)) {
            k.load(in, "changeit".toCharArray());
        }
        // After loading, the key lives only in memory.
        ks.delete();
        // The provider is named so the JDK's own implementation is used rather than whichever
        // provider ranks first.
        KeyManagerFactory km = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        km.init(k, "changeit".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        // The trust store is the same keystore, so the only certificate trusted is the one just
        // generated.
        tm.init(k);
        SSLContext c = SSLContext.getInstance("TLS", "SunJSSE");
        c.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return c;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getQuery();
        // The count is keyed by path alone, so two probes of one file with different queries share
        // a key.
        hits.merge(path, 1, Integer::sum);
        // The query must be absent (n = 0) or a plain integer; any other query throws inside the
        // handler.
        int n = q == null ? 0 : Integer.parseInt(q);
        // && binds tighter than ||. So /missing is always 404, while /moved is 404 only over plain
        // HTTP and falls through to "ok" over HTTPS.
        if (path.equals("/missing") || path.equals("/moved") && !(ex instanceof HttpsExchange)) {
            // The declared length 2 matches the two bytes of "no".
            send(ex, 404, "text/html", 2, "no".getBytes());
        } else if (path.startsWith("/v/")) {
            // The reply declares n bytes of video but sends none, so a client sees the size from
            // the headers without a body arriving.
            send(ex, 200, "video/mp4", n, new byte[0]);
        } else if (path.equals("/big")) {
            // A large declared length with an HTML type, for checking that size alone does not get
            // a resource listed.
            send(ex, 200, "text/html", n, new byte[0]);
        } else if (path.equals("/file")) {
            // Sends n zero bytes in full, so a download can save a file of exactly n bytes.
            send(ex, 200, "video/mp4", n, new byte[n]);
        } else {
            String body = path.equals("/video/x7dm") ? dailymotionPage(0)
                    : path.equals("/video/x7no360") ? dailymotionPage(1)
                    : path.equals("/video/76979871/config") ? vimeoConfig()
                    : path.equals("/video/x7none") ? "<script>var c={\"metadata\":{\"title\":\"Clip\"}};</script>" : "ok";
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count.
            send(ex, 200, path.endsWith("/config") ? "application/json" : "text/html", b.length, b);
        }
    }

    /** Declares length bytes but may send fewer (headers only): the connection is then dropped. */
    private static void send(HttpExchange ex, int code, String type, long length, byte[] body) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            // With the com.sun server, a length of 0 means chunked, so a /v/ path without a query
            // is sent chunked with an empty body.
            ex.sendResponseHeaders(code, length);
            ex.getResponseBody().write(body);
            ex.close();
        } catch (IOException dropped) {
            ex.close();
        }
    }

    /** A page whose qualities are DM from index from on. */
    private static String dailymotionPage(int from) {
        // The JSON starts with an "auto" HLS entry and then adds an HLS and an MP4 pair per
        // quality. For example, from = 1 writes 380, 480, 720 and 1080 but not 360.
        StringBuilder s = new StringBuilder("<html><script>window.cfg={\"metadata\":{\"id\":\"x7dm\",\"qualities\":{\"auto\":[{\"type\":\"application/x-mpegURL\",\"url\":\"" + V + "/dm/auto.m3u8\"}]");
        for (int q : Arrays.copyOfRange(DM, from, DM.length)) {
            s.append(",\"").append(q).append("\":[{\"type\":\"application/x-mpegURL\",\"url\":\"").append(V).append("/dm/").append(q)
                    .append(".m3u8\"},{\"type\":\"video/mp4\",\"url\":\"").append(V).append("/dm/").append(q).append(".mp4\"}]");
        }
        // Closes the qualities object and adds a posters entry before ending the script.
        return s.append("},\"posters\":{\"60\":[{\"url\":\"x\"}]}}};</script></html>").toString();
    }

    private static String vimeoConfig() {
        StringBuilder s = new StringBuilder("{\"video\":{\"id\":76979871},\"request\":{\"files\":{\"progressive\":[");
        // The qualities are deliberately out of order and include 240p; the Vimeo test expects
        // 1080p, 720p, 540p, 360p and no 240p.
        for (String q : new String[]{"360p", "1080p", "240p", "720p", "540p"}) {
            // A comma goes before every entry but the first (360p), which keeps the array valid.
            s.append(q.equals("360p") ? "" : ",").append("{\"quality\":\"").append(q).append("\",\"url\":\"").append(V).append("/vm/").append(q).append(".mp4\"}");
        }
        return s.append("]}}}").toString();
    }

    private static void idle() {
        // Posted main-thread work only runs when the looper is idled here, so background results
        // reach the activity only through this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 15 seconds. It idles first on each pass, because results
        // from background threads arrive as posted main-thread tasks.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits until every path was served, then lets the threads that read them finish. */
    private void served(String... paths) throws InterruptedException {
        waitFor(() -> Arrays.stream(paths).allMatch(hits::containsKey));
        // A request being seen does not mean its reader has posted a result yet; the 400 ms pause
        // covers that gap before the final idle.
        Thread.sleep(400);
        idle();
    }

    private void type(String text) {
        act.searchbox.setText(text);
        act.findViewById(R.id.img_search).performClick();
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    private List<String> listed() {
        List<String> l = new ArrayList<>();
        // Iterates over a copy so the list can change without breaking the loop; each entry is
        // formatted as "size url".
        for (ModelDataFile f : new ArrayList<>(act.listVideos)) l.add(f.getSize() + " " + f.getUrl());
        return l;
    }

    @Test
    public void typedAddressLoadsWhenItAnswersElseSearchesAndOfflineAlerts() throws Exception {
        // /ok answers 200, so the typed address is loaded as is.
        type(V + "/ok");
        waitFor(() -> (V + "/ok").equals(loaded()));
        // /missing answers 404, so the screen falls back to a search URL with the typed text
        // form-encoded.
        type(V + "/missing");
        waitFor(() -> "https://www.google.com/search?q=http%3A%2F%2Fvideos.example%2Fmissing".equals(loaded()));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(V + "/ok");
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.no_internet_connection), shadowOf(alert).getMessage());
        // Opened offline, the screen browses in place and its download button works once the network returns.
        SearchActivity opened = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The network is restored only after the second activity is built, so that activity was
        // created offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        assertTrue(shadowOf((WebView) opened.findViewById(R.id.webView)).getWebViewClient() instanceof SearchActivity.webViewClients);
        opened.findViewById(R.id.fab_download).performClick();
        idle();
        // With no videos found, the download button shows the notice instead of a picker.
        assertEquals(app.getString(R.string.tv_notice), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void pageVideoResourcesAreListedOnceWithTheirSize() throws Exception {
        // The query 3200000 is the declared size: 3200000 / 1048576 ≈ 3.05, shown as "3.0 MB".
        client().onLoadResource(web, V + "/v/clip.mp4?3200000");
        waitFor(() -> act.listVideos.size() == 1);
        // The same URL is probed a second time (two hits) but must not be listed twice.
        client().onLoadResource(web, V + "/v/clip.mp4?3200000");
        waitFor(() -> hits.get("/v/clip.mp4") == 2);
        served("/v/clip.mp4");
        assertEquals(Arrays.asList("3.0 MB " + V + "/v/clip.mp4?3200000"), listed());
        // The probe runs off the main thread, but only the main thread changes the list.
        client().onLoadResource(web, V + "/v/next.mp4?3200000");
        // Waits up to 750 × 20 ms without idling, so a probe result can be posted but not yet
        // applied.
        for (int i = 0; i < 750 && !hits.containsKey("/v/next.mp4"); i++) Thread.sleep(20);
        Thread.sleep(400);
        // Still one entry, because the new entry's task has not run on the main looper yet.
        assertEquals(1, act.listVideos.size());
        idle();
        assertEquals(2, act.listVideos.size());
    }

    @Test
    public void dailymotionPageListsItsQualities() throws Exception {
        // A visited-history update for a video page makes the screen fetch it; the server answers
        // with dailymotionPage(0).
        client().doUpdateVisitedHistory(web, "http://www.dailymotion.com/video/x7dm", false);
        // Only the MP4 entries count, one per quality; the "auto" HLS stream is not listed.
        waitFor(() -> act.listVideos.size() == DM.length);
        List<String> want = new ArrayList<>();
        // Each entry's size field holds the quality label, such as "360p".
        for (int q : DM) want.add(q + "p " + V + "/dm/" + q + ".mp4");
        assertEquals(want, listed());
        // A page without the first quality still lists the others.
        client().doUpdateVisitedHistory(web, "http://www.dailymotion.com/video/x7no360", false);
        // Requires exactly the four later qualities, so the earlier five entries must have been
        // replaced, not appended to.
        waitFor(() -> want.subList(1, DM.length).equals(listed()));
    }

    @Test
    public void vimeoPageListsItsStreams() throws Exception {
        // The server answers the player config path for id 76979871 with vimeoConfig().
        client().doUpdateVisitedHistory(web, "https://vimeo.com/76979871", false);
        waitFor(() -> act.listVideos.size() == 4);
        List<String> want = new ArrayList<>();
        // Expected order is highest quality first, with 240p left out.
        for (String q : new String[]{"1080p", "720p", "540p", "360p"}) want.add(q + " " + V + "/vm/" + q + ".mp4");
        assertEquals(want, listed());
    }

    @Test
    public void downloadButtonShowsNoticeConfirmOrPicker() throws Exception {
        act.findViewById(R.id.fab_download).performClick();
        idle();
        assertEquals(app.getString(R.string.tv_notice), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The %20 in the link must turn into a space in the saved file name.
        String one = V + "/media/my%20clip.mp4";
        act.listVideos.add(new ModelDataFile(one, "3.0 MB"));
        act.findViewById(R.id.fab_download).performClick();
        idle();
        // With exactly one entry, a confirm dialog appears, and its positive button queues the
        // download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDownloadManager dm = shadowOf(app.getSystemService(DownloadManager.class));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest req = shadowOf(dm.getRequest(0));
        assertEquals(one, req.getUri().toString());
        // The destination is a file URI inside SaveUtilsData.folder_path.
        assertEquals(Uri.fromFile(new File(SaveUtilsData.folder_path, "my clip.mp4")), req.getDestination());

        String two = V + "/media/two.mp4";
        // A second entry turns the next click into a picker listing both entries.
        act.listVideos.add(new ModelDataFile(two, "720p"));
        act.findViewById(R.id.fab_download).performClick();
        idle();
        ListView picker = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(2, picker.getCount());
        // Index 1 is the 720p entry just added.
        shadowOf(picker).performItemClick(1);
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm message ends with the entry's size field, here " - 720p".
        assertTrue(String.valueOf(shadowOf(confirm).getMessage()).endsWith(" - 720p"));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(two), view.getData());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void notificationDownloadSavesTheFileOrReportsFailure() {
        // The folder must exist before onPreExecute creates the output file in it.
        new File(SaveUtilsData.folder_path).mkdirs();
        NotificationDataManager ok = new NotificationDataManager(app, 301, "Clip one", V + "/file?300000");
        ok.onPreExecute();
        // The task's steps are called directly and in order on the test thread, so no executor is
        // involved.
        ok.onPostExecute(ok.doInBackground());
        // All 300000 bytes from /file?300000 are saved under the title plus ".mp4"; the number
        // passed first is used as the notification id.
        assertEquals(300000, new File(SaveUtilsData.folder_path, "Clip one.mp4").length());
        assertEquals(app.getString(R.string.download_success), notificationText(301));

        NotificationDataManager bad = new NotificationDataManager(app, 302, "Clip two", V + "/missing");
        bad.onPreExecute();
        File partial = new File(SaveUtilsData.folder_path, "Clip two.mp4");
        // onPreExecute has already created the file before anything is downloaded.
        assertTrue(partial.exists());
        bad.onPostExecute(bad.doInBackground());
        // On a 404, the partial file is deleted and a failure notification and toast are shown.
        assertFalse(partial.exists());
        assertEquals(app.getString(R.string.download_failure), notificationText(302));
        assertEquals(app.getString(R.string.download_failure), ShadowToast.getTextOfLatestToast());
    }

    private String notificationText(int id) {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        // String.valueOf turns a missing text into "null", so a mismatch shows up as a plain
        // assertion failure.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void onlyVideosOfAtLeastPointTwoMegabytesAreListed() throws Exception {
        // 209715 / 1048576 is just under 0.2 MB, while 209716 is just over, so only at.mp4
        // qualifies and shows as "0.2 MB".
        client().onLoadResource(web, V + "/v/under.mp4?209715");
        // 5000000 bytes, but typed text/html, so it is not listed.
        client().onLoadResource(web, V + "/big?5000000");
        client().onLoadResource(web, V + "/v/at.mp4?209716");
        served("/v/under.mp4", "/big", "/v/at.mp4");
        assertEquals(Arrays.asList("0.2 MB " + V + "/v/at.mp4?209716"), listed());
    }

    @Test
    public void nonAnsweringHttpAddressIsRetriedOverHttps() throws Exception {
        // An address without a scheme is tried over http first; /moved fails there and succeeds
        // over https.
        type("videos.example/moved");
        waitFor(() -> "https://videos.example/moved".equals(loaded()));
        // One hit from each server.
        assertEquals(2, (int) hits.get("/moved"));
    }

    @Test
    public void dailymotionPageWithoutQualitiesAddsNothing() throws Exception {
        // The page has metadata but no qualities object, so nothing may be added.
        client().doUpdateVisitedHistory(web, "http://www.dailymotion.com/video/x7none", false);
        served("/video/x7none");
        assertEquals(0, act.listVideos.size());
    }
}
