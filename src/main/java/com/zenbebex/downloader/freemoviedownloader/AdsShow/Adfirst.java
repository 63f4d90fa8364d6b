/*
 * Launch screen that sets up several ad libraries, shows one native ad and a three-column grid of
 * other apps, and sends the user onward. onCreate takes the grid list from a JSON string cached in
 * the "pref" preferences, or starts DownloadAppGrid when none is cached for today. That task
 * fetches the list in the background and copies it into AppDetail's shared static lists, which the
 * grid shows. The Start button shows a preloaded interstitial, if one is ready, before opening
 * Main; the other buttons open store pages or the privacy screen. A counter request is sent only
 * on the first launch, as tracked by checkNewInstall.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbebex.downloader.freemoviedownloader.Main;
import com.zenbebex.downloader.freemoviedownloader.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Adfirst extends AppCompatActivity {

    /**
     * Created only once a native ad has loaded, then added to native_ad_container.
     */
    private NativeAdScrollView nativeAdScrollView;

    ListView lv_data;
    /**
     * Boolean key in the preferences file named after the package, which is separate from the
     * "pref" file used by SavePreferences.
     */
    private static String INSTALL_PREF = "new_install";
    TextView txt_start_privacy;
    private LinearLayout startAct, moreact, rate;
    RelativeLayout rel;
    /**
     * Shown just before the interstitial and closed only in onInterstitialDismissed.
     */
    TransparentProgressDialog pd;
    /**
     * Null until it is set further down in onCreate, so the notify on the cached-list path is
     * skipped and the new adapter reads the filled lists instead.
     */
    private AdDataAdapter adapterStart;

    /**
     * Parse state shared by onCreate and DownloadAppGrid's background thread; jsonObject holds the
     * whole response first and then each item in turn.
     */
    JSONArray json_results;
    JSONObject jsonObject;
    String responsestr;

    RecyclerView recyclerView;
    NativeAdLayout native_ad_container;
    private NativeAdsManager manager;
    private InterstitialAd interstitialAd;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // StartApp is set up with fixed targeting preferences before the layout is inflated, and
        // its splash ad is turned off.
        StartAppSDK.init(this, getString(R.string.startapp_id), new SDKAdPreferences()
                .setAge(35)
                .setGender(SDKAdPreferences.Gender.MALE), true);
        StartAppAd.disableSplash();
        setContentView(R.layout.adfirst);

        // initialize adMob
        if (Const.isadmob) {
            MobileAds.initialize(Adfirst.this, AppDetail.ad_appid);
        }
        AudienceNetworkInitializeHelper.initialize(Adfirst.this);

        // initialize OneSignal
        OneSignal.startInit(this).init();

        rel = findViewById(R.id.rel);

        // The shimmer placeholder runs until a native ad arrives; on a load error it keeps
        // running.
        mShimmerViewContainer = findViewById(R.id.native_ad_container1);
        mShimmerViewContainer.startShimmerAnimation();

        native_ad_container = findViewById(R.id.native_ad_container);
        recyclerView = findViewById(R.id.recycle_view_exit);

        // Copied into a mutable list so it can be shuffled; taking element 0 afterwards picks one
        // native placement id at random on each launch.
        final List<String> list = new ArrayList<String>(Arrays.asList(AppDetail.fbnative));
        pd = new TransparentProgressDialog(Adfirst.this, R.drawable.spinner);

        Collections.shuffle(list);
        if (Const.isfb) {
            // Requests a single ad from the chosen placement.
            manager = new NativeAdsManager(Adfirst.this, list.get(0), 1);
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {

                    // The placeholder is hidden only on success; onAdError leaves it and the
                    // shimmer as they are.
                    rel.setVisibility(View.GONE);
                    mShimmerViewContainer.stopShimmerAnimation();
                    nativeAdScrollView = new NativeAdScrollView(Adfirst.this, manager, NativeAdView.Type.HEIGHT_300);
                    native_ad_container.addView(nativeAdScrollView);

                }

                @Override
                public void onAdError(AdError adError) {
                }
            });
            manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        }

        // Today as yyyy-MM-dd, compared with the stored "curr_date" so the grid is refreshed once
        // per calendar day: if the stored date is yesterday, the date is updated and "jsonObject"
        // is reset to "0", so a download runs below; on the same day the cached JSON is reused.
        final Date date1 = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf1.format(date1);

        // "0" is getpreferences' default, so this branch means the date was never stored;
        // "jsonObject" is also unset then, so a download follows.
        if (getpreferences("curr_date").equalsIgnoreCase("0")) {

            SavePreferences("curr_date", date);

        } else {

            if (!getpreferences("curr_date").equalsIgnoreCase(date)) {

                SavePreferences("curr_date", date);
                SavePreferences("jsonObject", "0");

            }
        }
        // "0" means there is no cached response, either on first launch or after a new day reset
        // it.
        if (getpreferences("jsonObject").equalsIgnoreCase("0")) {
            new DownloadAppGrid().execute();
        } else {
            try {
                // Cleared before refilling so that a repeated onCreate does not append duplicates.
                AppDetail.Appname.clear();
                AppDetail.Applink.clear();
                AppDetail.Appicon.clear();

                jsonObject = new JSONObject(getpreferences("jsonObject"));

                if (jsonObject.getJSONArray("data") != null) {

                    json_results = jsonObject.getJSONArray("data");
                    // An empty cached list starts a fresh download; the loop below then adds
                    // nothing.
                    if (json_results.length() == 0) {
                        new DownloadAppGrid().execute();
                    }

                    // Each item adds one entry at the same index to all three lists, which keeps
                    // them parallel. A missing key throws and ends the loop, so only the items
                    // read before it are kept.
                    for (int i = 0; i < json_results.length(); i++) {

                        jsonObject = (JSONObject) json_results.get(i);
                        String appname = jsonObject.getString("appName");
                        String appicon = jsonObject.getString("appIcon");
                        String applink = jsonObject.getString("appPackageName");

                        AppDetail.Appname.add(appname);
                        AppDetail.Appicon.add(appicon);
                        AppDetail.Applink.add(applink);
                    }

                    if (adapterStart != null) {
                        adapterStart.notifyDataSetChanged();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // checkNewInstall returns false on its first call and records the install, so the counter
        // is sent once while that flag stays set. First launch: false, and the request is sent.
        // Later launches: true, and it is skipped.
        if (!checkNewInstall(this)) {
            new AppDownloadCounter().execute();
        }

        txt_start_privacy = findViewById(R.id.txt_start_privacy);
        startAct = findViewById(R.id.start);
        moreact = findViewById(R.id.more);
        rate = findViewById(R.id.rate);
        adapterStart = new AdDataAdapter(Adfirst.this);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(Adfirst.this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterStart);

        // The same shuffle-and-take-first choice as for the native ids, applied here to the
        // interstitial ids.
        final List<String> list1 = new ArrayList<String>(Arrays.asList(AppDetail.fbinter));
        Collections.shuffle(list1);

        // Created even when isfb is false, so onDestroy can always destroy it; it is loaded only
        // when isfb is true.
        interstitialAd = new InterstitialAd(Adfirst.this, list1.get(0));

        if (Const.isfb) {
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        pd.dismiss();
                        Intent intent = new Intent(Adfirst.this, Main.class);
                        // If Main is already in the back stack, the activities above it are closed
                        // instead of a new Main being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Reloads so that a fresh ad is ready if the user comes back and taps
                        // Start again.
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
                });
                // If setup throws, the ad stays unloaded, so Start falls back to opening Main
                // directly.
                interstitialAd.loadAd();
            } catch (Exception e) {

            }
        }

        startAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad is shown only when one has loaded; otherwise Start goes straight to Main.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // The dialog covers the 1200 ms delay before show(). Main is opened from
                    // onInterstitialDismissed, so it appears only after the ad is closed.
                    pd.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                        }
                    }, 1200);
                } else {
                    Intent intent = new Intent(Adfirst.this, Main.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        moreact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens Const.MoreApp with whatever app handles view intents for that URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.MoreApp)));
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Store page for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });

        txt_start_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), AdPrivacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

    }

    // Returns whether the app was launched before; marks it as launched on the first call.
    public static boolean checkNewInstall(Context appContext)
    {
        // A separate preferences file named after the package, not the "pref" file.
        SharedPreferences mainPref = appContext.getSharedPreferences(appContext.getPackageName(), MODE_PRIVATE);

        boolean currentStatus = mainPref.getBoolean(INSTALL_PREF,false);

        if(!currentStatus) {
            // commit writes synchronously, so the flag is saved before the method returns.
            mainPref.edit().putBoolean(INSTALL_PREF,true).commit();
        }


        return currentStatus;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial and its listener, which hold this activity.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Fetches the grid list for this package, caches the raw JSON under "jsonObject" for the rest
     * of the day, and publishes the parsed entries on the main thread.
     */
    private class DownloadAppGrid extends AsyncTask<Void, Void, String> {

        // Filled off the main thread, then handed to AppDetail's lists in onPostExecute, since the
        // grid's adapter reads those lists on the main thread.
        private ArrayList<String> appnames, applinks, appicons;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... args) {

            String pkg_name = getApplicationContext().getPackageName();

            // A blocking GET on the background thread that passes the package name; a null
            // response counts as failure.
            responsestr = API.startSynchronousGetRequest(Adfirst.this, "http://apps-server.example/api/GetAppGrid.php", pkg_name);
            Log.i("response_login", "response_login:" + responsestr);

            //Process BAck the response here
            if (responsestr == null) {
                return "error";
            } else {

                try {
                    jsonObject = new JSONObject(responsestr);
                    Log.e("Json", String.valueOf(jsonObject));
                    // Stored as soon as the response parses as JSON, before its items are read;
                    // onCreate reuses it until the date changes.
                    SavePreferences("jsonObject", "" + jsonObject);

                    // New lists are filled off the main thread. They replace the shown ones, and
                    // the adapter is notified, in onPostExecute on the main thread.
                    appnames = new ArrayList<String>();
                    applinks = new ArrayList<String>();
                    appicons = new ArrayList<String>();

                    if (jsonObject.getJSONArray("data") != null) {

                        json_results = jsonObject.getJSONArray("data");

                        for (int i = 0; i < json_results.length(); i++) {

                            jsonObject = (JSONObject) json_results.get(i);
                            String appname = jsonObject.getString("appName");
                            String appicon = jsonObject.getString("appIcon");
                            String applink = jsonObject.getString("appPackageName");

                            appnames.add(appname);
                            appicons.add(appicon);
                            applinks.add(applink);
                        }

                    }

                    return "done";

                } catch (JSONException e) {
                    e.printStackTrace();
                    return "error";
                }

            }
        }

        @Override
        protected void onPostExecute(String result) {

            // The result string is not checked, so the adapter is refreshed after both "done" and
            // "error". The lists are replaced whenever the response parsed as JSON.
            if (appnames != null) {
                AppDetail.Appname.clear();
                AppDetail.Appname.addAll(appnames);
                AppDetail.Applink.clear();
                AppDetail.Applink.addAll(applinks);
                AppDetail.Appicon.clear();
                AppDetail.Appicon.addAll(appicons);
            }
            if (adapterStart != null) {
                adapterStart.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes to the "pref" file with commit, which blocks until written; it is also called from
     * DownloadAppGrid's background thread.
     */
    private void SavePreferences(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "0" for a missing key, and callers treat "0" as "not set", so a stored "0" cannot be
     * told apart from an absent key.
     */
    private String getpreferences(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");
    }

    /**
     * Sends the package name once per install; the response is only logged and never parsed.
     */
    private class AppDownloadCounter extends AsyncTask<String, String, String> {


        String responsestr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            String pkg_name = getApplicationContext().getPackageName();

            responsestr = API.startSynchronousGetRequest(Adfirst.this, "http://apps-server.example/api/SaveAppCount.php", pkg_name);
            Log.i("response_login", "response_login:" + responsestr);

            // The return value is unused; onPostExecute logs this task's own responsestr, which
            // shadows the activity's field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            Log.i("res_que", "res_que : " + responsestr);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and the exit screen is then started on top of whatever
        // remains.
        super.onBackPressed();
        startActivity(new Intent(Adfirst.this, AdExitActivity.class));
    }
}
