/*
 * Saves the edited photo and records the save. It picks a camera image path and reprocesses the
 * album file with the current filter into it. It then logs Flurry and Mixpanel events about the
 * save, the filter and the portrait and blur flags, and updates preferences and the activity's
 * last-used state. Last, it hides the progress dialog and opens the check-photo screen.
 */
package com.elrovio.unicamera.activity;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.ImageProcessor;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 照片保存 任务
 */
class PhotoBeautySaveTask implements Runnable {

    final PhotoBeautyActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity
     */
    PhotoBeautySaveTask(PhotoBeautyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.picPath = ImagePaths.getCameraImagePath();
        // The save reprocesses the full file at albumPicPath with filterEntity rather than saving
        // the bitmap shown on screen.
        ImageProcessor.processFileAndSave(
                activity,
                activity.filterEntity,
                activity.albumPicPath,
                activity.picPath,
                5,
                true);

        FlurryAgent.logEvent(activity.getString(R.string.flurry_save_photo));
        FlurryAgent.logEvent(activity.getString(R.string.flurry_01_beauty_save));
        Map<String, String> eventParams = new HashMap<String, String>(1);
        // With no filter chosen, the filter parameter records the "original" string resource in
        // place of a filter name.
        if (activity.filterEntity == null) {
            eventParams.put(activity.getString(R.string.flurry_01_params_filter),
                    activity.getString(R.string.flurry_01_value_filter_original));
        } else {
            eventParams.put(activity.getString(R.string.flurry_01_params_filter),
                    activity.filterEntity.getName());
        }
        FlurryAgent.logEvent(activity.getString(R.string.flurry_01_beauty_filter_use), eventParams);

        // The fifth argument is true only when photoBitmap is taller than it is wide, so a square
        // photo passes false.
        MixpanelTracker.getInstance(activity).trackEdit(
                activity,
                activity.filterEntity,
                CameraActivity.useRandomFilter,
                activity.albumPicPath,
                activity.photoBitmap.getHeight() > activity.photoBitmap.getWidth(),
                activity.virtualEnabled);
        MixpanelTracker.getInstance(activity);
        MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
                activity.getString(R.string.mixpanel_eventname_edit_next),
                activity.getString(R.string.mixpanel_0501_groupkey_where),
                activity.getString(
                        R.string.mixpanel_0501_groupvalue_save_share));
        AppPrefs.setFilterPosition(activity, activity.filterPosition);
        // The stored save count goes up by one on each save; for example, 3 becomes 4.
        int saveTimes = AppPrefs.getSaveTimes(activity);
        AppPrefs.setSaveTimes(activity, saveTimes + 1);
        // The last* fields record this save's filter index and the blur and slim settings; both
        // flags are read from preferences, not from the activity's current fields.
        activity.lastFilterIndex = activity.filterPosition;
        activity.lastVirtualFlag = AppPrefs.isBeautyRtBlur(activity);
        activity.lastSlimFlag = AppPrefs.isBeautyAutoSlim(activity);
        activity.hideProgressDialog();
        activity.openCheckPhoto();
    }
}
