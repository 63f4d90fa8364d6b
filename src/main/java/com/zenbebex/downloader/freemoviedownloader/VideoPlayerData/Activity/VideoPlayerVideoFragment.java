/*
 * Loads the device's videos through ListManagerDataa once storage and phone-state permissions are
 * held, groups them by folder, and lists one row per folder. onCreate checks permissions and
 * either registers this activity as the list manager's listener or requests the permissions; a
 * granted first result also registers it. Each onVideoListUpdate resets the working lists from
 * their backups, rebuilds the saved list and calls fetchFolderList. fetchFolderList builds one
 * My_activityAlbumDetail per folder, publishes them in the static ContantVideoUtils.groups, and
 * binds a new AlbumAdapterVideoPlayer. onDestroy unregisters the listener and clears the static
 * adapter.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbebex.downloader.freemoviedownloader.AdsShow.AppDetail;
import com.zenbebex.downloader.freemoviedownloader.AdsShow.Const;
import com.zenbebex.downloader.freemoviedownloader.R;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Adapter.AlbumAdapterVideoPlayer;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.ContantVideoUtils;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Interface.DataPlayerVideoListManager;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Interface.ViewDataPlayerListFragmentInterface;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.ListInfoPlayer;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.ListManagerDataa;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.My_activityAlbumDetail;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.VideoMyData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.VideoPlayerDataFolderListGenerator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoPlayerVideoFragment extends AppCompatActivity implements
        ViewDataPlayerListFragmentInterface, DataPlayerVideoListManager.VideoListManagerListener {


    /**
     * Recreated each time permission is confirmed; onDestroy unregisters whichever instance is
     * held last.
     */
    ListManagerDataa listManagerDataa;
    ListInfoPlayer listInfoPlayer;


    /**
     * Folder keys of the current map, rebuilt on every update and bind.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();

    private RecyclerView recyclerView;
    /**
     * Static, so it outlives the activity unless onDestroy clears it.
     */
    public static AlbumAdapterVideoPlayer albumAdapterVideoPlayer;

    ProgressBar title;

    /**
     * Each working collection is cleared and refilled from its backup, which keeps the same
     * collection objects rather than replacing them. The saved list is derived from the folder
     * map, so it must come after the map restore. fetchFolderList runs last because it reads the
     * restored map.
     */
    @Override
    public void onVideoListUpdate(ListInfoPlayer listInfoPlayer) {
        this.listInfoPlayer = listInfoPlayer;

        if (this.listInfoPlayer.getVideosList() != null) {
            this.listInfoPlayer.getVideosList().clear();
        }
        this.listInfoPlayer.getVideosList().addAll(this.listInfoPlayer.getVideoListBackUp());




        if (this.listInfoPlayer.getFolderListHashMap() != null) {
            this.listInfoPlayer.getFolderListHashMap().clear();
        }
        this.listInfoPlayer.getFolderListHashMap().putAll(this.listInfoPlayer.getFolderListHashMapBackUp());

        if (this.listInfoPlayer.getNewVideoList() != null) {
            this.listInfoPlayer.getNewVideoList().clear();
        }
        this.listInfoPlayer.getNewVideoList().addAll(this.listInfoPlayer.getNewVideoListBackUp());


        this.listInfoPlayer.setSavedVideoList(VideoPlayerDataFolderListGenerator.getSavedVideoListFromFolderHashMap(this.listInfoPlayer.getFolderListHashMap()));

        fetchFolderList();



    }

    /**
     * Before Android M, permissions are granted at install time, so registration happens at once.
     * From M on, both WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE must be granted. Returns true
     * when the listener was registered and false when a request was sent instead.
     */
    public boolean isStoragePermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {


                listManagerDataa = new ListManagerDataa(VideoPlayerVideoFragment.this, 3);
                listManagerDataa.registerListener(VideoPlayerVideoFragment.this);



                return true;
            } else {
                requestStorageAndPhonePermissions();
                return false;
            }
        } else {

            listManagerDataa = new ListManagerDataa(VideoPlayerVideoFragment.this, 3);
            listManagerDataa.registerListener(VideoPlayerVideoFragment.this);

            return true;
        }
    }

    /**
     * Both branches send the same request with code 1, and nothing is sent when every permission
     * is already held. For example, storage granted and phone state denied with a rationale gives
     * permissionsNeeded [READ_PHONE_STATE] and an empty label list, so the else branch requests
     * it.
     */
    private void requestStorageAndPhonePermissions() {

        List<String> missingPermissions = new ArrayList<>();
        List<String> permissionsNeeded = new ArrayList<>();

        if (!addPermission(permissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            missingPermissions.add("Read Storage");
        }

        if (!addPermission(permissionsNeeded, Manifest.permission.READ_PHONE_STATE)) {
            missingPermissions.add("Phone state");
        }

        if (permissionsNeeded.size() <= 0) {
            return;
        }

        if (missingPermissions.size() > 0) {
            for (int i = 0; i < 1; i++) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 1);
                }
            }
            return;
        } else {
            Log.e("outsiceforloop0", "forloop");

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 1);
            }
        }
    }

    /**
     * Adds the permission to the list whenever it is missing. Returns false only on M or later
     * when it is missing and shouldShowRequestPermissionRationale is false, which is the case
     * before the first request or after "don't ask again".
     */
    private boolean addPermission(List<String> permissionsList, String permission) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Registration depends only on grantResults[0], the first permission in the requested array.
     * That is WRITE_EXTERNAL_STORAGE whenever both were requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("requestcode", String.valueOf(grantResults));


        if (permissions.length >= 1 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            listManagerDataa = new ListManagerDataa(VideoPlayerVideoFragment.this, 3);
            listManagerDataa.registerListener(VideoPlayerVideoFragment.this);

        }
        // This runs after every result, granted or not, and shows the dialog whenever
        // system-settings write access is missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                setupdialog();
            }
        }

    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out. OK opens the system
     * write-settings screen for this package, and the outcome is not read back here.
     */
    private void setupdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Important!");
        builder.setCancelable(false);
        builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        // The banner is added only when Const.isadmob is set, with the unit id from
        // AppDetail.ad_banner.
        if (Const.isadmob) {
            View adMobContainer = findViewById(R.id.adMobView);
            com.google.android.gms.ads.AdView adMobView = new com.google.android.gms.ads.AdView(this);
            adMobView.setAdSize(AdSize.SMART_BANNER);
            adMobView.setAdUnitId(AppDetail.ad_banner);
            ((RelativeLayout) adMobContainer).addView(adMobView);
            // Initiate a generic request to load it with an ad
            adMobView.loadAd(new AdRequest.Builder().build());
        }

        // The permission check runs before the recycler is found and configured below.
        isStoragePermissionGranted();

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A grid with one span, so folders appear as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(VideoPlayerVideoFragment.this, 1));
    }


    /**
     * Iteration follows HashMap key order, so folders are not sorted. For each folder, the bucket
     * id and display name come from its first video, so each list must be non-empty. The size is
     * the video count as text, for example "3" for three videos.
     */
    public void fetchFolderList() {


        stringArrayList = new ArrayList<>();
        stringArrayList.addAll(this.listInfoPlayer.getFolderListHashMap().keySet());



        HashMap<String, List<VideoMyData>> folderMap = this.listInfoPlayer.getFolderListHashMap();


        ArrayList<My_activityAlbumDetail> arrfolderdata = new ArrayList<>();

        for (String s : folderMap.keySet()) {

            List<VideoMyData> list = folderMap.get(s);
            ArrayList<VideoMyData> videoMyData = new ArrayList<>();
            videoMyData.addAll(list);

            My_activityAlbumDetail my_activityAlbumDetail = new My_activityAlbumDetail();

            my_activityAlbumDetail.setFolderPath1(s);
            my_activityAlbumDetail.setPathlist(videoMyData);
            my_activityAlbumDetail.setBucket_id(list.get(0).bucket_id);
            my_activityAlbumDetail.setid(list.get(0).bucket_id);
            my_activityAlbumDetail.setSize(String.valueOf(list.size()));
            my_activityAlbumDetail.setFoldername1(list.get(0).bucket_name);


            arrfolderdata.add(my_activityAlbumDetail);


        }
        // Replaces the shared static list. PlayerVideoListActivity.startAct indexes into it with
        // group_pos, so the indices follow this build order.
        ContantVideoUtils.groups = new ArrayList<My_activityAlbumDetail>();
        ContantVideoUtils.groups.clear();
        ContantVideoUtils.groups.addAll(arrfolderdata);


        // A new adapter is created on every update rather than reusing the old one.
        albumAdapterVideoPlayer = new AlbumAdapterVideoPlayer(this, this, ContantVideoUtils.groups);

        recyclerView.setAdapter(VideoPlayerVideoFragment.albumAdapterVideoPlayer);
        albumAdapterVideoPlayer.notifyDataSetChanged();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This activity no longer hears the list manager, and the static adapter lets it go.
        if (listManagerDataa != null) {
            listManagerDataa.unRegisterListener();
        }
        albumAdapterVideoPlayer = null;
    }

    /**
     * Records the list and its folder keys, then logs and toasts the folder count. It does not
     * build rows; only onVideoListUpdate calls fetchFolderList.
     */
    @Override
    public void bindVideoList(ListInfoPlayer videoListPlayer) {
        listInfoPlayer = videoListPlayer;
        stringArrayList = new ArrayList<>();
        stringArrayList.addAll(videoListPlayer.getFolderListHashMap().keySet());
        Log.e("TAG", "bindVideoList: "+videoListPlayer.getFolderListHashMap().size());
        Toast.makeText(this, " >>> "+videoListPlayer.getFolderListHashMap().size(), Toast.LENGTH_SHORT).show();
    }


}
