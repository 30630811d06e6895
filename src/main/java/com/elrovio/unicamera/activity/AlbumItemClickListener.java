/*
 * Turns a tap on an album cell into a launch of the screen chosen by AlbumActivity.toWhere,
 * passing the picked path in the "EXTRA_ALBUM_PIC_PATH" extra. It drops throttled taps and taps on
 * enabled entries, then checks the picture. A non-JPEG mime type only shows a hint, while a JPEG
 * or unknown type must pass AppUtils.checkCacheFileExists and decode its bounds before the launch.
 */
package com.elrovio.unicamera.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.edit.EditActivity;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.ClickThrottle;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position,
                            long id) {
        // The throttle is checked first so a fast double tap cannot start the target screen twice.
        if (ClickThrottle.isThrottled()) {
            return;
        }
        // Enabled entries are the ones the adapter draws as a bare placeholder, so they are not
        // selectable.
        if (activity.photos.get(position).isEnabled()) {
            return;
        }
        // Here getTitle() carries the file path and getPath() the mime type, matching how the
        // adapter loads getTitle().
        final String picPath = activity.photos.get(position).getTitle();
        String mimeType = activity.photos.get(position).getPath();
        // The non-JPEG hint does not return: control falls through to the switch and the screen
        // still opens. A null mime type takes the checking branch.
        if (mimeType != null && !mimeType.equalsIgnoreCase("image/jpeg")) {
            Toast.makeText(activity, activity.getString(R.string.use_jpg_for_better), Toast
                    .LENGTH_SHORT).show();
        } else {
            boolean fileExist = AppUtils.checkCacheFileExists(activity, picPath);
            if (!fileExist) {
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding reads width and height without allocating pixels; BitmapFactory
            // sets both to -1 when the file cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);
            if (options.outHeight == -1 || options.outWidth == -1) {
                Toast.makeText(activity, activity.getString(R.string.failed_to_load_picture),
                        Toast
                        .LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent;
        // Values 1 to 4 choose Pip, PhotoBeauty, Splash and Edit, and any other value opens
        // nothing. SINGLE_TOP reuses the target if it is already on top of the task.
        switch (activity.toWhere) {
            case 1:
                intent = new Intent(activity, PipActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("EXTRA_ALBUM_PIC_PATH", picPath);
                activity.startActivity(intent);
                break;
            case 2:
                intent = new Intent(activity, PhotoBeautyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("EXTRA_ALBUM_PIC_PATH", picPath);
                activity.startActivity(intent);
                break;
            case 3:
                intent = new Intent(activity, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("EXTRA_ALBUM_PIC_PATH", picPath);
                activity.startActivity(intent);
                break;
            case 4:
                intent = new Intent(activity, EditActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("EXTRA_ALBUM_PIC_PATH", picPath);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
