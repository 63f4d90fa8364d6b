/*
 * Exercises the folder screen, one folder's video list and the player under Robolectric, against
 * media rows the test provider serves from the static rows list. Each test starts from the same
 * four videos made by row(), one listed in the store but absent from disk, and helpers grant
 * permissions, wait for a RecyclerView to fill, tap rows and check the intent each step starts.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData;

import static android.provider.MediaStore.Video.Media.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbebex.downloader.freemoviedownloader.R;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayer;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity.PlayerVideoListActivity;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity.VideoPlayerVideoFragment;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Adapter.FilesGridDataAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Each row array follows this order, and the provider's cursor always has these columns
     * whatever projection is asked for.
     */
    static final String[] COLS = {_ID, DATA, DISPLAY_NAME, DURATION, BUCKET_DISPLAY_NAME, BUCKET_ID, SIZE, DATE_ADDED, WIDTH, HEIGHT, MIME_TYPE};
    /**
     * Static so the provider instance Robolectric creates can read it.
     */
    static final List<Object[]> rows = new ArrayList<>();

    /** Stands in for the device's media store: its rows, in the order the query's sort clause names. */
    public static class MediaStand extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The sort clause must name a numeric COLS column, optionally followed by DESC; a null
            // clause throws, as does an unknown column once two rows are compared.
            String[] s = sortOrder.split(" ");
            final int c = Arrays.asList(COLS).indexOf(s[0]);
            List<Object[]> r = new ArrayList<>(rows);
            // By DATE_ADDED, for example: old 1590000000, cam 1595000000, gone 1599000000, new
            // 1600000000; DESC reverses that.
            r.sort(Comparator.comparingLong(o -> ((Number) o[c]).longValue()));
            if (s.length > 1 && s[1].equalsIgnoreCase("DESC")) Collections.reverse(r);
            MatrixCursor m = new MatrixCursor(COLS);
            // Selection and its arguments are never applied; every query gets all rows.
            for (Object[] o : r) m.addRow(o);
            return m;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    String oldPath, newPath;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered under the MediaStore authority, "media", so the app's media queries reach
        // MediaStand.
        Robolectric.setupContentProvider(MediaStand.class, "media");
        File root = Environment.getExternalStorageDirectory();
        // rows is static and would otherwise gain four rows each test.
        rows.clear();
        oldPath = row(1, new File(root, "Movies/old.mp4"), "Movies", 1590000000L, 100, true);
        newPath = row(2, new File(root, "Movies/new.mp4"), "Movies", 1600000000L, 1536, true);
        row(3, new File(root, "DCIM/Camera/cam.mp4"), "Camera", 1595000000L, 10, true);
        // gone.mp4 is never created on disk; the tests expect it left out of counts and lists.
        row(4, new File(root, "Movies/gone.mp4"), "Movies", 1599000000L, 10, false);
    }

    String row(int id, File f, String bucket, long date, long size, boolean onDisk) throws Exception {
        if (onDisk) { f.getParentFile().mkdirs(); f.createNewFile(); }
        // The same bucket name gives the same hashCode id; 65000 is the duration in milliseconds.
        rows.add(new Object[]{id, f.getPath(), f.getName(), 65000, bucket, bucket.hashCode(), size, date, 1280, 720, "video/mp4"});
        // ShadowMediaPlayer throws on a data source it has no info for; this gives each path 65000
        // ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        return f.getPath();
    }

    void grant() {
        // Without these the folder screen requests them instead of loading.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each, about five seconds,
     * until the adapter holds items; timing out fails nothing here.
     */
    RecyclerView rows(Activity a, int id) throws InterruptedException {
        RecyclerView rv = a.findViewById(id);
        for (int i = 0; i < 250 && (rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Measuring and laying out at 1080x1920 binds the view holders item() reads; call again
        // after a change to rebind.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    View item(RecyclerView rv, int pos, int id) {
        // A position not laid out has no holder and ends in a NullPointerException.
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    String text(RecyclerView rv, int pos, int id) {
        return ((TextView) item(rv, pos, id)).getText().toString();
    }

    /** Whether a row's selection_bg shows bg_video_selected; a row that doesn't must be white. */
    boolean marked(RecyclerView rv, int pos) {
        Drawable bg = item(rv, pos, R.id.selection_bg).getBackground();
        assertNotNull("selection_bg has no background", bg);
        if (bg instanceof ColorDrawable) {
            assertEquals(Color.WHITE, ((ColorDrawable) bg).getColor());
            return false;
        }
        assertEquals(R.drawable.bg_video_selected, shadowOf(bg).getCreatedFromResId());
        return true;
    }

    VideoPlayerVideoFragment folders() {
        grant();
        return Robolectric.buildActivity(VideoPlayerVideoFragment.class).setup().get();
    }

    PlayerVideoListActivity openFolder() throws InterruptedException {
        VideoPlayerVideoFragment f = folders();
        // Row 0 is Movies; the tap only records an intent, which is then used to build the list
        // screen with the folder's extras.
        item(rows(f, R.id.my_recycler_view), 0, R.id.rootview).performClick();
        Intent i = shadowOf(f).getNextStartedActivity();
        assertEquals(PlayerVideoListActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerVideoListActivity.class, i).setup().get();
    }

    void menu(RecyclerView rv, int pos, int itemId) {
        item(rv, pos, R.id.pop).performClick();
        // The popup's content is taken to be a ListView of MenuItems; an item id with no match
        // clicks nothing.
        ListView lv = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((MenuItem) lv.getAdapter().getItem(i)).getItemId() == itemId) lv.performItemClick(null, i, 0);
        }
    }

    Intent played(Activity a, String position) {
        // getNextStartedActivity removes what it returns, so each started intent is checked once.
        Intent p = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), p.getComponent().getClassName());
        // The whole folder goes newest first whatever row is tapped; position is a string index
        // into it.
        assertEquals(Arrays.asList(newPath, oldPath), p.getStringArrayListExtra("video_path"));
        assertEquals(position, p.getStringExtra("position"));
        return p;
    }

    @Test
    public void foldersOfTheMediaStoreShowWithTheirCounts() throws Exception {
        RecyclerView rv = rows(folders(), R.id.my_recycler_view);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Movies", text(rv, 0, R.id.folder_name));
        // Three rows name Movies, but gone.mp4 has no file, so 2 is expected.
        assertEquals("2 Video", text(rv, 0, R.id.no_video));
        assertEquals("Camera", text(rv, 1, R.id.folder_name));
        assertEquals("1 Video", text(rv, 1, R.id.no_video));
    }

    @Test
    public void missingPermissionsAreRequestedThenAGrantLoadsAndWriteSettingsIsAsked() throws Exception {
        // With the write-settings app-op errored, the test expects the app to ask for that access
        // in a dialog after the grant.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        VideoPlayerVideoFragment f = Robolectric.buildActivity(VideoPlayerVideoFragment.class).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(f).getLastRequestedPermission();
        assertEquals(1, req.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE), Arrays.asList(req.requestedPermissions));
        assertNull(((RecyclerView) f.findViewById(R.id.my_recycler_view)).getAdapter());
        // Drops any intent started during setup so the later read gets the settings intent.
        shadowOf(f).getNextStartedActivity();

        // The shadow grant makes later permission checks match the results passed below.
        grant();
        f.onRequestPermissionsResult(1, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent s = shadowOf(f).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, s.getAction());
        // The package: URI points the settings screen at this app.
        assertEquals("package:" + app.getPackageName(), s.getDataString());
        // The grant also loaded the two folders.
        assertEquals(2, rows(f, R.id.my_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void aFolderListsItsVideosNewestFirstAndARowTapPlaysFromIt() throws Exception {
        PlayerVideoListActivity l = openFolder();
        RecyclerView rv = rows(l, R.id.Image_recyclerview2);
        assertEquals(2, rv.getAdapter().getItemCount());
        // new leads because its DATE_ADDED, 1600000000, beats old's 1590000000.
        assertEquals("new", text(rv, 0, R.id.video_name));
        // Size 1536 / 1024 = 1.5 KB; 01:05 is 65000 ms; location is DISPLAY_NAME, while the name
        // drops the extension.
        assertEquals("1280x720", text(rv, 0, R.id.resolution));
        assertEquals("1.5 KB", text(rv, 0, R.id.size));
        assertEquals("13 Sep 2020", text(rv, 0, R.id.date));
        assertEquals("new.mp4", text(rv, 0, R.id.location));
        assertEquals("01:05", text(rv, 0, R.id._time));
        assertEquals("old", text(rv, 1, R.id.video_name));
        item(rv, 1, R.id.mainlayout).performClick();
        // Row 1 is old, so playback starts at index 1.
        played(l, "1");
    }

    @Test
    public void rowMenuPlaysAndSharesThroughTheFileProvider() throws Exception {
        PlayerVideoListActivity l = openFolder();
        RecyclerView rv = rows(l, R.id.Image_recyclerview2);
        menu(rv, 0, R.id.play);
        played(l, "0");

        menu(rv, 1, R.id.share);
        Intent c = shadowOf(l).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("video/*", s.getType());
        Uri u = s.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI under the FileProvider authority, with the read-grant flag, lets the
        // chosen app open the file.
        assertEquals("content", u.getScheme());
        assertEquals("com.zenbebex.downloader.freemoviedownloader.provider", u.getAuthority());
        assertTrue(u.getPath().endsWith("/Movies/old.mp4"));
        assertTrue((s.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void longPressSelectsRowsThenTapsToggleAndBackClears() throws Exception {
        PlayerVideoListActivity l = openFolder();
        RecyclerView rv = rows(l, R.id.Image_recyclerview2);
        FilesGridDataAdapter a = (FilesGridDataAdapter) rv.getAdapter();
        // A long press enters multi-select with row 0 selected.
        item(rv, 0, R.id.mainlayout).performLongClick();
        assertTrue(a.isMultiSelected());
        // Laid out again so rows rebind with their new backgrounds.
        rv = rows(l, R.id.Image_recyclerview2);
        assertTrue(marked(rv, 0));
        assertFalse(marked(rv, 1));
        // In multi-select a tap toggles selection instead of playing.
        item(rv, 1, R.id.mainlayout).performClick();
        assertEquals(2, a.getSelectedCount());
        assertNull(shadowOf(l).getNextStartedActivity());
        rv = rows(l, R.id.Image_recyclerview2);
        assertTrue(marked(rv, 0));
        assertTrue(marked(rv, 1));

        // Back clears selection and leaves multi-select; the same adapter reports it.
        l.onBackPressed();
        assertEquals(0, a.getSelectedCount());
        assertFalse(a.isMultiSelected());
        rv = rows(l, R.id.Image_recyclerview2);
        assertFalse(marked(rv, 0));
        assertFalse(marked(rv, 1));
    }

    @Test
    public void playerPlaysTheChosenVideoThenTheNextOnCompletion() throws Exception {
        PlayerVideoListActivity l = openFolder();
        item(rows(l, R.id.Image_recyclerview2), 0, R.id.mainlayout).performClick();
        // Built from the checked intent, so the player gets newest-first paths and position 0.
        VideoPlayer p = Robolectric.buildActivity(VideoPlayer.class, played(l, "0")).setup().get();
        ShadowVideoView v = shadowOf((VideoView) p.findViewById(R.id.videoView));
        assertEquals(newPath, v.getVideoPath());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        // Completion is fired by hand: the first moves to oldPath; the second, at the last video,
        // stays there rather than wrapping.
        v.getOnCompletionListener().onCompletion(null);
        assertEquals(oldPath, v.getVideoPath());
        v.getOnCompletionListener().onCompletion(null);
        assertEquals(oldPath, v.getVideoPath());
    }
}
