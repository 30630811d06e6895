/*
 * Tests the square-framing share screen. The first test writes a blue 600x800 JPEG, opens the
 * screen with its path, drags the photo, shares, and checks the 960x960 file written to
 * DCIM/Camera pixel by pixel through near(). The second test opens the screen without a path and
 * expects a toast and an immediate finish.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InstaFitActivityTest {

    @Test
    public void sharesASquareWithThePhotoDraggedAlongItsLongSide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.mountStorage();
        // A blue 600x800 photo: on the 320 px wide screen it shows 240x320 in the square.
        Bitmap blue = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        File photo = new File(app.getCacheDir(), "shared.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // Saved as quality 95 JPEG, so colours are only compared after near() rounds them.
        blue.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        Intent intent = new Intent(app, InstaFitActivity.class).putExtra("SHARE_PIC_PATH", photo.getPath())
                .putExtra("EXTRA_FROM_WHERE", CheckPhotoActivity.FROM_PIP);
        InstaFitActivity activity = Robolectric.buildActivity(InstaFitActivity.class, intent).setup().get();
        View square = activity.findViewById(R.id.instafit_view);
        assertEquals(320, square.getWidth());
        assertEquals(320, square.getHeight());

        // Dragged 100 px left, across its short side: it stops at the edge; the 100 px down is no way it can go.
        long now = SystemClock.uptimeMillis();
        // Down at the square's centre (160, 160), then a move to (60, 260): 100 px left and 100 px
        // down.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 160, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 260, 0));
        activity.findViewById(R.id.iv_share).performClick();
        // Share must finish the screen at once. The file and the share intent come after the
        // drain.
        assertTrue(activity.isFinishing());
        TestSupport.drain();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share must target this package and carry JPEG data with the #unicamera text.
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals("image/jpeg", share.getType());
        assertEquals("#unicamera", share.getStringExtra(Intent.EXTRA_TEXT));
        String path = ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
        // The path must end in DCIM/Camera/UniCamera_ followed by digits and underscores and .jpg.
        assertTrue(path, path.matches(".*/DCIM/Camera/UniCamera_[0-9_]+\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // 960 is three times the 320 px square.
        assertEquals(960, saved.getWidth());
        assertEquals(960, saved.getHeight());
        // Checks the top, middle and bottom rows.
        for (int y : new int[]{5, 480, 955}) {
            assertEquals(Color.BLUE, near(saved.getPixel(5, y)));
            // 240 / 320 of 960 is 720. The photo, centred 40 px from the left at first, was
            // dragged left by 100, which clamps it to 0, so x 710 is still photo and x 730 is past
            // its right edge.
            assertEquals(Color.BLUE, near(saved.getPixel(710, y))); // 240 / 320 of the square
            assertEquals(Color.WHITE, near(saved.getPixel(730, y))); // its border
            assertEquals(Color.WHITE, near(saved.getPixel(955, y)));
        }
    }

    @Test
    public void withoutAPictureSaysSoAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        InstaFitActivity activity = Robolectric.buildActivity(InstaFitActivity.class,
                new Intent(app, InstaFitActivity.class)).setup().get();
        // Without SHARE_PIC_PATH the screen finishes during setup and shows the load-failure
        // toast.
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.failed_to_load_picture), ShadowToast.getTextOfLatestToast());
    }

    /** Rounds each channel of a JPEG pixel to 0 or 255. */
    private static int near(int pixel) {
        // Dividing by 128 gives 0 for channels 0 to 127 and 1 for 128 to 255, then times 255. For
        // example, a JPEG blue of (8, 20, 240) becomes (0, 0, 255), so equality with Color.BLUE
        // tolerates compression noise.
        return Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255);
    }
}
