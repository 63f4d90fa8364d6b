/*
 * Static helpers over two SharedPreferences stores. Most methods use the private
 * "ConnectPreferences" file with a key supplied by the caller. setPaths, setVideoData,
 * setAlbumData, setExtention, setBitmap and their getters use the app's default preferences with a
 * fixed key from ContantVideoUtils. Every write goes through commit, and each getter supplies its
 * own default when the key is missing. All caller-keyed methods share one key space, so a key must
 * always be written and read with the same type.
 */
package com.zenbebex.downloader.freemoviedownloader.VideoPlayerData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PreferencesManager {


    /**
     * commit writes to disk synchronously and blocks the calling thread until the write finishes.
     */
    public static void saveView(Context context, String pkey, int pvalue) {
        // Log.e writes the key and value to the error log on every save. The "Get:" calls below
        // log only the key.
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        // MODE_PRIVATE limits the file to this app. getSharedPreferences returns the same cached
        // instance for the same name within the process.
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }
    /**
     * Same store and key space as saveView. The two differ only in the getter a caller pairs them
     * with: getLocation defaults to 50 and getView to 1.
     */
    public static void saveLocation(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }
    public static int getLocation(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // 50 is returned only when pkey has never been saved. A key stored as a string or boolean
        // makes getInt throw ClassCastException.
        return sp.getInt(pkey, 50);
    }
    /**
     * Read back through getSize, which defaults to 5.
     */
    public static void saveSize(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }

    /**
     * Works like the other int setters, but without logging.
     */
    public static void saveInt(Context context, String pkey, int pvalue) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }

    public static int getInt(Context context, String pkey) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns 0 when the key is absent.
        return sp.getInt(pkey, 0);
    }
    /**
     * Writes to the default preferences, not to ConnectPreferences, so only getPaths reads it
     * back.
     */
    public static void setPaths(Context context, String paths)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(ContantVideoUtils.PREF_PATHS1, paths)
                .commit();
    }

    public static String getPaths(Context context)
    {
        // Returns "" when nothing has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ContantVideoUtils.PREF_PATHS1, "");
    }

    /**
     * Stores the whole value as one string under VideoALL_VIDEO1, and each call replaces the
     * previous value.
     */
    public static void setVideoData(Context context, String data)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(ContantVideoUtils.VideoALL_VIDEO1, data)
                .commit();
    }

    public static String getVideoData(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ContantVideoUtils.VideoALL_VIDEO1, "");
    }
    /**
     * Same pattern as setVideoData, under VideoALL_AL1.
     */
    public static void setAlbumData(Context context, String data)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(ContantVideoUtils.VideoALL_AL1, data)
                .commit();
    }

    public static String getAlbumData(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ContantVideoUtils.VideoALL_AL1, "");
    }
    /**
     * Separate from save_extention below, which writes to ConnectPreferences under a caller key.
     */
    public static void setExtention(Context context, String data)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(ContantVideoUtils.PREF_EXTENTION1, data)
                .commit();
    }

    public static String getExtention(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ContantVideoUtils.PREF_EXTENTION1, "");
    }



    /**
     * Stores a string, so this key must be read back with get_dialog_path, not with an int getter.
     */
    public static void save_dialog_path(Context context, String pkey, String pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pkey, pvalue);
        editor.commit();
    }

    public static String get_dialog_path(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns the string "0", not null or "", for a missing key.
        return sp.getString(pkey, "0");
    }

    /**
     * Pairs with get_extention, which shares get_dialog_path's "0" default.
     */
    public static void save_extention(Context context, String pkey, String pvalue) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pkey, pvalue);
        editor.commit();
    }

    public static String get_extention(Context context, String pkey) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        return sp.getString(pkey, "0");
    }

    /**
     * Stores a path string under VideoBITMAP1 in the default preferences, not the image data
     * itself.
     */
    public static void setBitmap(Context context, String path)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(ContantVideoUtils.VideoBITMAP1, path)
                .commit();
    }

    public static String getBitmap(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(ContantVideoUtils.VideoBITMAP1, "");
    }
    /**
     * Pairs with getInter_add, which returns "" when the key is absent.
     */
    public static void saveInter_add(Context context, String pkey, String pvalue) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pkey, pvalue);
        editor.commit();
    }
    public static String getInter_add(Context context, String pkey) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        return sp.getString(pkey, "");
    }

    public static void savePurchased(Context context, String pkey, boolean pvalue) {
        // Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file as the other
        // methods.
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(pkey, pvalue);
        editor.commit();
    }

    public static boolean getPurchased(Context context, String pkey) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, 0);
        // Returns false until savePurchased has stored true for pkey.
        return sp.getBoolean(pkey, false);
    }

    /**
     * Read back by getFB_InterAdd at the end of the class, which defaults to "".
     */
    public static void saveFB_InterAdd(Context context, String pkey, String pvalue) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pkey, pvalue);
        editor.commit();
    }

    public static int getView(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns 1 for a missing key.
        return sp.getInt(pkey, 1);
    }
    /**
     * A general string read with an empty default, paired with saveToUserDefaults.
     */
    public static String getFromUserDefaults(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        return sp.getString(pkey, "");
    }
    public static void saveToUserDefaults(Context context, String pkey, String data) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pkey, data);
        editor.commit();
    }
    public static void saveSelectedIndex(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }

    public static int getSelectedIndex(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns 0 when no index has been saved.
        return sp.getInt(pkey, 0);
    }
    public static void saveMultiSelectedIndex(Context context, String pkey, String data) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+data);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pkey, data);
        editor.commit();
    }

    public static String getMultiSelectedIndex(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // A missing key yields the literal "0:1:5" rather than an empty string.
        return sp.getString(pkey, "0:1:5");
    }

    public static void saveThumbnail(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }
    public static int getThumbnail(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns 0 when the key is absent.
        return sp.getInt(pkey, 0);
    }
    public static void saveLength(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }
    public static int getLength(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns 1 when the key is absent.
        return sp.getInt(pkey, 1);
    }
    /**
     * Stores an int. Read it back with getFileExtention, which returns 30 when the key is absent,
     * not with the string get_extention.
     */
    public static void saveFileExtention(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }
    public static int getFileExtention(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        return sp.getInt(pkey, 30);
    }
    public static void saveResolution(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }
    public static int getResolution(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns 40 when the key is absent.
        return sp.getInt(pkey, 40);
    }

    public static int getSize(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        return sp.getInt(pkey, 5);
    }
    public static void saveDuration(Context context, String pkey, int pvalue) {
        Log.e("PlayerUtilsData", "Saving:"+pkey+":"+pvalue);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(pkey, pvalue);
        editor.commit();
    }
    public static int getDuration(Context context, String pkey) {
        Log.e("PlayerUtilsData", "Get:"+pkey);
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns 0 when the key is absent.
        return sp.getInt(pkey, 0);
    }
    public static void saveSettings(Context context, String pkey, String pvalue) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(pkey, pvalue);
        editor.commit();
    }

    public static String getSettings(Context context, String pkey) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        // Returns "0" for a missing key, like get_dialog_path.
        return sp.getString(pkey, "0");
    }
    public static String getFB_InterAdd(Context context, String pkey) {
        SharedPreferences sp = context.getSharedPreferences(ContantVideoUtils.VideoSHARED_PREFS1, Context.MODE_PRIVATE);
        return sp.getString(pkey, "");
    }
}
