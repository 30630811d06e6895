package com.elrovio.download;

import android.content.Context;

import java.io.File;

/**
 * Files of the download service.
 */
final class FileUtils {
    private FileUtils() {
    }

    /** @return true when the file is gone, whether deleted now or never there */
    static boolean deleteLocalFile(Context context, String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
