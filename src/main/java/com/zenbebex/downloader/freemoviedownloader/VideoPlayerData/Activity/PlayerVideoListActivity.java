/*
 * Shows the videos of one folder as a vertical list and hands a chosen video, with the rest of its
 * list, to the VideoPlayer screen. onCreate wires the back button and calls initView. initView
 * reads the file list, group position and bucket id from the launching intent's extras, binds a
 * FilesGridDataAdapter to them, and shows the first file's parent directory as the location label.
 * startAct turns a bundled list into plain paths and opens VideoPlayer at the chosen index. When
 * Const.isfb is set, a banner ad is added, and its load callback stops and hides the shimmer
 * placeholder.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbebex.downloader.freemoviedownloader.AdsShow.AppDetail;
import com.zenbebex.downloader.freemoviedownloader.AdsShow.Const;
import com.zenbebex.downloader.freemoviedownloader.R;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayer;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Adapter.FilesGridDataAdapter;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.ConnectionDetectorVideoPlayer;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.ContantVideoUtils;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.PlayerUtilsData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.VideoMyData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.PreferencesManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayerVideoListActivity extends AppCompatActivity {

    private ProgressBar images_loader;
    private LinearLayout noMediaLayout ;

    private RecyclerView recyclerView ;
    private ArrayList<VideoMyData> tempPhotoList;
    private PlayerUtilsData utils;
    String bucket_id = "";

    public ImageView iv_SearchView;

    public AutoCompleteTextView searchBox;

    public TextView tvTital;

    public FilesGridDataAdapter imagesListAdapter;

    ImageView menu_allselect, menu_share, menu_delete;


    LinearLayout lin_last_play;

    /**
     * Replaced in initView by the "FilesList" extra; initView then reads index 0, so the list must
     * hold at least one item.
     */
    ArrayList<VideoMyData> filesList = new ArrayList<>();
    public TextView tvLocation;

    /**
     * Starts as "0" and is replaced by the "group_pos" extra; Integer.valueOf and Integer.parseInt
     * throw on anything that is not a decimal integer string, null included.
     */
    String group_pos = "0";

    Context mContext ;


    ConnectionDetectorVideoPlayer cd;
    /**
     * Set once in initView from the connection detector and not refreshed afterwards.
     */
    Boolean isInternetPresent = false;

    private Toolbar toolbar;
    private AdView adView;

    private ShimmerFrameLayout mShimmerViewContainer;


    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd1;
    private boolean readyToPurchase = false;

    public static Handler VideoFragment_Handler;

    public static int num = 1;
    RelativeLayout rel;


    /**
     * TextUtils.isEmpty covers both null and "", so neither reaches URLUtil.isValidUrl; every
     * other string gets that call's verdict.
     */
    public static boolean isValidURL(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (URLUtil.isValidUrl(url)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * finish() only marks the activity as finishing, so the selection reset below still runs; the
     * size check keeps it from running on an empty list.
     */
    @Override
    public void onBackPressed() {
      finish();
        if (filesList.size() > 0) {
            imagesListAdapter.removeSelection();

        }
    }

    /**
     * The list that gets played is the "Data" list from the bundle, because it is assigned last.
     * The lookup in ContantVideoUtils.groups still runs, so group_pos must be a valid index there.
     * pos must also be in range, since the log line reads data.get(pos). For example, a bundle
     * list of three videos and pos 1 gives video_path [p0, p1, p2] and the extra "position" = "1".
     */
    public void startAct(final int pos, int position, Bundle bundle) {
        data = new ArrayList<>();
        data = ContantVideoUtils.groups.get(Integer.parseInt(group_pos)).getPathlist();

        data = (ArrayList<VideoMyData>) bundle.getSerializable("Data");
        Log.e("data",""+data);

        Log.e("position",""+data.get(pos).path);

        // The path list is reused across calls, so it is cleared first; it is then refilled in
        // list order, so index pos still points at the chosen video.
        video_path.clear();
        for (int i = 0; i < data.size(); i++) {
            Log.e("path", data.get(i).path);
            video_path.add(data.get(i).path);
        }
        final Intent intent = new Intent(PlayerVideoListActivity.this, VideoPlayer.class);
        intent.putStringArrayListExtra("video_path",video_path);
        intent.putExtra("position",String.valueOf(pos));
        startActivity(intent);
    }


    /**
     * Public and overwritten on every startAct call.
     */
    public ArrayList<VideoMyData> data = new ArrayList<>();

    private ArrayList<String> video_path = new ArrayList<>();


    @Override
    protected void onPause() {
        super.onPause();
    }

    boolean resolution, location, file_extention, size, thumbnail, length;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) { super.onActivityResult(requestCode, resultCode, data); }

    /**
     * Deletes the MediaStore rows whose DATA column equals the file's absolute path, through the
     * external Files content URI. A second delete is attempted only if the file still exists on
     * disk. The result comes from File.exists afterwards, not from the row counts: true means the
     * file is gone.
     */
    public static boolean delete(final Context context, final File file) {

        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");

        contentResolver.delete(filesUri, where, selectionArgs);

        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);

        }
        return !file.exists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.fragment_video_list);


        ImageView ivback = findViewById(R.id.back);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


        // Assigned before initView, because initView passes mContext to the adapter and to
        // PreferencesManager.
        mContext = getApplicationContext();
        initView();

        Log.e("Listdddd", "" + filesList);

         // Looked up here so that the ad listener can hide this container once a banner has
         // loaded.
         rel = findViewById(R.id.rel);


        mShimmerViewContainer = findViewById(R.id.native_ad_container1);
        // The shimmer is stopped only inside onAdLoaded, so it keeps running when Const.isfb is
        // false or no ad arrives.
        mShimmerViewContainer.startShimmerAnimation();



        if (Const.isfb) {
            // The configured ids are copied into a list and shuffled, so each launch uses a random
            // id; get(0) needs at least one id.
            List<String> bannerIds = new ArrayList<>(Arrays.asList(AppDetail.fbbannerid));
            Collections.shuffle(bannerIds);
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            adView = new AdView(getApplicationContext(), bannerIds.get(0), AdSize.BANNER_320_50);
            adViewContainer.addView(adView);
            adView.loadAd();

            // Of the listener callbacks, only onAdLoaded acts; the others are left empty.
            adView.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    mShimmerViewContainer.stopShimmerAnimation();
                    rel.setVisibility(View.GONE);

                }
            });

        }
    }

    /**
     * Fills the fields from the intent and binds the adapter. The recycler stays hidden until the
     * adapter is attached.
     */
    private void initView() {

        tvLocation = findViewById(R.id.location);

        images_loader = findViewById(R.id.images_loader);
        noMediaLayout = findViewById(R.id.noMediaLayout);
        recyclerView = findViewById(R.id.Image_recyclerview2);
        recyclerView.setVisibility(View.GONE);
        cd = new ConnectionDetectorVideoPlayer(getApplicationContext());

        isInternetPresent = cd.isConnectingToInternet();

        ArrayList<VideoMyData> oldDataList = new ArrayList<>();

        // Any exception while reading extras is swallowed, and the fields keep their defaults: an
        // empty filesList and group_pos "0". A missing "FilesList" key leaves filesList null.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                this.filesList = new ArrayList<>();
                filesList = (ArrayList<VideoMyData>) extras.getSerializable("FilesList");

                group_pos = extras.getString("group_pos");

                bucket_id = extras.getString("bucket_id");


            }

        } catch (Exception e) {

        }
        Log.e("TAG", "lin_video_cutter: " + filesList.size() + " ?? " + group_pos);
        oldDataList.size();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlayerVideoListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets both the activity and the application context, the file list, and the
        // parsed group index.
        imagesListAdapter = new FilesGridDataAdapter(PlayerVideoListActivity.this, mContext, filesList, Integer.valueOf(group_pos));

        recyclerView.setAdapter(imagesListAdapter);
        recyclerView.setVisibility(View.VISIBLE);


        // The label is the parent directory of the first file's path, for example
        // "/storage/x/Movies" for "/storage/x/Movies/a.mp4"; this needs a non-empty list.
        tvLocation.setText(new File(filesList.get(0).path).getParent());

        // The label is visible only when the stored "location" preference equals 4, and hidden for
        // any other value.
        if (PreferencesManager.getLocation(mContext, "location") == 4) {

            tvLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocation.setVisibility(View.GONE);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {



        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Writes to the private "pref" file; commit() writes synchronously on the calling thread.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "0" when the key has never been saved.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");
    }



}
