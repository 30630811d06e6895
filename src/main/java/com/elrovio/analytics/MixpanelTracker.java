/*
 * Sends usage events and per-user properties to Mixpanel, gated by a per-device sampling decision
 * kept in MixpanelPrefs. syncSampling fetches a sampling rate and an on/off switch from a server
 * and stores both. When either value differs from the stored one, it resets the stored decision to
 * undecided. Every tracking method first calls shouldTrack. In the undecided state, shouldTrack
 * draws once at random against the stored rate and persists the outcome, so later calls reuse it.
 * One lazily created instance holds the Mixpanel client, built with a test or release token
 * depending on debug mode.
 */
package com.elrovio.analytics;

import android.content.Context;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elrovio.net.HttpClient;
import com.elrovio.net.JsonUtil;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PipEntity;
import com.elrovio.utils.AppUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MixpanelTracker {
    private static MixpanelTracker instance = null;
    private MixpanelAPI mixpanel = null;
    /**
     * Scale for the sampling draw. The stored rate is multiplied by this value and compared with a
     * random int in [0, SAMPLING_RANGE).
     */
    private int SAMPLING_RANGE = 1000000000;

    private MixpanelTracker(Context context) {
        if(mixpanel == null) {
            // The test token is used in debug mode and the release token otherwise, both read from
            // string resources.
            mixpanel = MixpanelAPI.getInstance(context, AppUtils.isDebugMode(context) ? context.getString(R.string.mixpanel_token_test) : context.getString(R.string.mixpanel_token));
        }
    }

    /**
     * Lazily creates the single tracker. Only the context of the first call builds the Mixpanel
     * client; later contexts are ignored here.
     */
    public static MixpanelTracker getInstance(Context context) {
        if(instance == null) {
            instance = new MixpanelTracker(context);
        }
        return instance;
    }

    /**
     * Downloads the sampling config, updates MixpanelPrefs, then records an app use if the switch
     * is on. Network and JSON errors are printed and swallowed. A failed fetch therefore keeps the
     * previously stored rate, switch and decision.
     */
    public static void syncSampling (final Context context){
        try {
            // In debug mode no config is fetched. shouldTrack always passes there, so the app use
            // is recorded at once.
            if (AppUtils.isDebugMode(context)) {
                MixpanelTracker.getInstance(context).trackAppUse(context, AppUtils.getAppVersionName(context));
                return;
            }

            final String url = AppUtils.isDebugMode(context) ? context.getString(R.string.bpa_mixpanel_sampling_test) : context.getString(R.string.bpa_mixpanel_sampling);
            String response = HttpClient.getInstance().get(url);
            // A response that JsonUtil rejects is ignored and leaves every stored value as it was.
            if (JsonUtil.isValidJson(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Expected shape: an object under key sampling, holding a numeric sampling
                    // rate and a boolean is_open. A missing or null key skips only that part.
                    if (!json.isNull("sampling")) {
                        JSONObject samplingJson = json.getJSONObject("sampling");

                        if (!samplingJson.isNull("sampling")) {
                            Double sampling = samplingJson.getDouble("sampling");
                            float localSampling = MixpanelPrefs.getSamplingNumber(context);
                            // A changed rate resets the device to STATE_UNDECIDED, so it draws
                            // again on the next tracking call.
                            if (sampling.floatValue() != localSampling) {
                                MixpanelPrefs.setPostMixpanelState(context, MixpanelPrefs.STATE_UNDECIDED);
                            }
                            // The rate is stored after the comparison and before is_open is
                            // handled. This ensures the trackAppUse call below draws against the
                            // updated rate.
                            MixpanelPrefs.setSamplingNumber(context, sampling.floatValue());
                        }

                        if (!samplingJson.isNull("is_open")) {
                            boolean isOpen = samplingJson.getBoolean("is_open");

                            // Toggling the switch also resets the device to STATE_UNDECIDED.
                            if (isOpen != MixpanelPrefs.isPostOpen(context)) {
                                MixpanelPrefs.setPostMixpanelState(context, MixpanelPrefs.STATE_UNDECIDED);
                            }

                            MixpanelPrefs.setPostOpen(context, isOpen);
                            // Because the rate and switch were stored above, this call goes
                            // through shouldTrack with the fresh values. After a reset, it makes
                            // the new draw immediately.
                            if (isOpen) {
                                MixpanelTracker.getInstance(context).trackAppUse(context, AppUtils.getAppVersionName(context));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Test mode always tracks. Otherwise the device tracks only when the server switch is on and
     * its stored state is STATE_POST, or when it is STATE_UNDECIDED and the one-time draw passes.
     */
    private boolean shouldTrack(Context context) {
        boolean shouldTrack = false;
        if (AppUtils.isDebugMode(context)) {
            shouldTrack = true;
        } else {
            if (MixpanelPrefs.isPostOpen(context)) {
                // A stored value other than the three states matches no case, so shouldTrack stays
                // false.
                switch (MixpanelPrefs.getPostMixpanelState(context)){
                    case MixpanelPrefs.STATE_UNDECIDED:
                        //未确定是否打点
                        Random random = new Random();
                        int randomValue = random.nextInt (SAMPLING_RANGE);
                        // Example: a stored rate of 0.3 gives a threshold of 300,000,000, so about
                        // 30% of draws pass. The default rate 10f gives 10,000,000,000, which the
                        // int cast clamps to Integer.MAX_VALUE. That is above every possible draw,
                        // so a device with no synced rate always passes.
                        if(randomValue < (int) (MixpanelPrefs.getSamplingNumber(context) * SAMPLING_RANGE)){
                            //需要打点
                            shouldTrack = true;
                            // Once STATE_POST or STATE_NO_POST is stored, later calls take those
                            // branches and never draw again until syncSampling resets the state.
                            MixpanelPrefs.setPostMixpanelState(context, MixpanelPrefs.STATE_POST);
                        } else {
                            //不需要打点
                            MixpanelPrefs.setPostMixpanelState(context, MixpanelPrefs.STATE_NO_POST);
                            shouldTrack = false;
                        }
                        break;
                    case MixpanelPrefs.STATE_POST:
                        //需要打点
                        shouldTrack = true;
                        break;
                    case MixpanelPrefs.STATE_NO_POST:
                        shouldTrack = false;
                        break;
                }
            } else {
                shouldTrack = false;
            }

        }
        return shouldTrack;
    }

    /**
     * 是否打开高斯模糊、ance检测、图片保存质量、滤镜效果、是否使用随机滤镜、照片来源(相机拍照，从相册中选取)、照片横竖屏
     */
    public void trackEdit(Context context, FilterEntity currentFilterEntity, boolean useRandomFilter, String from, boolean isImageVertical, boolean isBlurOpen) {
        // Every tracking method starts with shouldTrack. That call may make and store the one-time
        // sampling draw, even when this method then sends nothing.
        if (shouldTrack(context)) {
            Map<String, String> properties = new HashMap<>(1);

            String event_name = context.getString(R.string.mixpanel_eventname_edit);

            String key_blur = context.getString(R.string.mixpanel_0405_groupkey_blur);
            String value_blur;
            if (isBlurOpen) {
                value_blur = context.getString(R.string.mixpanel_groupvalue_open);
            } else {
                value_blur = context.getString(R.string.mixpanel_groupvalue_close);
            }
            properties.put(key_blur, value_blur);

            String key_ANCE = context.getString(R.string.mixpanel_0208_ance);
            String value_ANCE;
            // The ance setting is read from AppPrefs, not passed in by the caller.
            if (AppPrefs.isAnce(context)) {
                value_ANCE = context.getString(R.string.mixpanel_groupvalue_open);
            } else {
                value_ANCE = context.getString(R.string.mixpanel_groupvalue_close);
            }
            properties.put(key_ANCE, value_ANCE);

            // Appending an empty string turns the AppPrefs resolution into text, since the map
            // holds only strings.
            properties.put(context.getString(R.string.mixpanel_0209_pic_quality), AppPrefs.getPicResolution(context) + "");

            String KEY_FILTER_PIC = context.getString(R.string.mixpanel_0210_pic_filter);
            // A null filter is reported with the original-filter value.
            if (currentFilterEntity != null) {
                properties.put(KEY_FILTER_PIC, currentFilterEntity.getName());
            } else {
                properties.put(KEY_FILTER_PIC, context.getString(R.string.mixpanel_0210_groupvalue_filter_ori));
            }

            String KEY_FILTER_RANDOM = context.getString(R.string.mixpanel_0212_pic_filter_random);
            if (useRandomFilter) {
                properties.put(KEY_FILTER_RANDOM, context.getString(R.string.mixpanel_0212_groupvalue_use_filter_random));
            } else {
                properties.put(KEY_FILTER_RANDOM, context.getString(R.string.mixpanel_0212_groupvalue_no_filter_random));
            }

            String KEY_PIC_FROM = context.getString(R.string.mixpanel_0213_pic_from);
            // Only an empty or null source counts as camera. Any other text is reported as album.
            if (TextUtils.isEmpty(from)) {
                properties.put(KEY_PIC_FROM, context.getString(R.string.mixpanel_0213_groupvalue_camera));
            } else {
                properties.put(KEY_PIC_FROM, context.getString(R.string.mixpanel_0213_groupvalue_album));
            }

            String KEY_IMAGE_ORIENTATION = context.getString(R.string.mixpanel_0217_pic_orientation);
            if (isImageVertical) {
                properties.put(KEY_IMAGE_ORIENTATION, context.getString(R.string.mixpanel_0217_vertical));
            } else {
                properties.put(KEY_IMAGE_ORIENTATION, context.getString(R.string.mixpanel_0217_horizontal));
            }

            JSONObject json = new JSONObject(properties);
            mixpanel.track(event_name, json);

            // The people object gets a second call with the same JSON only when getPeople().d()
            // returns non-empty text. Otherwise only the event is tracked.
            if (!TextUtils.isEmpty(mixpanel.getPeople().d())) {
                mixpanel.getPeople().b(event_name, json);
            }
        }
    }

    /**
     * 画面方向，素材名称，预览次数
     */
    public void trackPip(Context context, PipEntity entity, int previewTimes, boolean isImageVertical) {
        if (shouldTrack(context)) {
            Map<String, String> properties = new HashMap<>(1);

            String event_name = context.getString(R.string.mixpanel_eventname_pip);

            String KEY_ORENTATION = context.getString(R.string.mixpanel_0701_groupkey_orientation);
            if (isImageVertical) {
                properties.put(KEY_ORENTATION, context.getString(R.string.mixpanel_0701_groupvalue_vertical));
            } else {
                properties.put(KEY_ORENTATION, context.getString(R.string.mixpanel_0701_groupvalue_horizontal));
            }
            String KEY_NAME = context.getString(R.string.mixpanel_0701_groupkey_material);
            // entity must be non-null, because getName() is called without a check.
            properties.put(KEY_NAME, entity.getName());

            String KEY_PREVIEW_TIMES = context.getString(R.string.mixpanel_0701_groupkey_preview_times);
            // The preview count is sent as decimal text, e.g. 3 becomes "3".
            properties.put(KEY_PREVIEW_TIMES, previewTimes + "");

            JSONObject json = new JSONObject(properties);
            mixpanel.track(event_name, json);

            if (!TextUtils.isEmpty(mixpanel.getPeople().d())) {
                mixpanel.getPeople().b(event_name, json);
            }
        }
    }


    public void registerPushToken(Context context, String pushID) {
        // This check comes before shouldTrack, so an empty ID neither sends anything nor triggers
        // the sampling draw.
        if (TextUtils.isEmpty(pushID)) {
            return;
        }

        if (shouldTrack(context)){
            mixpanel.c(pushID);
        }
    }

    public void setDeviceProperty(Context context,String key,String value) {
        if (shouldTrack(context)) {
            // The device ID from TelephonyManager.getDeviceId is passed to mixpanel.a and people.a
            // before the key and value go to people.a. An empty or null ID ends the call with
            // nothing sent.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei))
                return;

            mixpanel.a(imei);
            MixpanelAPI.People people = mixpanel.getPeople();
            if (people != null) {
                people.a(imei);
                people.a(key, value);
            }
        }
    }

    /**
     *
     * 提交单个事件以及其值
     * 该方法的目的在于提供简单的事件、值的传值。
     */
    public void trackSingleProperty(Context context,String eventKey,String actionKey,String valueKey) {
        // eventKey and actionKey must be non-empty, and they are checked before shouldTrack so bad
        // input makes no draw. valueKey is stored as given, even if empty or null.
        if (TextUtils.isEmpty(eventKey) || TextUtils.isEmpty(actionKey)){
            return;
        }

        if (shouldTrack(context)) {
            Map<String, String> properties = new HashMap<>(1);
            properties.put(actionKey, valueKey);
            JSONObject json = new JSONObject(properties);
            mixpanel.track(eventKey, json);
            if (!TextUtils.isEmpty(mixpanel.getPeople().d())) {
                mixpanel.getPeople().b(eventKey, json);
            }
        }


    }


    /**
     * 画面方向，画笔次数，橡皮擦次数，图片保存来源（相册、相机）
     */
    public void trackSplash(Context context, boolean isImageVertical, int brushTimes, int eraserTimes, boolean isFromCamera) {
        if (shouldTrack(context)) {
            Map<String, String> properties = new HashMap<>();

            String event_name = context.getString(R.string.mixpanel_eventname_splash);

            String KEY_ORENTATION = context.getString(R.string.mixpanel_0901_groupkey_orientation);
            if (isImageVertical) {
                properties.put(KEY_ORENTATION, context.getString(R.string.mixpanel_0901_groupvalue_vertical));
            } else {
                properties.put(KEY_ORENTATION, context.getString(R.string.mixpanel_0901_groupvalue_horizontal));
            }

            String KEY_BRUSH_TIMES = context.getString(R.string.mixpanel_1001_groupkey_brush_times);
            // Brush and eraser counts are sent as decimal text, e.g. 0 becomes "0".
            properties.put(KEY_BRUSH_TIMES, brushTimes + "");

            String KEY_ERASER_TIMES = context.getString(R.string.mixpanel_1002_groupkey_eraser_times);
            properties.put(KEY_ERASER_TIMES, eraserTimes + "");

            String KEY_SAVE_FROM = context.getString(R.string.mixpanel_1012_groupkey_save_from);
            // isFromCamera picks between the camera and album values of the edit-photo save
            // strings.
            if (isFromCamera) {
                properties.put(KEY_SAVE_FROM, context.getString(R.string.mixpanel_1011_groupvalue_edit_photo_save_camera));
            } else {
                properties.put(KEY_SAVE_FROM, context.getString(R.string.mixpanel_1011_groupvalue_edit_photo_save_album));
            }

            JSONObject json = new JSONObject(properties);
            mixpanel.track(event_name, json);

            if (!TextUtils.isEmpty(mixpanel.getPeople().d())) {
                mixpanel.getPeople().b(event_name, json);
            }
        }
    }

    /**
     * 是否打开照片触屏、拍照定时、拍照背景模糊、前后置摄像头、闪关灯模式
     */
    public void trackTakePhoto(Context context, boolean isTouchOpen, boolean isTimingOpen, boolean isBlurOpen, int facing, String flashMode, boolean isSlimOpen) {
        if (shouldTrack(context)) {
            Map<String, String> properties = new HashMap<>(1);

            String event_name = context.getString(R.string.mixpanel_eventname_takephoto);

            String key_touch = context.getString(R.string.mixpanel_0201_groupkey_touch);
            String value_touch;
            if (isTouchOpen) {
                value_touch = context.getString(R.string.mixpanel_groupvalue_open);
            } else {
                value_touch = context.getString(R.string.mixpanel_groupvalue_close);
            }
            properties.put(key_touch, value_touch);

            String key_timing = context.getString(R.string.mixpanel_0202_groupkey_timing);
            String value_timing;
            if (isTimingOpen) {
                value_timing = context.getString(R.string.mixpanel_groupvalue_open);
            } else {
                value_timing = context.getString(R.string.mixpanel_groupvalue_close);
            }
            properties.put(key_timing, value_timing);

            String key_blur = context.getString(R.string.mixpanel_0203_groupkey_blur);
            String value_blur;
            if (isBlurOpen) {
                value_blur = context.getString(R.string.mixpanel_groupvalue_open);
            } else {
                value_blur = context.getString(R.string.mixpanel_groupvalue_close);
            }
            properties.put(key_blur, value_blur);

            String key_facing = context.getString(R.string.mixpanel_0204_groupkey_facing);
            String value_facing;
            // Only CAMERA_FACING_FRONT is reported as front. Any other facing value is reported as
            // back.
            if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                value_facing = context.getString(R.string.mixpanel_0204_groupvalue_front);
            } else {
                value_facing = context.getString(R.string.mixpanel_0204_groupvalue_back);
            }
            properties.put(key_facing, value_facing);

            String key_flash = context.getString(R.string.mixpanel_0205_groupkey_flash);
            String value_flash;
            // Only the exact strings on, off and auto are mapped. Any other mode, such as torch or
            // null, leaves the flash property out of the event.
            if ("on".equals(flashMode)) {
                value_flash = context.getString(R.string.mixpanel_groupvalue_open);
            } else if ("off".equals(flashMode)) {
                value_flash = context.getString(R.string.mixpanel_groupvalue_close);
            } else if ("auto".equals(flashMode)) {
                value_flash = context.getString(R.string.mixpanel_0205_groupvalue_auto);
            } else {
                value_flash = null;
            }
            if (value_flash != null) {
                properties.put(key_flash, value_flash);
            }

            String key_slim = context.getString(R.string.mixpanel_0205_groupkey_slim);
            String value_slim;
            if (isSlimOpen) {
                value_slim = context.getString(R.string.mixpanel_groupvalue_open);
            } else {
                value_slim = context.getString(R.string.mixpanel_groupvalue_close);
            }
            properties.put(key_slim, value_slim);

            JSONObject json = new JSONObject(properties);
            mixpanel.track(event_name, json);

            if (!TextUtils.isEmpty(mixpanel.getPeople().d())) {
                mixpanel.getPeople().b(event_name, json);
            }
        }
    }

    /**
     * 获取IMEI号，并统计保存次数
     */
    public void trackSave(Context context) {
        if (shouldTrack(context)) {
            // Adds 1.0 to the save-count property on the people object after passing the device ID
            // to mixpanel.a and people.a. No event is tracked, and an empty device ID skips the
            // count.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) return;

            mixpanel.a(imei);
            MixpanelAPI.People people = mixpanel.getPeople();
            if (people != null) {
                people.a(imei);

                String KEY_INCREMENT_save_times = context.getString(R.string.mixpanel_increment_key_save_times);
                people.increment(KEY_INCREMENT_save_times, 1.0);
            }
        }
    }

    /**
     * 获取IMEI号，并统计使用总次数，保存push ID，app版本号
     */
    public void trackAppUse(Context context, String code) {
        // Called from syncSampling. Passes the device ID to mixpanel.a and people.a, gives the
        // push key to people.c, adds 1.0 to the app-use counter, and passes the version key with
        // code to people.a.
        if (shouldTrack(context)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) return;

            mixpanel.a(imei);
            MixpanelAPI.People people = mixpanel.getPeople();
            if (people != null) {
                people.a(imei);
                String KEY_push = context.getString(R.string.mixpanel_push_key);
                people.c(KEY_push);

                String KEY_INCREMENT_app_use_times = context.getString(R.string.mixpanel_increment_key_use_app);
                people.increment(KEY_INCREMENT_app_use_times, 1.0);

                String KEY_app_versionCode = context.getString(R.string.mixpanel_app_version);
                people.a(KEY_app_versionCode, code);
            }
        }
    }
}
