/*
 * Builds the bitmap the splash screen edits, then posts SplashBitmapApplier to the UI thread with
 * it. With a pictureEntity it rebuilds a cache file and loads from savePath; otherwise it loads
 * albumPicPath. Both loads use the picResolution preference.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.utils.FileUtil;
import com.elrovio.utils.ImagePaths;
import com.renvozo.core.types.NativeBitmap;

class SplashBitmapLoader implements Runnable {

    final SplashActivity activity;

    SplashBitmapLoader(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int resolution = AppPrefs.getPicResolution(activity);
        final NativeBitmap bitmap;
        if (activity.pictureEntity != null) {
            activity.savePath = ImagePaths.buildCacheFilePath(activity, "splash_cache");
            // Any earlier file at the cache path is deleted before saveFilteredBitmap(3) runs and
            // before the load from savePath.
            FileUtil.deleteFile(activity.savePath);
            activity.saveFilteredBitmap(3);
            bitmap = NativeBitmap.createBitmap(activity.savePath, resolution);
        } else {
            bitmap = NativeBitmap.createBitmap(activity.albumPicPath, resolution);
        }
        activity.runOnUiThread(new SplashBitmapApplier(this, bitmap));
    }
}
