/*
 * Creates and deletes files under the app's download folder, whose path comes from
 * SaveUtilsData.folder_path. One shared instance is built lazily. Building it creates that folder,
 * but only when external storage is mounted, readable and writable.
 */
package com.zenbebex.downloader.freemoviedownloader.FileUtilss;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DataUtils {

    /**
     * Set once by getInstance and then reused for the life of the process.
     */
    private static DataUtils instance = null;

    private DataUtils() {
        if (isSDCanWrite()) {
            // init dir
            createSDDir(SaveUtilsData.folder_name);
        }
    }

    public static DataUtils getInstance(Context context) {
        // Checked once without the class lock and once with it. When several threads race on the
        // first call, only the first thread to take the lock constructs the instance.
        if (instance == null) {
            synchronized (DataUtils.class) {
                if (instance == null) {
                    instance = new DataUtils();
                }
            }
        }
        return instance;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // File.delete returns false when nothing was removed, for example when the path does not
        // exist or names a non-empty directory.
        return file.delete();
    }

    public boolean isSDCanWrite() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite()
                && Environment.getExternalStorageDirectory().canRead();
    }

    public File createSDDir(String filename) {
        File file = new File(SaveUtilsData.folder_path);
        // mkdirs also creates any missing parent folders.
        file.mkdirs();
        return file;
    }

    public File createVideoFileWithName(String videoName, String extension) throws IOException {
        // Example: " My:  Movie-2.0 " becomes "My: Movie-2.0" after trimming and collapsing the
        // double space. It then becomes "My Movie20" once -, +, ., ^, : and , are removed.
        videoName = videoName.trim().replaceAll("  "," ");
        videoName = videoName.replaceAll("[-+.^:,]", "");
        File file = new File(getAppDirPath() + "/" + videoName + extension);
        boolean fileExists = file.exists();
        // On a name clash a millisecond timestamp is added, giving a path like "My
        // Movie20_<millis>.mp4". That path is returned without being created, so whoever first
        // writes to it creates it.
        if (fileExists) {
            file = new File(getAppDirPath() + "/" + videoName + "_" + System.currentTimeMillis() + extension);
        } else {
            file.createNewFile();
        }
        return file;
    }

    public File createTempFile(String prefix, String extension) throws IOException {
        // Names are unique only per millisecond. Two calls with the same prefix in the same
        // millisecond get one path; createNewFile then returns false and leaves the existing file
        // as it is.
        File file = new File(getAppDirPath() + "/" + prefix + System.currentTimeMillis() + extension);

        file.createNewFile();

        return file;
    }

    public String getAppDirPath() {
        return SaveUtilsData.folder_path;
    }
}
