package com.elrovio.analytics;

import android.content.Context;

/**
 * Static accessors for one private preferences file; each setting is read or written on every
 * call, so there is no cached copy to keep in step.
 */
public class AppPrefs {

    /**
     * Every accessor uses this file name, so renaming it drops all saved settings back to their
     * defaults.
     */
    private static final String prefsFileName = "bpa_config";

    private static final String showCourseKey = "HAS_SHOW_COURSE";
    private static final String anceKey = "ANCE";

    private static final String desaltKey = "DESALT";

    private static final String soundEffectKey = "SOUND_EFFECT";

    private static final String picGradeKey = "PIC_GRADE";

    private static final String needSettingNewKey = "NEED_SETTING_NEW";

    private static final String currentVersionNameKey = "CURRENT_VERSION_NAME";

    private static final String openToCameraKey = "OPEN_TO_CAMERA";

    private static final String beautyLevelKey = "BEAUTY_LEVEL";

    private static final String logoPositionKey = "LOGO_POSITION";

    private static final String rtBeautyKey = "RT_BEAUTY";

    private static final String cameraRtBlurKey = "CAMERA_RT_BLUR";

    private static final String beautyRtBlurKey = "BEAUTY_RT_BLUR";

    private static final String cameraAutoSlimKey = "CAMERA_AUTO_SLIM";

    private static final String beautyAutoSlimKey = "BEAUTY_AUTO_SLIM";

    /**
     * Saved values are found only under this exact string, so it has to stay spelled as it is for
     * existing installs to keep their filter choice.
     */
    private static final String filterPositionKey = "FITLER_POSTION";

    private static final String pipPositionKey = "PIP_POSITION";

    private static final String cameraTimingKey = "CAMERA_TIMING";

    private static final String cameraTapKey = "CAMERA_TAP";

    private static final String cameraFacingKey = "CAMERA_FACING";

    private static final String feedbackMailKey = "FEEDBACK_MAIL";

    private static final String saveTimesKey = "SAVE_TIMES";

    private static final String showRateKey = "HAS_SHOW_RATE";

    private static final String onceInitKey = "IS_ONCE_INIT";

    private static final String needShowFbTipKey = "IS_NEED_SHOW_FB_TIP";

    private static final String needShowFbRedKey = "IS_NEED_SHOW_FB_RED";

    /**
     * @param context
     *
     * is need show fb red
     *
     * */

    public static boolean isNeedShowFbRed(Context context) {
        // Defaults to true, so the marker counts as needed until something stores false.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(needShowFbRedKey, true);
    }

    /**
     * @param context
     * @param grade
     *
     * set pic grade 0 640 1 960 2 1280
     *
     * */

    public static void setPicGrade(Context context, int grade) {
        // Grades 0, 1 and 2 map to 640, 960 and 1280 in getPicResolution; any other stored value
        // reads back as 960 there.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(picGradeKey, grade).commit();
    }

    /**
     * @param context
     * @param key
     *
     * mark flag shown
     *
     * */

    public static void markFlagShown(Context context, String key) {
        // The caller's key goes into the same file as the fixed keys above, so passing one of
        // those names overwrites that setting with true.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(key, true).commit();
    }

    /**
     * @param context
     * @param ance
     *
     * set ance
     *
     * */

    public static void setAnce(Context context, boolean ance) {
        // commit() writes to storage before returning, so these setters block the calling thread
        // for the length of the write.
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(anceKey, ance).commit();
    }

    /**
     * @param context
     *
     * is ance
     *
     * */

    public static boolean isAnce(Context context) {
        // An unset value reads as true, while setAnce can store either value.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(anceKey, true);
    }

    /**
     * @param context
     * @param level
     *
     * set beauty level
     *
     * */

    public static void setBeautyLevel(Context context, int level) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(beautyLevelKey, level).commit();
    }

    /**
     * @param context
     * @param desalt
     *
     * set desalt
     *
     * */

    public static void setDesalt(Context context, boolean desalt) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(desaltKey, desalt).commit();
    }

    /**
     * @param context
     *
     * is desalt
     *
     * */

    public static boolean isDesalt(Context context) {
        // An unset value reads as false, the opposite default to isAnce.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(desaltKey, false);
    }

    /**
     * @param context
     * @param key
     *
     * get flag
     *
     * */

    public static boolean getFlag(Context context, String key) {
        // A key that was never marked reads as false, which pairs with markFlagShown writing true.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * @param context
     * @param position
     *
     * set logo position
     *
     * */

    public static void setLogoPosition(Context context, int position) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(logoPositionKey, position).commit();
    }

    /**
     * @param context
     * @param mail
     *
     * set feedback mail
     *
     * */

    public static void setFeedbackMail(Context context, String mail) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(feedbackMailKey, mail).commit();
    }

    /**
     * @param context
     * @param soundEffect
     *
     * set sound effect
     *
     * */

    public static void setSoundEffect(Context context, boolean soundEffect) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(soundEffectKey, soundEffect).commit();
    }

    /**
     * @param context
     *
     * is sound effect
     *
     * */

    public static boolean isSoundEffect(Context context) {
        // Sound effects count as on until a value is stored.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(soundEffectKey, true);
    }

    /**
     * @param context
     * @param position
     *
     * set filter position
     *
     * */

    public static void setFilterPosition(Context context, int position) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(filterPositionKey, position).commit();
    }

    /**
     * @param context
     * @param name
     *
     * set current version name
     *
     * */

    public static void setCurrentVersionName(Context context, String name) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putString(currentVersionNameKey, name).commit();
    }

    /**
     * @param context
     * @param rtBeauty
     *
     * set rt beauty
     *
     * */

    public static void setRtBeauty(Context context, boolean rtBeauty) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(rtBeautyKey, rtBeauty).commit();
    }

    /**
     * @param context
     *
     * is rt beauty
     *
     * */

    public static boolean isRtBeauty(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(rtBeautyKey, false);
    }

    /**
     * @param context
     * @param position
     *
     * set pip position
     *
     * */

    public static void setPipPosition(Context context, int position) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(pipPositionKey, position).commit();
    }

    /**
     * @param context
     * @param rtCameraBlur
     *
     * set rt camera blur
     *
     * */

    public static void setCameraRtBlur(Context context, boolean rtCameraBlur) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(cameraRtBlurKey, rtCameraBlur).commit();
    }

    /**
     * @param context
     *
     * is camera auto slim
     *
     * */

    public static boolean isCameraAutoSlim(Context context) {
        // Camera and beauty auto slim both default to true, while the two real-time blur flags
        // default to false.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(cameraAutoSlimKey, true);
    }

    /**
     * @param context
     * @param facing
     *
     * set camera facing
     *
     * */

    public static void setCameraFacing(Context context, int facing) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(cameraFacingKey, facing).commit();
    }

    /**
     * @param context
     * @param rtBeautyBlur
     *
     * set rt beauty blur
     *
     * */

    public static void setBeautyRtBlur(Context context, boolean rtBeautyBlur) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(beautyRtBlurKey, rtBeautyBlur).commit();
    }

    /**
     * @param context
     *
     * is need beauty auto slim
     *
     * */

    public static boolean isBeautyAutoSlim(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(beautyAutoSlimKey, true);
    }

    /**
     * @param context
     * @param index
     *
     * set camera timing index
     *
     * */

    public static void setCameraTiming(Context context, int index) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(cameraTimingKey, index).commit();
    }

    /**
     * @param context
     * @param autoSlim
     *
     * set camera auto slim
     *
     * */

    public static void setCameraAutoSlim(Context context, boolean autoSlim) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(cameraAutoSlimKey, autoSlim).commit();
    }

    /**
     * @param context
     *
     * is show rate
     *
     * */

    public static boolean isShowRate(Context context) {
        // Unset reads as false.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(showRateKey, false);
    }

    /**
     * @param context
     * @param saveTimes
     *
     * set save times
     *
     * */

    public static void setSaveTimes(Context context, int saveTimes) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putInt(saveTimesKey, saveTimes).commit();
    }

    /**
     * @param context
     * @param autoSlim
     *
     * set beauty auto slim
     *
     * */

    public static void setBeautyAutoSlim(Context context, boolean autoSlim) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(beautyAutoSlimKey, autoSlim).commit();
    }

    /**
     * @param context
     *
     * is camera rt blur
     *
     * */

    public static boolean isCameraRtBlur(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(cameraRtBlurKey, false);
    }

    /**
     * @param context
     * @param showRate
     *
     * set show rate
     *
     * */

    public static void setShowRate(Context context, boolean showRate) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(showRateKey, showRate).commit();
    }

    /**
     * @param context
     *
     * is beauty rt blur
     *
     * */

    public static boolean isBeautyRtBlur(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(beautyRtBlurKey, false);
    }

    /**
     * @param context
     * @param openToCamera
     *
     * set open to camera
     *
     * */

    public static void setOpenToCamera(Context context, boolean openToCamera) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(openToCameraKey, openToCamera).commit();
    }

    /**
     * @param context
     *
     * is open to camera
     *
     * */

    public static boolean isOpenToCamera(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(openToCameraKey, false);
    }

    /**
     * @param context
     * @param showCourse
     *
     * set show course
     *
     * */

    public static void setShowCourse(Context context, boolean showCourse) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(showCourseKey, showCourse).commit();
    }

    /**
     * @param context
     *
     * is show course
     *
     * */

    public static boolean isShowCourse(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(showCourseKey, false);
    }

    /**
     * @param context
     *
     * get pic grade
     *
     * */

    public static int getPicGrade(Context context) {
        // Default grade 1, which getPicResolution turns into 960.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(picGradeKey, 1);
    }

    /**
     * @param context
     * @param isInit
     *
     * set once init
     *
     * */

    public static void setOnceInit(Context context, boolean isInit) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(onceInitKey, isInit).commit();
    }

    /**
     * @param context
     *
     * get pic resolution from pic grade
     *
     * @link{#getPicGrade(Context)}
     *
     * */

    public static int getPicResolution(Context context) {
        // With nothing stored, grade is 1 and the result is 960.
        int grade = getPicGrade(context);
        // This starting value is also the fallback for any grade outside 0 to 2, so a stored 5
        // still yields 960.
        int resolution = 960;
        switch (grade) {
            case 0:
                resolution = 640;
                break;
            case 1:
                resolution = 960;
                break;
            case 2:
                resolution = 1280;
                break;
        }
        return resolution;
    }

    /**
     * @param context
     * @param isTap
     *
     * set camera tap
     *
     * */

    public static void setCameraTap(Context context, boolean isTap) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(cameraTapKey, isTap).commit();
    }

    /**
     * @param context
     *
     * get beauty level
     *
     * */

    public static int getBeautyLevel(Context context) {
        // With nothing stored the level is 1, not 0.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(beautyLevelKey, 1);
    }

    /**
     * @param context
     * @param need
     *
     * set need setting new
     *
     * */

    public static void setNeedSettingNew(Context context, boolean need) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(needSettingNewKey, need).commit();
    }

    /**
     * @param context
     *
     * get logo position
     *
     * */

    public static int getLogoPosition(Context context) {
        // Logo and pip positions default to 0, while the filter position defaults to 1.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(logoPositionKey, 0);
    }

    /**
     * @param context
     * @param show
     *
     * set need show fb tip
     *
     * */

    public static void setNeedShowFbTip(Context context, boolean show) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(needShowFbTipKey, show).commit();
    }

    /**
     * @param context
     *
     * get filter position
     *
     * */

    public static int getFilterPosition(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(filterPositionKey, 1);
    }

    /**
     * @param context
     * @param show
     *
     * set need show fb red
     *
     * */

    public static void setNeedShowFbRed(Context context, boolean show) {
        context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit().putBoolean(needShowFbRedKey, show).commit();
    }

    /**
     * @param context
     *
     * get pip position
     *
     * */

    public static int getPipPosition(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(pipPositionKey, 0);
    }

    /**
     * @param context
     *
     * get feedback mail
     *
     * */

    public static String getFeedbackMail(Context context) {
        // Returns null until a mail has been stored, so callers have to handle null.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(feedbackMailKey, null);
    }

    /**
     * @param context
     *
     * is once init
     *
     * */

    public static boolean isOnceInit(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(onceInitKey, false);
    }

    /**
     * @param context
     *
     * get camera facing
     *
     * */

    public static int getCameraFacing(Context context) {
        // Facing defaults to 1 when nothing has been stored.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(cameraFacingKey, 1);
    }

    /**
     * @param context
     *
     * is camera tap
     *
     * */

    public static boolean isCameraTap(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(cameraTapKey, false);
    }

    /**
     * @param context
     *
     * get camera timing index
     *
     * */

    public static int getCameraTiming(Context context) {
        // This index defaults to 0 when nothing has been stored.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(cameraTimingKey, 0);
    }

    /**
     * @param context
     *
     * is need setting new
     *
     * */

    public static boolean isNeedSettingNew(Context context) {
        // Treated as needed until setNeedSettingNew stores false.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(needSettingNewKey, true);
    }

    /**
     * @param context
     *
     * get current version name
     *
     * */

    public static String getCurrentVersionName(Context context) {
        // Returns null until a version name has been stored, so the first comparison a caller
        // makes must allow for null.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getString(currentVersionNameKey, null);
    }

    /**
     * @param context
     *
     * get save times
     *
     * */

    public static int getSaveTimes(Context context) {
        // Starts at 0; setSaveTimes stores whatever it is given, so any counting happens in the
        // caller.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getInt(saveTimesKey, 0);
    }

    /**
     * @param context
     *
     * is need show fb tip
     *
     * */

    public static boolean isNeedShowFbTip(Context context) {
        // Treated as needed until setNeedShowFbTip stores false.
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).getBoolean(needShowFbTipKey, true);
    }

}
