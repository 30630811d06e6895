package com.elrovio.utils;

import android.os.Environment;

/**
 * External storage: where it is and how much room is left.
 */
public class StorageUtils {

    public static String getStorageRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Free space on external storage in KB, or -1 when it isn't mounted. Callers need 10240 (10 MB)
     * to save.
     */
    public static long getAvailableStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        return Environment.getExternalStorageDirectory().getUsableSpace() / 1024;
    }
}
