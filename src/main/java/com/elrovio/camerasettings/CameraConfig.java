/*
 * Stores camera settings such as flash mode, camera id, filter, photo type and several toggles in
 * one PrefsHelper file named CameraConfig. It also answers device checks from the Camera API and
 * Build.MODEL. Each accessor goes through getPrefs, which builds the shared store from the first
 * context it receives. For a null context, most setters do nothing and most getters return a fixed
 * default. That default does not always match the stored default: isTouchTakePicture and isTiming3
 * return true for null, but false when nothing is stored.
 */
package com.elrovio.camerasettings;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;

import com.elrovio.utils.PrefsHelper;

public class CameraConfig {
    private static final String KEY_SAVE_ORIGINAL_IMAGE = "SAVE_ORIGINAL_IMAGE";
    private static final String KEY_SHOW_ASSIST_LINE = "SHOW_ASSIST_LINE";
    private static final String KEY_CAMERA_SOUND_OPEN = "is_camera_sound_open";
    private static final String KEY_SQUARE_CAMERA = "is_square_camera";
    public static final String KEY_SHOW_CAMERA_ZOOM = "SHOW_CAMERA_ZOOM";

    private static final String KEY_FRONT_CAMERA_NOT_MIRROR = "USER_FRONT_CAMERA_NOT_MIRROR";

    public static final String KEY_CAMERA_ID = "CAMERA_ID";
    public static final String KEY_FLASH_MODE = "CAMERA_FLASH_MODE";
    public static final String KEY_FILTER_ID = "FILTER_ID";
    public static final String KEY_FILTER_NAME = "FILTER_NAME";
    public static final String KEY_TAKE_PHOTO_TYPE = "CAMERA_TAKE_PHOTO_TYPE";
    public static final int PHOTO_TYPE_0 = 0;
    public static final int PHOTO_TYPE_1 = 1;
    public static final int PHOTO_TYPE_2 = 2;
    public static final int PHOTO_TYPE_3 = 3;

    public static final String KEY_SUPPORT_TOUCH_TAKE_PICTURE = "SUPPORT_TOUCH_TAKE_PICTURE";
    public static final String KEY_SUPPORT_TIMING_3 = "SUPPORT_TIMING_3";

    /**
     * Shared by every accessor. getPrefs creates it once, and it is never reset afterwards.
     */
    private static PrefsHelper configStore;

    public static String getFlashMode(Context context) {
        String mode;
        try {
            // A null context yields null here, not the "off" default.
            mode = context == null ? null : getPrefs(context).getString(KEY_FLASH_MODE, "off");
        } catch (Exception e) {
            e.printStackTrace();
            // If reading throws, the entry is removed and read again with the "off" default.
            getPrefs(context).remove(KEY_FLASH_MODE);
            mode = getPrefs(context).getString(KEY_FLASH_MODE, "off");
        }
        return mode;
    }

     public static void setPhotoType(Context context, int value) {
        if (context == null){
            return;
        }
        getPrefs(context).putInt(KEY_TAKE_PHOTO_TYPE, value);
    }

    public static void setFlashMode(Context context, String mode) {
        if (context == null || TextUtils.isEmpty(mode)) {
            return;
        }
        try {
            getPrefs(context).putString(KEY_FLASH_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write likewise removes the entry before writing again.
            getPrefs(context).remove(KEY_FLASH_MODE);
            getPrefs(context).putString(KEY_FLASH_MODE, mode);
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context == null){
            return;
        }
        getPrefs(context).putString(key, value);
    }

    public static void setSaveOriginalImage(Context context, boolean value) {
        if (context == null)
            return;
        getPrefs(context).putBoolean(KEY_SAVE_ORIGINAL_IMAGE, value);
    }

    public static boolean hasFrontCamera() {
        boolean hasFrontCamera = false;
        // Scans camera indexes and stops at the first front-facing one. An index whose info lookup
        // throws is skipped without ending the scan.
        for( int i = 0; i < Camera.getNumberOfCameras(); i++) {
            try {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    hasFrontCamera = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasFrontCamera;
    }

    /**
     * 获取拍照类型
     */
    public static int getPhotoType(Context context) {
        if (context == null)
            return PHOTO_TYPE_0;
        // Both a null context and a missing entry give PHOTO_TYPE_0.
        return getPrefs(context).getInt(KEY_TAKE_PHOTO_TYPE, PHOTO_TYPE_0);
    }

    public static String getString (Context context, String key) {
        if (context == null)
            return null;
        // Returns null for a null context or a key with no stored string.
        return getPrefs(context).getString(key, null);
    }

    public static void setCameraId(Context context, int cameraId) {
        if (context == null)
            return;
        getPrefs(context).putInt(KEY_CAMERA_ID, cameraId);
    }

    public static void setTouchTakePicture(Context context, boolean value) {
        if (context == null)
            return;

        getPrefs(context).putBoolean(KEY_SUPPORT_TOUCH_TAKE_PICTURE, value);
    }

    public static void setFilterId(Context context, int value) {
        if (context == null)
            return;
        getPrefs(context).putInt(KEY_FILTER_ID, value);
    }

    public static void setFilterName(Context context, String value) {
        if (context == null)
            return;
        getPrefs(context).putString(KEY_FILTER_NAME, value);
    }

    public static void setTiming3(Context context, boolean value) {
        if (context == null)
            return;
        getPrefs(context).putBoolean(KEY_SUPPORT_TIMING_3, value);
    }

    /**
     * Synchronized so that concurrent first calls build a single PrefsHelper. The first caller's
     * context is used, and later contexts are ignored.
     */
    private static synchronized PrefsHelper getPrefs(Context context){
        if(configStore == null){
            configStore = new PrefsHelper(context, "CameraConfig");
        }
        return configStore;
    }

    public static boolean isSaveOriginalImage(Context context) {
        if (context == null)
            return false;
        return getPrefs(context).getBoolean(KEY_SAVE_ORIGINAL_IMAGE, false);
    }

    public static void setShowAssistLine(Context context, boolean value) {
        getPrefs(context).putBoolean(KEY_SHOW_ASSIST_LINE, value);
    }

    public static boolean isTouchTakePicture(Context context) {
        // True for a null context, but false when nothing is stored.
        return context == null || getPrefs(context).getBoolean(KEY_SUPPORT_TOUCH_TAKE_PICTURE, false);
    }

    public static void setCameraSoundOpen(Context context, boolean isCameraSoundOpen) {
        if (context == null)
            return;
        getPrefs(context).putBoolean(KEY_CAMERA_SOUND_OPEN, isCameraSoundOpen);
    }

    public static boolean isTiming3(Context context) {
        return context == null || getPrefs(context).getBoolean(KEY_SUPPORT_TIMING_3, false);
    }

    public static int getCameraId(Context context) {
        // Without a front camera, the stored id is ignored and CAMERA_FACING_BACK is returned.
        // Otherwise the stored id is returned, defaulting to CAMERA_FACING_BACK.
        if (hasFrontCamera()) {
            return getPrefs(context).getInt(KEY_CAMERA_ID, Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            return Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    public static void setSquareCamera(Context context, boolean isSquareCamera) {
        if (context == null)
            return;
        getPrefs(context).putBoolean(KEY_SQUARE_CAMERA, isSquareCamera);
    }

    public static int getFilterId(Context context) {
        if (context == null)
            return 0;
        return getPrefs(context).getInt(KEY_FILTER_ID, 0);
    }

    public static void setFrontCameraNotMirror(Context context, boolean notMirror) {
        if (context == null)
            return;
        getPrefs(context).putBoolean(KEY_FRONT_CAMERA_NOT_MIRROR, notMirror);
    }

    public static String getFilterName(Context context) {
        // Falls back to "Original" both for a null context and for a missing entry.
        return context == null ? "Original" : getPrefs(context).getString(KEY_FILTER_NAME, "Original");
    }

    public static boolean isFeatureDisabled(Context context) {
        // Always false; the context is not read.
        return false;
    }

    public static boolean isShowAssistLine(Context context) {
        return getPrefs(context).getBoolean(KEY_SHOW_ASSIST_LINE, false);
    }

    public static int getDefaultCameraZoom(Context context) {

            // Always 0, whatever the context.
            return 0;
    }

    public static boolean isSpecialModel(Context context) {
        // True only for a non-null context on a device whose Build.MODEL equals the fixed model
        // string exactly. ImageConfig uses this to choose its default picture quality.
        return context != null && Build.MODEL.equals("Example Phone");
    }

    public static boolean isCameraSoundOpen(Context context) {
        // Camera sound defaults to on: true for a null context and when nothing is stored.
        return context == null || getPrefs(context).getBoolean(KEY_CAMERA_SOUND_OPEN, true);
    }

    public static boolean isSquareCamera(Context context) {
        // Unlike the getters around it, this one gives false for a null context.
        return context != null && getPrefs(context).getBoolean(KEY_SQUARE_CAMERA, false);
    }

    public static boolean isFrontCameraNotMirror(Context context) {
        // True both for a null context and when nothing is stored.
        return context == null || getPrefs(context).getBoolean(KEY_FRONT_CAMERA_NOT_MIRROR, true);
    }
}
