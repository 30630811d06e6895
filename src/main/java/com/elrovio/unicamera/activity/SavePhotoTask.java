/*
 * Saves the edited photo from CheckPhotoActivity and logs the save to several analytics services.
 * It writes the processed image to a new camera path, stores the save count and chosen filter
 * position in AppPrefs, and points the share container at the new file. It then posts
 * SavePhotoDoneTask to the UI thread to hide the progress dialog and share.
 */
package com.elrovio.unicamera.activity;

import com.appsflyer.AppsFlyerLib;
import com.elrovio.analytics.AnalyticsInitializer;
import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.FacebookTracker;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.ImageProcessor;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class SavePhotoTask implements Runnable {
	final CheckPhotoActivity activity;
	final int shareType;
	final boolean share;

	SavePhotoTask(CheckPhotoActivity activity, int shareType, boolean share) {
		this.activity = activity;
		this.shareType = shareType;
		this.share = share;
	}

	@Override
	public void run() {
		MixpanelTracker.getInstance(activity);
		MixpanelTracker.getInstance(activity).trackSingleProperty(activity,
				activity.getString(R.string.mixpanel_eventname_edit_next),
				activity.getString(R.string.mixpanel_0501_groupkey_where),
				activity.getString(R.string.mixpanel_0501_groupvalue_save_share));

		// trackEdit reads outputPath before it is replaced below, and reports portrait as height
		// greater than width.
		MixpanelTracker.getInstance(activity).trackEdit(activity,
				activity.filterEntity, activity.useRandomFilter,
				activity.outputPath,
				activity.photoBitmap.getHeight() > activity.photoBitmap
				.getWidth(), AppPrefs
						.isCameraRtBlur(activity));

		Map<String, String> mapParams = new HashMap<String, String>(1);
		// With no filter chosen, the filter parameter gets the original-filter value string.
		if (activity.filterEntity == null) {
			mapParams.put(
					activity.getString(R.string.flurry_01_params_filter),
					activity.getString(R.string.flurry_01_value_filter_original));

		} else {
			mapParams.put(
					activity.getString(R.string.flurry_01_params_filter),
					activity.filterEntity.getName());

		}
		FlurryAgent.logEvent(
				activity.getString(R.string.flurry_01_beauty_filter_use),
				mapParams);

		// Saves for share type 4 are not counted, but the current count is still stored below.
		if (shareType != 4) {
			activity.launchCount += 1;

		}
		FlurryAgent.logEvent(
				activity.getString(R.string.flurry_01_beauty_save));
		FlurryAgent.logEvent(activity.getString(R.string.flurry_save_photo));
		MixpanelTracker.getInstance(activity).trackSave(activity);
		AppsFlyerLib.a(activity.getApplicationContext(),
				activity.getString(R.string.appsflyer_save_photo), "");
		// A fresh output path is taken on every run; the image is processed from savePath into it,
		// and hasSaved is set only after processFileAndSave returns.
		activity.outputPath = ImagePaths.getCameraImagePath();
		ImageProcessor.processFileAndSave(activity, activity.filterEntity,
				activity.savePath, activity.outputPath, 3, true);
		activity.hasSaved = true;
		
		if (activity.filterEntity != null) {
			// The filter position is stored only when a filter is selected.
			AppPrefs.setFilterPosition(activity, activity.filterPosition);
		}
		
		FacebookTracker.getInstance(activity).logEvent(
				activity.getString(R.string.fb_photo_saved));
		AnalyticsInitializer.logEvent(activity,
				activity.getString(R.string.fb_photo_saved));
		// The count is stored whether or not it was incremented above.
		AppPrefs.setSaveTimes(activity, activity.launchCount);
		activity.shareContainer.setImagePath(activity.outputPath);
		// Hiding the dialog and sharing are UI work, so they are posted to the UI thread.
		activity.runOnUiThread(new SavePhotoDoneTask(this));
	}
}
