package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.base.EditBaseActivity;
import com.elrovio.unicamera.edit.EditActivityTest;
import com.renvozo.core.types.NativeBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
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
        PhotoBeautyActivity activity = open(app, photo);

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

    /** Rerun by its toggle, a stage releases the copies it replaces. */
    @Test
    public void theTogglesReleaseTheStageCopiesTheyReplace() throws Exception {
        TestSupport.mountStorage();
        Application app = RuntimeEnvironment.getApplication();
        PhotoBeautyActivity activity = open(app, TestSupport.jpeg(new File(app.getExternalCacheDir(), "album.jpg"), 300, 400, Color.RED));
        NativeBitmap blurred = activity.blurBitmap;
        TestSupport.click(activity.findViewById(R.id.ll_virtual_container));
        TestSupport.drain();
        assertNull(blurred.getPixels());

        NativeBitmap slimmed = activity.slimBitmap;
        blurred = activity.blurBitmap;
        TestSupport.click(activity.findViewById(R.id.ll_auto_slim_container));
        TestSupport.drain();
        assertNull(slimmed.getPixels());
        assertNull(blurred.getPixels());
    }

    /**
     * A 600x500 photo with a face where the detector finds it (120x150 at 240,150): skin with two
     * dark eyes under brows, a mouth and a small dark spot on each cheek, on a striped background.
     * Auto beautify lifts the spots, keeps the eyes dark, leaves what is outside the face's ellipse
     * as it is without spot removal, and saves what it shows.
     */
    @Test
    @Config(application = Application.class, shadows = EditActivityTest.OneFace.class,
            instrumentedPackages = "com.renvozo.facedetect")
    public void autoBeautifyLiftsTheSpotsOfAFoundFaceAndKeepsItsEyes() throws Exception {
        TestSupport.mountStorage();
        Application app = RuntimeEnvironment.getApplication();
        Bitmap source = Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        Paint paint = new Paint();
        for (int x = 0; x < 600; x += 6) {
            paint.setColor(x % 12 == 0 ? Color.rgb(50, 70, 90) : Color.rgb(190, 200, 210));
            canvas.drawRect(x, 0, x + 6, 500, paint);
        }
        paint.setColor(Color.rgb(225, 185, 160));
        canvas.drawOval(240, 150, 360, 300, paint);
        paint.setColor(Color.rgb(70, 50, 40));
        canvas.drawRect(258, 190, 282, 194, paint);
        canvas.drawRect(318, 190, 342, 194, paint);
        paint.setColor(Color.rgb(40, 30, 30));
        canvas.drawOval(261, 205, 279, 215, paint);
        canvas.drawOval(321, 205, 339, 215, paint);
        paint.setColor(Color.rgb(130, 40, 50));
        canvas.drawOval(278, 265, 322, 275, paint);
        paint.setColor(Color.rgb(140, 95, 80));
        canvas.drawCircle(262, 245, 5, paint);
        canvas.drawCircle(338, 245, 5, paint);
        File photo = new File(app.getExternalCacheDir(), "face.png");
        FileOutputStream out = new FileOutputStream(photo);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        AppPrefs.setAnce(app, false);
        Bitmap withSpots = shown(open(app, photo).findViewById(R.id.iv_beauty_result));
        AppPrefs.setAnce(app, true);
        PhotoBeautyActivity activity = open(app, photo);
        Bitmap result = shown(activity.findViewById(R.id.iv_beauty_result));

        // The eye against the skin between the eyes, the spot against the skin below it.
        int eye = luma(source, 300, 210) - luma(source, 270, 210);
        assertTrue(luma(result, 300, 210) - luma(result, 270, 210) >= eye / 2);
        assertEquals("no halo of lighter skin around the eye", luma(result, 300, 240), luma(result, 270, 226), 4);
        int spot = luma(withSpots, 262, 257) - luma(withSpots, 262, 245);
        assertTrue(spot > 40);
        assertTrue(luma(result, 262, 257) - luma(result, 262, 245) < spot / 2);
        // The preview is scaled to the screen; the corners of the face's rectangle are background.
        float scale = result.getWidth() / 600f;
        for (int y = (int) (150 * scale); y < 300 * scale; y++) {
            for (int x = (int) (240 * scale); x < 360 * scale; x++) {
                float ex = (x + 0.5f - 300 * scale) / (60 * scale), ey = (y + 0.5f - 225 * scale) / (75 * scale);
                if (ex * ex + ey * ey > 1.3f) {
                    assertEquals(x + "," + y, withSpots.getPixel(x, y), result.getPixel(x, y));
                }
            }
        }
        assertEquals(luma(result, 270, 210), luma(save(activity), 270, 210), 12);
    }

    private static PhotoBeautyActivity open(Application app, File photo) throws Exception {
        Intent intent = new Intent(app, PhotoBeautyActivity.class)
                .putExtra(EditBaseActivity.EXTRA_ALBUM_PIC_PATH, photo.getPath());
        PhotoBeautyActivity activity = Robolectric.buildActivity(PhotoBeautyActivity.class, intent).setup().get();
        TestSupport.drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return activity;
    }

    /** The luma at (x, y) of the 600x500 photo, wherever that falls in a scaled copy. */
    private static int luma(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x * bitmap.getWidth() / 600, y * bitmap.getHeight() / 500);
        return (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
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
