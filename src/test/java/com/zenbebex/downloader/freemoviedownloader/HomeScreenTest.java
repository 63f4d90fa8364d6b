/*
 * Covers the home screen (Main): where each tile leads, how the storage permission is asked for
 * and answered, sharing, the offline snackbar, and what the Facebook, gallery and help screens
 * show once opened, plus pure URL helper rules in SaveUtilsData. main() sets the
 * WRITE_EXTERNAL_STORAGE state before building the activity, because the screen reacts to it on
 * start. Navigation is checked through the shadow's queue of started intents, which click() and
 * answer() each take one from. A permission reply is simulated by feeding the request intent back
 * with the result extras the platform returns.
 */
package com.zenbebex.downloader.freemoviedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbebex.downloader.freemoviedownloader.FileUtilss.SaveUtilsData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity.VideoPlayerVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The grant or denial must be set before building, since a denied start makes Main ask at
     * once.
     */
    private Main main(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(WRITE);
        } else {
            shadowOf(app).denyPermissions(WRITE);
        }
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Runs work the screen posted during setup.
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Takes the next started intent off the shadow's queue, or null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares class names only, so the intent's action and extras are not checked.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreen() {
        Main main = main(true);
        assertOpens(SearchActivity.class, click(main, R.id.lyt_video_searching));
        assertOpens(VideoActivity.class, click(main, R.id.lyt_gallery));
        assertOpens(MyFaceBookVideoDownload.class, click(main, R.id.facebook_click));
        assertOpens(HelpActivity.class, click(main, R.id.lyt_help));
        assertOpens(VideoPlayerVideoFragment.class, click(main, R.id.lyt_rate_us));
    }

    private static Intent answer(Activity activity, Intent ask, int result) {
        // The result code is RESULT_OK in both cases; grant or denial is carried only in the
        // results array, in the same order as the names array.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{WRITE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deniedTileAsksForPermissionAndGrantOpensIt() {
        Main main = main(false);
        // A denied start makes Main launch the permission request right away.
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // Denial starts nothing and shows one toast.
        assertNull(answer(main, ask, PackageManager.PERMISSION_DENIED));
        assertEquals(1, ShadowToast.shownToastCount());

        // While still denied, a tile shows a second toast and asks again instead of opening.
        ask = click(main, R.id.facebook_click);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.info_permission_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(new String[]{WRITE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The shadow grant comes before the answer, so a re-check of the permission sees it as
        // held.
        shadowOf(app).grantPermissions(WRITE);
        // After the grant, the screen the tile was for is opened.
        assertOpens(MyFaceBookVideoDownload.class, answer(main, ask, PackageManager.PERMISSION_GRANTED));
    }

    @Test
    public void shareSendsTheAppsStoreLink() {
        Intent chooser = click(main(true), R.id.lyt_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, a newline, and the store listing link built from the
        // package name.
        assertEquals(app.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineShowsSnackbarWithRetry() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // The network info exists but is disconnected, which the screen must treat as offline,
        // just like a null network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Main main = main(true);
        TextView text = main.findViewById(R.id.snackbar_text);
        assertEquals(app.getString(R.string.no_internet_connection), text.getText().toString());
        TextView retry = main.findViewById(R.id.snackbar_action);
        assertEquals("RETRY", retry.getText().toString());

        retry.performClick();
        // Five seconds of looper time lets the retry's delayed work run; still offline, the
        // snackbar message stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(app.getString(R.string.no_internet_connection), ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void facebookTileOpensMobileFacebookInTheBrowser() {
        Intent intent = click(main(true), R.id.facebook_click);
        MyFaceBookVideoDownload facebook = Robolectric.buildActivity(MyFaceBookVideoDownload.class, intent).setup().get();
        idle();
        assertEquals("https://m.facebook.com", shadowOf(facebook.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(facebook.webView).getWebViewClient());

        // With nothing found yet, the download button shows the notice.
        facebook.findViewById(R.id.fab_download).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tv_notice), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void galleryListsDownloadsAndPlaysTheTappedOne() throws Exception {
        Intent intent = click(main(true), R.id.lyt_gallery);
        File dir = new File(SaveUtilsData.folder_path);
        dir.mkdirs();
        // Old files are removed so the empty state can be seen.
        File[] old = dir.listFiles();
        for (File f : old) {
            f.delete();
        }
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity gallery = controller.get();
        ListView list = gallery.findViewById(R.id.list_video);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txt_no_video).getVisibility());

        new File(dir, "b.mp4").createNewFile();
        new File(dir, "a.mp4").createNewFile();
        // Pause and resume make the gallery read the folder again and see the two new files.
        controller.pause().resume();
        assertEquals(View.GONE, gallery.findViewById(R.id.txt_no_video).getVisibility());
        assertEquals(2, list.getCount());
        // Files are sorted by name, so a.mp4 comes first although b.mp4 was created first.
        assertEquals("a.mp4", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(1);
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertOpens(VideoPlayer.class, play);
        // The player gets all full paths in list order, with the tapped index passed as the string
        // "1".
        assertEquals(Arrays.asList(dir + "/a.mp4", dir + "/b.mp4"), play.getStringArrayListExtra("video_path"));
        assertEquals("1", play.getStringExtra("position"));
    }

    @Test
    public void helpTileShowsHowToUseTheApp() {
        Intent intent = click(main(true), R.id.lyt_help);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        TextView text = help.findViewById(R.id.txt_help);
        assertEquals(app.getString(R.string.help_text), text.getText().toString());
    }

    @Test
    public void urlRules() {
        assertEquals("http://youtube.com/watch", SaveUtilsData.stdUrl("youtube.com/watch"));
        assertEquals("https://vimeo.com/1", SaveUtilsData.stdUrl("https://vimeo.com/1"));
        // Form encoding turns spaces into + and & into %26.
        assertEquals("https://www.google.com/search?q=cat+videos+%26+more", SaveUtilsData.getGoogleSearchUrl("cat videos & more"));
        // Returns group 1 of the first match. The lazy group stops at the first "}]}", so here it
        // yields {"360":[1] without the closing brace.
        assertEquals("{\"360\":[1]", SaveUtilsData.getRegexBack("x\"qualities\":{\"360\":[1]}]}y", "\"qualities\":((.+?))\\}\\]\\}"));
        // No match gives an empty string.
        assertEquals("", SaveUtilsData.getRegexBack("no match here", "\"qualities\":((.+?))\\}\\]\\}"));
        // The MIME type is taken from the file extension.
        assertEquals("video/mp4", SaveUtilsData.getMimeType("file:///sdcard/Download/clip.mp4"));
    }
}
