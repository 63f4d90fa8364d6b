/*
 * Global flags read by Adfirst: isadmob and isfb gate ad setup, and MoreApp backs the More button.
 */
package com.zenbebex.downloader.freemoviedownloader.AdsShow;

public class Const {

    public static boolean isadmob = true;

    public static boolean isfb = true;

    public static String MoreApp = "https://play.google.com/store/apps/developer?id=Example+Developer";
}
