/*
 * Keeps image settings, the picture quality level and save path, in a PrefsHelper file, and maps
 * quality levels to pixel sizes. getPictureSize chains getPictureQuality and
 * getPictureSizeForQuality, so the stored level, or the device default, decides the size.
 * detectHighQualitySupport probes camera 0 and stores a high-quality flag.
 */
package com.elrovio.camerasettings;

import android.content.Context;
import android.hardware.Camera;

import com.elrovio.utils.PrefsHelper;

import java.util.List;

public class ImageConfig {
    public static final String KEY_PICTURE_QUALITY ="PICTURE_QUALITY";
    public static final String KEY_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    public static final String KEY_HIGH_IMAGE_QUALITY = "HIGH_IMAGE_QUALITY";
    public static final String KEY_MOVE_IMAGE_FILE = "MOVE_IMAGE_FILE";
    private static final String PREFS_NAME = "image_config";
    /**
     * Created once by getPrefs from the first context passed in.
     */
    private static PrefsHelper prefs;

    /**
     * Opens camera 0, finds its largest supported picture size by pixel count and stores whether
     * that exceeds 5,000,000. For example, 2592x1944 = 5,038,848 counts as high quality, while
     * 2560x1920 = 4,915,200 does not. An empty size list stores false, and any exception leaves
     * the stored flag unchanged. The camera is released in either case.
     */
    public static void detectHighQualitySupport(Context context) {
        Camera camera = null;
        try {
            camera = Camera.open(0);
            List<Camera.Size> supportedSizes = camera.getParameters().getSupportedPictureSizes();
            int maxPixels = 0;

            for (Camera.Size size : supportedSizes) {// 主摄像头最大像素是否大于500万
                int pixels = size.width * size.height;
                maxPixels = pixels > maxPixels ? pixels : maxPixels;
            }
            getPrefs(context).putBoolean(KEY_HIGH_IMAGE_QUALITY,maxPixels > 5 * 1000 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static void setImageSavePath(Context context, String imageSavePath) {
        if (context == null)
            return;
        getPrefs(context).putString(KEY_IMAGE_SAVE_PATH, imageSavePath);
    }

    public static int getPictureQuality(Context context) {
        int defaultPictureQuality;
        boolean isSpecialModel = CameraConfig.isSpecialModel(context);
        // isSpecialModel is false for a null context, so the null branch always yields 2. With a
        // context, the stored level is returned, defaulting to 3 on the special model and 2
        // elsewhere.
        if (context == null) {
                defaultPictureQuality = isSpecialModel  ? 3 : 2;
        } else {
            if (isSpecialModel) {
                return getPrefs(context).getInt(KEY_PICTURE_QUALITY, 3);
            } else {
                return getPrefs(context).getInt(KEY_PICTURE_QUALITY, 2);
            }
        }
        return defaultPictureQuality;
    }

    public static void setPictureQuality(Context context, int quality) {
        if (context == null)
            return;
        getPrefs(context).putInt(KEY_PICTURE_QUALITY, quality);
    }

    private static synchronized PrefsHelper getPrefs(Context context){
        if(prefs == null){
            prefs = new PrefsHelper(context, PREFS_NAME);
        }
        return prefs;
    }

    /**
     * 根据给定的质量，获得其对应的分辨率
     */
    public static int getPictureSizeForQuality(Context context, int pictureQuality) {
        // Levels 0, 2, 3 and 4 map to 800, 1920, 2560 and 3264. Level 1 and any other value fall
        // to 1280. The context argument is not used.
        switch (pictureQuality) {
            case 0:
                return 800;
            case 2:
                return 1920;
            case 3:
                return 2560;
            case 4:
                return 3264;
            default:
                return 1280;
        }
    }


    public static int getPictureSize(Context context) {
        // On an ordinary model with no stored quality, the level is 2, so the size is 1920.
        return getPictureSizeForQuality(context, getPictureQuality(context));
    }
}
