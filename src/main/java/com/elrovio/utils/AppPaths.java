/*
 * Builds file names and absolute paths for the app's images and hidden page directories. Image
 * names join APP_NAME, a timestamp from TimeUtil.formatFileTime and a suffix, so each call reads
 * the clock again; most directories hang off getAppDirPath, which sits under the StorageUtils
 * storage root.
 */
package com.elrovio.utils;

import android.os.Environment;

/**
 * 应用文件的查找路径。
 */
public class AppPaths {

    /**
     * 应用程序的标识。
     */
    public static final String APP_NAME = "POMELO";

    public static String getOriginImageName() {
        return getImageNamePrefix() + "_org.jpg";
    }

    public static String getFastImageName() {
        return getImageNamePrefix() + "_fast.jpg";
    }

    public static String getSaveImageName() {
        return getImageNamePrefix() + "_save.jpg";
    }

    /**
     * Unlike the fast and save images, camera shots go to a Camera folder directly under the
     * storage root, not into the app directory.
     */
    public static String getCameraImagePath() {
        return StorageUtils.getStorageRootPath() + "/Camera/" + getOriginImageName();
    }

    public static String getFastImagePath() {
        return getAppDirPath() + "/" + getFastImageName();
    }

    public static String getSaveImagePath() {
        return getAppDirPath() + "/" + getSaveImageName();
    }

    public static String getHomePagePath() {
        return getAppDirPath() + "/.homePage";
    }

    /**
     * The leading dot marks these directories as hidden by Unix naming convention; getSubjectPath
     * nests one more inside this one.
     */
    public static String getDiscoverPath() {
        return getAppDirPath() + "/.discover";
    }

    public static String getSubjectPath() {
        return getDiscoverPath() + "/.subject";
    }

    public static String getSettingPagePath() {
        return getAppDirPath() + "/.settingPage";
    }

    public static String getAppDirPath() {
        return StorageUtils.getStorageRootPath() + "/" + APP_NAME;
    }

    /**
     * Built straight from the external storage directory instead of StorageUtils, so it can differ
     * from getAppDirPath.
     */
    @Deprecated
    public static String getLegacyAppDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + APP_NAME;
    }

    private static String getImageNamePrefix() {
        return APP_NAME + "_" + TimeUtil.formatFileTime(System.currentTimeMillis());
    }

}
