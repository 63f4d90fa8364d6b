/*
 * Static store shared across screens for the life of the process: the grid's parallel name, link
 * and icon lists, plus ad placement ids for each ad type. Adfirst fills the lists and picks an id
 * at random from fbnative and fbinter. A connectivity check is also provided.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class AppDetail {

    /**
     * Index i in Appname, Applink and Appicon describes the same app, so all three must be cleared
     * and filled together.
     */
    public static ArrayList<String> Appname = new ArrayList<String>();
    public static ArrayList<String> Applink = new ArrayList<String>();
    public static ArrayList<String> Appicon = new ArrayList<String>();
    public static ArrayList<String> status = new ArrayList<String>();

    public static String fbinter1 = "";
    public static String fbinter2 = "";
    public static String fbinter3 = "";
    public static String fbinter4 = "";
    public static String fbinter5 = "";

    public static String fbnative1 = "";
    public static String fbnative2 = "";
    public static String fbnative3 = "";
    public static String fbnative4 = "";

    public static String fbnativebanner1 = "";
    public static String fbnativebanner2 = "";
    public static String fbnativebanner3 = "";
    public static String fbnativebanner4 = "";


    public static String fbbanner = "";
    public static String fbbanner2 = "";
    public static String fbbanner3 = "";

    /**
     * Each array takes the string values when the class loads; reassigning fbinter1 later does not
     * change fbinter[0].
     */
    public static String[] fbinter = {fbinter1, fbinter2, fbinter3, fbinter4, fbinter5};

    public static String[] fbbannerid = {fbbanner, fbbanner2, fbbanner3};

    public static String[] fbnative = {fbnative1, fbnative2, fbnative3, fbnative4};

    public static String[] fbnativebanner = {fbnativebanner1, fbnativebanner2, fbnativebanner3, fbnativebanner4};

    public static String ad_banner = "";
    public static String ad_inter = "";
    public static String ad_inter2 = "";
    public static String ad_native = "";
    public static String ad_appid = "";

    /**
     * True as soon as any network reports CONNECTED; false when the service is unavailable or no
     * network is connected.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

}
