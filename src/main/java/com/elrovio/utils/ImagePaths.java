/*
 * Builds camera and cache file paths. Camera shots go under the public DCIM directory, which is
 * read once when the class loads, and temporary images go into the app's cache directory. Image
 * names are APP_PREFIX plus a TimeUtil timestamp.
 */
package com.elrovio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 相机图片文件的查找路径。
 */
public class ImagePaths {

    /**
     * 应用程序的标识。
     */
    private final static String APP_PREFIX = "UniCamera";

    /**
     * 图片存储目录
     */
    public static final String DCIM_DIR_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";

    public static String generateImageFileName() {
        return APP_PREFIX + "_" + TimeUtil.formatFileTime(System.currentTimeMillis());
    }

    /**
     * Returns null for a null context. Otherwise it prefers the external cache directory and falls
     * back to internal cache storage when getExternalCacheDir returns null, as it does when shared
     * storage is unavailable.
     */
    public static String getExternalCacheDirPath(Context context) {
        if (context == null) {
            return null;
        }
        File cacheDir = context.getExternalCacheDir();
        return cacheDir != null ? cacheDir.getAbsolutePath() : context.getCacheDir().getAbsolutePath();
    }

    public static String buildCacheFilePath(Context context, String saveFlag) {
        return getExternalCacheDirPath(context) + "/" + saveFlag + ".jpg";
    }

    /**
     * The name is appended right after .cache with no separator, so abc gives DCIM_DIR_PATH +
     * .cacheabc.jpg.
     */
    public static String buildHiddenCachePath(String name) {
        return DCIM_DIR_PATH + ".cache" + name + ".jpg";
    }

    public static String getCameraImagePath() {
        return DCIM_DIR_PATH + "Camera/" + generateImageFileName() + ".jpg";
    }

    public static String getImageTempPath(Context context) {
        return getExternalCacheDirPath(context) + "/image_temp.jpg";
    }

    public static String getOrgImageTempPath(Context context) {
        return getExternalCacheDirPath(context) + "/org_image_temp.jpg";
    }

    public static String getAdvertsDirPath(Context context) {
        return getExternalCacheDirPath(context) + "/.adverts";
    }

}
