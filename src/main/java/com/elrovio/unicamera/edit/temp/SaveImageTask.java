/*
 * Runs on a worker thread from saveEdit: writes the editor's current image as a quality-100 JPEG
 * to a fresh camera path, registers it with the media store and scanner, dismisses the progress
 * dialog and opens the check screen with the saved path.
 */
package com.elrovio.unicamera.edit.temp;

import android.content.Intent;
import android.graphics.Bitmap;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.activity.CheckPhotoActivity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ImagePaths;

class SaveImageTask
	implements Runnable
{
	final EditFragmentActivity activity;

	SaveImageTask(EditFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		String imagePath = ImagePaths.getCameraImagePath();
		BitmapUtil.saveBitmap(imagePath, activity.editor.getCurrentBitmap().getImage(), Bitmap.CompressFormat.JPEG, 100);
		// Only mode 3, set when pictureEntity was present, records the chosen filter position.
		if (activity.sourceMode == 3)
		{
			AppPrefs.setFilterPosition(activity, activity.filterPosition);
		}
		AppUtils.insertImageToMediaStore(imagePath, activity);
		AppUtils.scanMediaFile(imagePath, activity);
		activity.dismissProgress();
		Intent intent = new Intent(activity, CheckPhotoActivity.class);
		intent.putExtra("EXTRA_ALBUM_PIC_PATH", imagePath);
		activity.startActivity(intent);
	}
}
