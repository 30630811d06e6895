package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.base.EditBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoBeautyActivityTest {

    /**
     * The blur toggle, left on by an earlier session, shapes the preview and the saved file alike;
     * switched off, both lose the background blur.
     */
    @Test
    public void savesWhatThePreviewShowsForTheBlurToggle() throws Exception {
        TestSupport.mountStorage();
        Application app = RuntimeEnvironment.getApplication();
        File photo = TestSupport.jpeg(new File(app.getExternalCacheDir(), "album.jpg"), 300, 400, Color.RED);
        AppPrefs.setBeautyRtBlur(app, true);
        Intent intent = new Intent(app, PhotoBeautyActivity.class)
                .putExtra(EditBaseActivity.EXTRA_ALBUM_PIC_PATH, photo.getPath());
        PhotoBeautyActivity activity = Robolectric.buildActivity(PhotoBeautyActivity.class, intent).setup().get();
        TestSupport.drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // Pressing the compare button shows the photo as loaded, releasing it the result.
        ImageView result = activity.findViewById(R.id.iv_beauty_result);
        View compare = activity.findViewById(R.id.iv_compare);
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertSame(activity.photoBitmap, shown(result));
        compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(activity.originalBitmap, shown(result));

        // Just right of the red half, in the background: the blur brings red in.
        Bitmap blurredSave = save(activity);
        int blurredPreview = Color.green(shown(result).getPixel(153, 10));
        assertEquals(blurredPreview, Color.green(blurredSave.getPixel(153, 10)), 12);

        TestSupport.click(activity.findViewById(R.id.ll_virtual_container));
        TestSupport.drain();
        assertTrue(!AppPrefs.isBeautyRtBlur(activity));
        Bitmap sharpSave = save(activity);
        int sharpPreview = Color.green(shown(result).getPixel(153, 10));
        assertEquals(sharpPreview, Color.green(sharpSave.getPixel(153, 10)), 12);
        assertTrue(sharpPreview - blurredPreview > 40);
        assertTrue(Color.green(BitmapFactory.decodeFile(photo.getPath()).getPixel(153, 10)) - sharpPreview < 12);
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Taps OK and reads the JPEG handed to check photo. */
    private static Bitmap save(PhotoBeautyActivity activity) throws Exception {
        TestSupport.click(activity.findViewById(R.id.iv_ok));
        TestSupport.drain();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckPhotoActivity.class.getName(), check.getComponent().getClassName());
        String path = check.getStringExtra("EXTRA_ALBUM_PIC_PATH");
        assertTrue(path.contains("/DCIM/Camera/"));
        return BitmapFactory.decodeFile(path);
    }
}
