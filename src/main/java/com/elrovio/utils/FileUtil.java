package com.elrovio.utils;

import java.io.File;

public class FileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates the missing parent folders of a file path, so the file can then be written.
     */
    public static void prepareFilePath(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
