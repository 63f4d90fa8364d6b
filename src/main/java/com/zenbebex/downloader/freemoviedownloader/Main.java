/*
 * Runs the home screen, linking six menu tiles to feature screens and putting an interstitial ad
 * in front of most of them. onCreate sets up two Google Mobile Ads interstitials when
 * Const.isadmob is true and two Facebook interstitials when Const.isfb is true. It also loads a
 * Facebook native banner that replaces a shimmer placeholder once it arrives. A tap goes through
 * onClick to clicked, which either shows a loaded ad after a short spinner delay or opens the
 * target screen at once; each ad's close callback opens that same screen and then loads the next
 * ad. The shared is_click code remembers the chosen screen so onRequestPermissionsResult can open
 * it after a grant, while onResume turns an incoming VIEW intent into a local file path.
 */
package com.zenbebex.downloader.freemoviedownloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenbebex.downloader.freemoviedownloader.AdsShow.AdExitActivity;
import com.zenbebex.downloader.freemoviedownloader.AdsShow.AppDetail;
import com.zenbebex.downloader.freemoviedownloader.AdsShow.Const;
import com.zenbebex.downloader.freemoviedownloader.AdsShow.TransparentProgressDialog;
import com.zenbebex.downloader.freemoviedownloader.FileUtilss.SaveUtilsData;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Activity.VideoPlayerVideoFragment;
import com.zenbebex.downloader.freemoviedownloader.VideoPlayerData.Model.VideoMyData;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the listener for every tile, so all taps arrive in onClick.
 */
public class Main extends AppCompatActivity implements View.OnClickListener {


    /**
     * Replaced by a new empty list on every onResume and then searched for an entry whose path
     * matches the intent's path.
     */
    ArrayList<VideoMyData> allFileDatas;

    private LinearLayout lytVideoSearching, lytHelp, lytRateUs, lytShareApp, lytGallery, facebook_click;
    CoordinatorLayout coordinatorLayout;
    private LinearLayout adView;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd, mInterstitialAd1;
    /**
     * Destination code of the last chosen tile: 1 search, 2 video list, 3 Facebook download, 4
     * video player, 5 help. onRequestPermissionsResult reads it to open the screen the user picked
     * once permission is granted; the initial 0 opens nothing.
     */
    private int is_click = 0;
    String more_app_url = null;
    /**
     * Built during field initialisation with this activity, before onCreate runs; only the help
     * tile uses it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    String share_app_url = null;
    /**
     * Set back to true on each onResume.
     */
    boolean flagvideo = true;

    private NativeBannerAd nativeBannerAd;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    private NativeAdLayout nativeAdLayout;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Spinner shown while an interstitial is about to appear.
     */
    TransparentProgressDialog pd;
    /**
     * Placeholder layout that is hidden once the native banner has loaded.
     */
    RelativeLayout rel;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pd = new TransparentProgressDialog(this, R.drawable.spinner);

        // Two Google interstitials, each bound to its own unit id: the first serves the search
        // tile and the second the rate-us tile.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppDetail.ad_inter);

        mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(AppDetail.ad_inter2);

        // The Facebook placement ids are shuffled, so each launch gives the two interstitials a
        // random pair. AppDetail.fbinter needs at least two entries, or list.get(1) throws
        // IndexOutOfBoundsException. Both objects are built even when Const.isfb is false, but
        // they get listeners and loads only when it is true.
        List<String> list = new ArrayList<>(Arrays.asList(AppDetail.fbinter));
        Collections.shuffle(list);
        interstitialAd = new InterstitialAd(this, list.get(0));
        interstitialAd1 = new InterstitialAd(this, list.get(1));


        if (Const.isfb) {
            try {
                // Interstitial for the Facebook-download tile. When the user closes it, the
                // spinner is dismissed and the screen opens if permission is held; a fresh ad is
                // then loaded so the next tap can show one.
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        pd.dismiss();
                        // Recorded before the permission check, so a later grant can still open
                        // this screen.
                        is_click = 3;
                        if (SaveUtilsData.checkPermission(Main.this)) {
                            startActivity(new Intent(Main.this, MyFaceBookVideoDownload.class));
                        } else {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                        }
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });
                // Starts the first load. isAdLoaded later decides in clicked whether a tap shows
                // the ad or goes straight to the screen; a setup exception is swallowed here.
                interstitialAd.loadAd();


            } catch (Exception e) {
            }


            try {
                // Uses the same pattern for the gallery tile, which opens VideoActivity with code
                // 2.
                interstitialAd1.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        pd.dismiss();
                        is_click = 2;
                        if (SaveUtilsData.checkPermission(Main.this)) {
                            startActivity(new Intent(Main.this, VideoActivity.class));

                        } else {
                            Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                        }
                        interstitialAd1.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {


                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });
                interstitialAd1.loadAd();


            } catch (Exception e) {
            }

        }


        if (Const.isadmob) {
            // Interstitial for the search tile. onAdClosed opens SearchActivity with code 1, then
            // requests the next ad with a new AdRequest so a later tap has one ready.
            mInterstitialAd.setAdListener(new AdListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onAdClosed() {

                    is_click = 1;
                    if (SaveUtilsData.checkPermission(Main.this)) {
                        startActivity(new Intent(Main.this, SearchActivity.class));
                    } else {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                    }

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

        }


        if (Const.isadmob) {
            // Interstitial for the rate-us tile. Closing it opens VideoPlayerVideoFragment with
            // code 4, the same screen the tile opens when no ad is loaded.
            mInterstitialAd1.setAdListener(new AdListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onAdClosed() {

                    is_click = 4;
                    if (SaveUtilsData.checkPermission(Main.this)) {
                        startActivity(new Intent(Main.this, VideoPlayerVideoFragment.class));
                    } else {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                    }


                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd1.loadAd(adRequest);
                }

                @Override
                public void onAdLoaded() {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd1.loadAd(adRequest);
        }


        // Views must be bound before InternetConnection runs, because its snackbar is anchored on
        // coordinatorLayout.
        findViews();
        // Checked once at launch; the boolean result is not used here.
        SaveUtilsData.checkPermission(this);
        InternetConnection();
        rel = findViewById(R.id.rel);

        // The shimmer animates in the placeholder until the native banner arrives.
        mShimmerViewContainer = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer.startShimmerAnimation();

        // Shuffled like the interstitial ids, so get(0) picks a random placement id; the array
        // must not be empty.
        List<String> list1 = new ArrayList<>(Arrays.asList(AppDetail.fbnativebanner));
        Collections.shuffle(list1);


        if (Const.isfb) {
            nativeBannerAd = new NativeBannerAd(this, list1.get(0));
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Shows the SDK's error text to the user. The shimmer keeps running and the
                    // placeholder stays visible.
                    Toast.makeText(getApplicationContext(), "" + adError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    // Ad error callback

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignore callbacks for any ad other than the current one
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    rel.setVisibility(View.GONE);
                    mShimmerViewContainer.stopShimmerAnimation();
                    inflateAd(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback


                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }
            });

            // Request an ad
            nativeBannerAd.loadAd();
        }

    }


    /**
     * Handles every tile except share. When an ad is ready, it shows the spinner, waits, then
     * shows the ad and leaves navigation to the ad's close callback. Otherwise it sets is_click
     * and opens the screen, or shows a toast when checkPermission returns false.
     */
    private void clicked(View v) {
        if (v == lytVideoSearching) {
            if (mInterstitialAd.isLoaded()) {
                pd.show();
                // Google ads wait 3000 ms and dismiss the spinner themselves right after show.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd.show();
                        pd.dismiss();
                    }
                }, 3000);

            } else {
                is_click = 1;
                if (SaveUtilsData.checkPermission(this)) {
                    startActivity(new Intent(this, SearchActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                }
            }

        } else if (v == lytGallery) {

            // Falls back to direct navigation when the ad is null or not yet loaded.
            if (interstitialAd1 == null || !interstitialAd1.isAdLoaded()) {
                is_click = 2;
                if (SaveUtilsData.checkPermission(this)) {
                    startActivity(new Intent(this, VideoActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                }
            } else {
                // Facebook ads wait 1200 ms; the spinner is dismissed in onInterstitialDismissed
                // instead.
                pd.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd1.show();
                    }
                }, 1200);
            }


        } else if (v == facebook_click) {

            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                is_click = 3;

                if (SaveUtilsData.checkPermission(this)) {
                    startActivity(new Intent(this, MyFaceBookVideoDownload.class));

                } else {


                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                }


            } else {
                pd.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.show();
                    }
                }, 1200);


            }

        } else if (v == lytHelp) {

            // Help goes through a StartApp ad. HelpActivity opens both when the ad is hidden and
            // when it could not be shown, so the user reaches help either way; is_click is not
            // changed on this path.
            startAppAd.showAd(new AdDisplayListener() {

                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    startActivity(new Intent(Main.this, HelpActivity.class));
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    startActivity(new Intent(Main.this, HelpActivity.class));
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {


                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {


                }
            });

        } else if (v == lytShareApp) {
            SaveUtilsData.ShareApp(Main.this, share_app_url);

        } else if (v == lytRateUs) {
            // The rate-us tile follows the search tile's pattern, using the second Google
            // interstitial and VideoPlayerVideoFragment.
            if (mInterstitialAd1.isLoaded()) {
                pd.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mInterstitialAd1.show();
                        pd.dismiss();
                    }
                }, 3000);

            } else {
                is_click = 4;
                if (SaveUtilsData.checkPermission(this)) {
                    startActivity(new Intent(this, VideoPlayerVideoFragment.class));
                } else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

                }
            }


        } else if (v == facebook_click) {
            SaveUtilsData.MoreApp(Main.this, more_app_url);

        }

    }

    /**
     * Opens the screen recorded in is_click when the first permission in the result was granted.
     * An empty grantResults array counts as denied and shows the toast. requestCode is not
     * examined, so every permission result takes this path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (is_click == 1) {
                startActivity(new Intent(Main.this, SearchActivity.class));
            } else if (is_click == 2) {
                startActivity(new Intent(Main.this, VideoActivity.class));
            } else if (is_click == 3) {
                startActivity(new Intent(Main.this, MyFaceBookVideoDownload.class));
            } else if (is_click == 4) {
                startActivity(new Intent(Main.this, VideoPlayerVideoFragment.class));
            } else if (is_click == 5) {
                startActivity(new Intent(Main.this, HelpActivity.class));
            }


        } else {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.info_permission_denied), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Binds the six tiles and makes this activity each one's listener. Each id must exist in
     * activity_main, or setOnClickListener throws NullPointerException.
     */
    private void findViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        lytVideoSearching = findViewById(R.id.lyt_video_searching);
        lytGallery = findViewById(R.id.lyt_gallery);
        lytHelp = findViewById(R.id.lyt_help);
        lytRateUs = findViewById(R.id.lyt_rate_us);
        lytShareApp = findViewById(R.id.lyt_share_app);
        facebook_click = findViewById(R.id.facebook_click);

        lytVideoSearching.setOnClickListener(this);
        lytGallery.setOnClickListener(this);
        lytHelp.setOnClickListener(this);
        lytRateUs.setOnClickListener(this);
        lytShareApp.setOnClickListener(this);
        facebook_click.setOnClickListener(this);
    }

    /**
     * Sends every tile except share to clicked; share calls SaveUtilsData.ShareApp directly, with
     * no ad.
     */
    @Override
    public void onClick(View v) {

        if (v == lytVideoSearching) {

            clicked(v);
        } else if (v == lytGallery) {

            clicked(v);
        } else if (v == lytHelp) {


            clicked(v);
        } else if (v == lytShareApp) {

            SaveUtilsData.ShareApp(Main.this, share_app_url);
        } else if (v == lytRateUs) {

            clicked(v);
        } else if (v == facebook_click) {


            clicked(v);

        }
    }

    /**
     * Shows an indefinite red snackbar when offline. Tapping RETRY dismisses it and runs the check
     * again, which shows a new snackbar if still offline and nothing once connected.
     */
    public void InternetConnection() {
        if (!(SaveUtilsData.isNetworkConnected(this))) {
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InternetConnection();
                }
            });
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            View sbView = snackbar.getView();
            // snackbar_text is the Material library's id for the message view inside the snackbar.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        }

    }

    /**
     * Tries to turn the launching intent into a local path. Content URIs from media or mms are
     * looked up in the DATA column, and mail attachment providers are copied to Download. Other
     * content URIs use their path part, and any other data uses the raw data string.
     */
    @Override
    public void onResume() {
        super.onResume();


        flagvideo = true;
        allFileDatas = new ArrayList<>();
        VideoMyData videoData = null;
        String path = null;
        String filePath = null;


        // Resolve a file path from a VIEW intent's data
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {

            // Only content URIs go through the resolver; a null or other scheme falls to the
            // data-string branch below.
            if (getIntent().getData() != null && getIntent().getData().getScheme() != null
                    && getIntent().getData().getScheme().equals("content")) {

                // For media and mms providers the file path is read from the DATA column. An empty
                // cursor leaves filePath, and so path, null.
                if (getIntent().getData().getHost().equals("media") || getIntent().getData().getHost().equals("mms")) {
                    // A failed query, or a provider without a DATA column making
                    // getColumnIndexOrThrow throw, is swallowed, leaving path null.
                    try {
                        Cursor cursor = getContentResolver().query(getIntent().getData(),
                                new String[]{MediaStore.MediaColumns.DATA},
                                null,
                                null,
                                null);

                        if (cursor != null) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

                            if (cursor.moveToFirst()) {
                                filePath = cursor.getString(column_index);
                            }

                            cursor.close();
                        }
                    } catch (Exception e) {
                    }
                    path = filePath;

                } else if (getIntent().getData().getHost().equals("com.fsck.k9.attachmentprovider") || getIntent().getData().getHost().equals("gmail-ls")) {
                    // Copy the attachment into the Download folder
                    try {
                        // Only the display name is queried; it becomes the file name under
                        // Download.
                        Cursor cursor = getContentResolver().query(getIntent().getData(), new String[]{
                                        OpenableColumns.DISPLAY_NAME},
                                null, null, null);

                        if (cursor != null) {
                            cursor.moveToFirst();

                            // An empty result makes getString throw; the cursor is closed either way.
                            String filename;
                            try {
                                filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            } finally {
                                cursor.close();
                            }

                            // Targets the Download folder on primary external storage.
                            File downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/");
                            File outFile = new File(downloadDir, filename);

                            // The canonical target must lie strictly inside the Download folder. A
                            // display name such as ../x.mp4 resolves to the storage root and fails
                            // this test, so nothing is copied and path stays null.
                            if (outFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                                // Both streams are closed even when a read or write fails.
                                try (InputStream input = getContentResolver().openInputStream(getIntent().getData());
                                     OutputStream output = new FileOutputStream(outFile)) {
                                    // Copies in chunks of up to 1024 bytes until read returns -1;
                                    // FileOutputStream replaces any existing file with the same
                                    // name.
                                    int read;
                                    byte[] bytes = new byte[1024];
                                    while ((read = input.read(bytes)) >= 0) {
                                        output.write(bytes, 0, read);
                                    }
                                }
                                // Set only after the copy has finished without an exception.
                                path = Environment.getExternalStorageDirectory().getPath() + "/Download/" + filename;
                            }

                        }
                    } catch (Exception e) {
                    }
                } else {
                    path = getIntent().getData().getPath();
                }
            } else if (getIntent().getDataString() != null) {

                String dataString = getIntent().getDataString();
                // A string with no slash is treated as percent-encoded and decoded, e.g. a%20b.mp4
                // becomes a b.mp4; a failed decode keeps the original string.
                if (!dataString.contains("/")) {
                    try {
                        dataString = URLDecoder.decode(dataString, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
                path = dataString;
            }
        }


        if (path != null) {
            for (VideoMyData lData : allFileDatas) {
                if (Uri.encode(lData.path, "@#&=*+-_.,:!?()/~'%").replace("{", "%7b").replace("}", "%7d")
                        .equalsIgnoreCase(path.replace("file:///storage", "/storage")
                                .replace("file://storage", "/storage")
                                .replace("file:/storage", "/storage"))) {
                    videoData = lData;
                    break;
                }
            }
            if (videoData != null) {
                allFileDatas.indexOf(videoData);

                return;
            }
        }
    }

    /**
     * Writes one string to the private pref file. commit blocks until the write finishes, and its
     * boolean result is ignored.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();


    }

    /**
     * Lays out the loaded banner inside native_ad_container. unregisterView first drops any
     * earlier binding, and the inflated row is attached by addView, so inflate only takes layout
     * params from the parent. The title and call-to-action are the clickable views, and the icon
     * view receives the ad image.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Main.this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner, nativeAdLayout, false);
        nativeAdLayout.addView(adView);


        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad choices view goes in at index 0 after the container is cleared.
        AdOptionsView adOptionsView = new AdOptionsView(Main.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);


        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    /**
     * Returns the stored string, or "0" when the key is absent.
     */
    private String getpreferences(String name) {
        SharedPreferences settings = getSharedPreferences("pref", MODE_PRIVATE);
        return settings.getString(name, "0");

    }

    /**
     * super finishes this activity and finishAffinity closes the rest of the task; AdExitActivity
     * is then started as a new screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
        startActivity(new Intent(Main.this, AdExitActivity.class));


    }


}
