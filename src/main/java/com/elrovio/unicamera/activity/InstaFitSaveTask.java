/*
 * Builds a white square bitmap at the saved resolution and draws the photo from picturePath into
 * the area the InstaFit view shows, scaled from screen width to that resolution. It saves the
 * result as a JPEG at quality 100 and frees both bitmaps. It then posts the dialog dismissal to
 * the UI thread, passes the file to the Instagram share, and adds the file to the media store.
 */
package com.elrovio.unicamera.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.utils.AppUtils;
import com.elrovio.utils.BitmapUtil;
import com.elrovio.utils.ImagePaths;
import com.elrovio.utils.ScreenUtil;

/**
 * InstaFit 合成图片并保存 任务
 */
class InstaFitSaveTask implements Runnable {

    // 外部Activity引用
    final InstaFitActivity activity;


    /**
     * 构造函数
     *
     * @param activity 外部Activity引用
     */
    InstaFitSaveTask(InstaFitActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // 正方形分辨率
        int resolution = AppPrefs.getPicResolution(activity);

        // 屏幕宽度
        int screenWidth = ScreenUtil.getScreenWidth(activity);

        // 创建目标Bitmap
        Bitmap sharedBitmap = Bitmap.createBitmap(resolution, resolution, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sharedBitmap);
        canvas.drawColor(Color.WHITE);

        // 计算目标尺寸
        RectF snapRectF = new RectF(activity.instaFitView.getDrawRectF());
        // Every edge, top and bottom included, is divided by screen width, so the view's area is
        // mapped as a square of screen width. For example, with width 1080 and resolution 640, a
        // left edge of 540 maps to 320.
        snapRectF.left = snapRectF.left / screenWidth * resolution;
        snapRectF.right = snapRectF.right / screenWidth * resolution;
        snapRectF.top = snapRectF.top / screenWidth * resolution;
        snapRectF.bottom = snapRectF.bottom / screenWidth * resolution;

        // 合成图片并保存文件
        Bitmap photoBitmap = BitmapFactory.decodeFile(activity.picturePath);
        // A null source rectangle draws the whole photo, stretched to fill snapRectF.
        canvas.drawBitmap(photoBitmap, null, snapRectF, null);
        String savePath = ImagePaths.getCameraImagePath();
        BitmapUtil.saveBitmap(savePath, sharedBitmap, Bitmap.CompressFormat.JPEG, 100);
        // Both bitmaps are recycled once the file is written; only savePath is used after this.
        if (photoBitmap != null && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
        }
        if (sharedBitmap != null && !sharedBitmap.isRecycled()) {
            sharedBitmap.recycle();
        }
        activity.runOnUiThread(new InstaFitDismissDialogTask(this));

        // 调用Instagram分享
        activity.shareToInstagram(savePath);

        // 同步到相册
        AppUtils.insertImageToMediaStore(savePath, activity.getApplicationContext());
        AppUtils.scanMediaFile(savePath, activity.getApplicationContext());
    }

}
