/*
 * Exposes the app's cloud-to-device messaging permission name as a string constant.
 */
package com.zenbebex.downloader.freemoviedownloader;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenbebex.downloader.freemoviedownloader.permission.C2D_MESSAGE";
    }
}
