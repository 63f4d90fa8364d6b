/*
 * Static helpers that the screens share, with no instance state. folder_path is fixed once, when
 * the class is loaded, from the external storage root and folder_name. checkPermission checks
 * storage access and asks the user when it is missing. The URL helpers turn typed text into
 * something the browser can load: stdUrl adds a scheme to a bare address, getGoogleSearchUrl
 * builds a search for other text, and getRegexBack and getMimeType pull a piece of a page or a
 * type out of an address.
 */
package com.zenbebex.downloader.freemoviedownloader.FileUtilss;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbebex.downloader.freemoviedownloader.AdsShow.Const;
import com.zenbebex.downloader.freemoviedownloader.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers: the download folder, the storage permission, network state, sharing and the URL
 * rules of the browser.
 */
public class SaveUtilsData {

    /**
     * Read only once, when folder_path is built, so changing it later does not move folder_path.
     */
    public static String folder_name = "VideoDownloader";

    /**
     * The app's folder in the public Download directory, where every download is saved.
     */
    public static String folder_path = Environment.getExternalStorageDirectory().getPath() + "/Download/" + folder_name;

    /**
     * True when storage may be written. Otherwise the permission is requested through the activity,
     * whose onRequestPermissionsResult gets the answer, and false is returned.
     */
    public static boolean checkPermission(Activity activity) {
        // Granted means the write permission is already held, and no dialog is shown.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1 comes back to the activity's onRequestPermissionsResult. This call still
        // returns false even if the user then grants, so the caller has to act on that answer.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /**
     * Only triggers the request when the permission is missing. The result is dropped.
     */
    public static void checkWritePermission(Activity activity) {
        checkPermission(activity);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline here.
        return info != null && info.isConnected();
    }

    /**
     * Shares url, or this app's store page when url is null.
     */
    public static void ShareApp(Activity activity, String url) {
        if (url == null) {
            url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The shared text is the app name, a line break, then the address.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    public static void MoreApp(Activity activity, String url) {
        if (url == null) {
            // With no address given, the link in Const.MoreApp is opened.
            url = Const.MoreApp;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void alertdialogInternet(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.notice));
        builder.setMessage(activity.getResources().getString(R.string.no_internet_connection));
        // The only button just closes the dialog. Nothing else happens after the notice.
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * "youtube.com" becomes "http://youtube.com". An address that has a scheme stays as it is.
     */
    public static String stdUrl(String url) {
        if (!url.matches("(?s)^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            url = "http://" + url;
        }
        return url;
    }

    public static String getGoogleSearchUrl(String text) {
        try {
            // URLEncoder turns spaces into "+": "cat videos" gives q=cat+videos. UTF-8 is always
            // present, so the catch branch with Uri.encode (spaces as %20) only guards the checked
            // exception.
            return "https://www.google.com/search?q=" + URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "https://www.google.com/search?q=" + Uri.encode(text);
        }
    }

    /**
     * Group 1 of the first match of regex in text, or "" when nothing matches.
     */
    public static String getRegexBack(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (matcher.find()) {
            // The regex needs at least one capturing group, or group(1) throws. It gives null when
            // group 1 took no part in the match.
            return matcher.group(1);
        }
        return "";
    }

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
