/*
 * Renders and saves the final edited photo off the UI thread. It loads a full-size base image,
 * from the edit cache for camera shots or from the source path for album pictures. It then sets
 * that image as the history preview, replays the edit operations onto it and writes the result as
 * a new camera image. After saving it records statistics, marks the activity as saved, registers
 * the file with the media store and opens CheckPhotoActivity on the saved path.
 */
package com.elrovio.unicamera.edit;

import android.content.Intent;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.FacebookTracker;
import com.elrovio.analytics.MixpanelTracker;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.activity.CheckPhotoActivity;
import com.elrovio.unicamera.edit.operation.EditRenderer;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ImagePaths;
import com.flurry.android.FlurryAgent;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.CacheUtil;

class SavePhotoRunnable implements Runnable {
    final EditFragment owner;

    SavePhotoRunnable(EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Width in pixels from the resolution preference, used to decode the base image at full
        // output size.
        int pxWidth = AppPrefs.getPicResolution(owner.activity);
        NativeBitmap nb = null;

        // 插入拍摄来源统计
        if (owner.fromWhere == 3) {
            MixpanelTracker.getInstance(owner.activity).trackSingleProperty(owner
                            .activity, owner.getString(R.string.mixpanel_1011_eventname_edit_photo_save),
                    owner.getString(R.string.mixpanel_1011_groupkey_edit_photo_save),
                    owner.getString(R.string.mixpanel_1011_groupvalue_edit_photo_save_camera));
            // Camera shots start from the filtered edit cache written by the activity.
            nb = NativeBitmap.createBitmap(owner.activity.cachePath, pxWidth);
        }

        // 插入图库相册统计
        if (owner.fromWhere == 2) {
            MixpanelTracker.getInstance(owner.activity).trackSingleProperty(owner
                            .activity, owner.getString(R.string.mixpanel_1011_eventname_edit_photo_save),
                    owner.getString(R.string.mixpanel_1011_groupkey_edit_photo_save),
                    owner.getString(R.string.mixpanel_1011_groupvalue_edit_photo_save_album));
            // Album pictures start from the fragment's source path.
            nb = NativeBitmap.createBitmap(owner.sourcePath, pxWidth);
        }

        // Any fromWhere other than 2 or 3, or a failed decode, leaves nb null and stops the save
        // here.
        if (nb == null) {
            // 加载sdcard中缓存的编辑图片错误
            owner.activity.onLoadError();
            return;
        }

        MixpanelTracker.getInstance(owner.activity).trackSingleProperty(owner
                        .activity, owner.getString(R.string.mixpanel_eventname_edit_photo_next),
                owner.getString(R.string.mixpanel_1003_groupkey_where),
                owner.getString(R.string.mixpanel_1003_groupvalue_save));
        // The edit history is replayed onto this full-size image rather than onto the screen-sized
        // preview.
        owner.history.setPreviewBitmap(nb);

        owner.albumPicPath = ImagePaths.getCameraImagePath();
        NativeBitmap renderedBitmap = EditRenderer.applyOperations(owner.activity, owner.history);
        CacheUtil.saveImageSD(renderedBitmap, owner.albumPicPath, 100);
        // Increments the stored count of saved photos.
        AppPrefs.setSaveTimes(owner.activity, AppPrefs.getSaveTimes(owner.activity) + 1);

        FlurryAgent.logEvent(owner.getString(R.string.flurry_06_edit_save_photo));
        FlurryAgent.logEvent(owner.getString(R.string.flurry_save_photo));
        FacebookTracker.getInstance(owner.activity).logEvent(owner.getString(R.string
                .fb_edit_save_photo));
        renderedBitmap.recycle();
        // Once set, EditActivity's back key exits without the discard dialog.
        owner.activity.saved = true;
        AppUtils.insertImageToMediaStore(owner.albumPicPath, owner.activity);
        AppUtils.scanMediaFile(owner.albumPicPath, owner.activity);

        // The progress dialog is dismissed only while the fragment is still attached;
        // CheckPhotoActivity is started either way.
        if (owner.isAdded()) {
            owner.activity.dismissProgress();
        }

        Intent intent = new Intent(owner.activity, CheckPhotoActivity.class);
        intent.putExtra("EXTRA_ALBUM_PIC_PATH", owner.albumPicPath);
        // The checking screen is always told the photo came from the camera (3), whatever its real
        // source.
        intent.putExtra("EXTRA_FROM_WHERE", 3);
        owner.activity.startActivity(intent);
    }
}
