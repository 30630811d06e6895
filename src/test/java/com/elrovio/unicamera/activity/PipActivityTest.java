package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.utils.PipImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PipActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PipActivity activity;

    /** Opens the PIP screen from the album with a 600x800 photo: left half red, right half white, a black square in the middle. */
    @Before
    public void openPhoto() throws Exception {
        TestSupport.mountStorage();
        File photo = TestSupport.jpeg(new File(app.getCacheDir(), "photo.jpg"), 600, 800, Color.RED);
        Intent intent = new Intent(app, PipActivity.class).putExtra("EXTRA_ALBUM_PIC_PATH", photo.getPath());
        activity = Robolectric.buildActivity(PipActivity.class, intent).setup().get();
        TestSupport.drain();
    }

    @Test
    public void savesTheFrameAroundThePhotoMovedInItsHole() throws Exception {
        // Drag the photo 20 px down and 20 px right: it is taller than the round hole, as wide as it.
        View pipView = activity.findViewById(R.id.rl_pip_container);
        long now = SystemClock.uptimeMillis();
        pipView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 160, 0));
        pipView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 140, 180, 0));
        pipView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 140, 180, 0));

        Intent check = save(null);
        assertEquals(1, check.getIntExtra("EXTRA_FROM_WHERE", 0));
        assertFalse(check.getBooleanExtra("EXTRA_FROM_PIP_SHARE", true));
        String path = check.getStringExtra("EXTRA_ALBUM_PIC_PATH");
        assertTrue(path, path.matches(".*/DCIM/Camera/UniCamera_[0-9_]+\\.jpg"));
        Bitmap collage = BitmapFactory.decodeFile(path);
        assertEquals(720, collage.getWidth());
        assertEquals(960, collage.getHeight());
        assertColor(0x4F, 0xC5, 0xF7, collage.getPixel(360, 228)); // the frame's ring
        assertColor(0xC8, 0x30, 0x30, collage.getPixel(20, 20)); // the blurred photo around it
        assertColor(0xC8, 0x30, 0x30, collage.getPixel(200, 400)); // the photo in the hole
        assertColor(0x20, 0x20, 0x20, collage.getPixel(340, 580)); // its black square, moved down
        assertColor(0xFF, 0xFF, 0xFF, collage.getPixel(420, 580)); // but not sideways
        assertHoleFilled(check);
        // Robolectric's media store takes no file paths (newer Android's rule): the insert is read from its record.
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(path, insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("image/jpeg", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        // Nothing changed since: the same file is opened again.
        assertEquals(path, save(null).getStringExtra("EXTRA_ALBUM_PIC_PATH"));
    }

    @Test
    public void aLockedFrameIsSavedOnlyAfterTheShareToUnlock() throws Exception {
        save(null); // the first frame, unlocked
        TestSupport.click(row(1));
        TestSupport.drain();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.iv_pip_lock).getVisibility());

        // Without Facebook: the dialog offers its download; neither button saves.
        Dialog install = tapSave();
        TestSupport.click(install.findViewById(R.id.rl_negative));
        assertNull(shadowOf(activity).getNextStartedActivity());
        tapSave().findViewById(R.id.rl_positive).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.facebook.katana", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());

        // With Facebook: declining the share saves nothing, accepting it saves for sharing and unlocks.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        Dialog unlock = tapSave();
        assertNotEquals(install, unlock);
        unlock.findViewById(R.id.rl_negative).performClick();
        TestSupport.drain();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AppPrefs.getFlag(activity, "Window"));

        Intent shared = save(R.id.rl_positive);
        assertTrue(shared.getBooleanExtra("EXTRA_FROM_PIP_SHARE", false));
        assertHoleFilled(shared);
        assertTrue(AppPrefs.getFlag(activity, "Window"));
        assertEquals(View.GONE, row(1).findViewById(R.id.iv_pip_lock).getVisibility());

        // Back to the first frame, saved before and unmoved: its collage is made again, not the last one reopened.
        TestSupport.click(row(0));
        TestSupport.drain();
        Intent first = save(null);
        assertNotEquals(shared.getStringExtra("EXTRA_ALBUM_PIC_PATH"), first.getStringExtra("EXTRA_ALBUM_PIC_PATH"));
        assertFalse(first.getBooleanExtra("EXTRA_FROM_PIP_SHARE", true));
        assertHoleFilled(first);
    }

    private View row(int position) {
        return ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.prv_pip_contianer))
                .getLayoutManager().findViewByPosition(position);
    }

    /** Taps save and returns the dialog it shows. */
    private Dialog tapSave() throws Exception {
        TestSupport.click(activity.findViewById(R.id.iv_right_button));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps save (then the dialog's button, if given), lets the save run and returns the check-photo intent. */
    private Intent save(Integer dialogButton) throws Exception {
        if (dialogButton == null) {
            TestSupport.click(activity.findViewById(R.id.iv_right_button));
        } else {
            tapSave().findViewById(dialogButton).performClick();
        }
        TestSupport.drain();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckPhotoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The photo reaches every edge of the current frame's hole in the saved collage: no black band inside it. */
    private void assertHoleFilled(Intent check) {
        Bitmap collage = BitmapFactory.decodeFile(check.getStringExtra("EXTRA_ALBUM_PIC_PATH"));
        Rect hole = PipImageUtil.getMaskRect(activity.pipEntities.get(activity.currentPipIndex),
                collage.getWidth(), collage.getHeight());
        for (int y = hole.top; y < hole.bottom; y++) {
            for (int x = hole.left; x < hole.right; x++) {
                boolean edge = Math.min(x - hole.left, hole.right - 1 - x) < 4 || Math.min(y - hole.top, hole.bottom - 1 - y) < 4;
                int pixel = collage.getPixel(x, y);
                assertTrue(x + "," + y, !edge || Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) > 150);
            }
        }
    }

    private static void assertColor(int r, int g, int b, int pixel) {
        String message = Integer.toHexString(pixel);
        assertTrue(message, Math.abs(Color.red(pixel) - r) < 60);
        assertTrue(message, Math.abs(Color.green(pixel) - g) < 60);
        assertTrue(message, Math.abs(Color.blue(pixel) - b) < 60);
    }
}
