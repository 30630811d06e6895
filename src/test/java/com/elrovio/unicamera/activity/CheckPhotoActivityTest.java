/*
 * Tests the photo check screen as the camera opens it. setUp mounts storage and writes a 480x640
 * JPEG to the temp original path the screen reads. open() sends a PictureEntity carrying a filter
 * named Mono and a photo rate of 0.75, then drains until the result is ready. tapShare clicks a
 * share tile by its adapter position and drains. The tests cover saving, the rate prompt that
 * follows the save count kept in AppPrefs, share targets with and without their app, and
 * press-to-compare.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PictureEntity;
import com.elrovio.utils.ImagePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CheckPhotoActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.mountStorage();
        // Written to the same path the camera writes to, so the screen finds a photo without a
        // camera.
        TestSupport.jpeg(new File(ImagePaths.getOrgImageTempPath(context)), 480, 640, Color.RED);
    }

    /** The screen as the camera opens it, with the Mono filter (grey), once its photo is ready. */
    private CheckPhotoActivity open() throws Exception {
        FilterEntity mono = new FilterEntity();
        mono.setName("Mono");
        mono.setPath("null");
        mono.setEdit(1);
        PictureEntity picture = new PictureEntity();
        picture.setFilterEntity(mono);
        // 0.75 is width over height (3:4), and the saved JPEG must keep it within 0.01.
        picture.setPhotoRate(0.75f);
        Intent intent = new Intent(context, CheckPhotoActivity.class).putExtra("EXTRA_PICTURE_ENTITY", picture);
        CheckPhotoActivity check = Robolectric.buildActivity(CheckPhotoActivity.class, intent).setup().get();
        TestSupport.drain();
        return check;
    }

    private static void tapShare(CheckPhotoActivity check, int position) throws Exception {
        // findViewByPosition returns null for a tile that is not laid out, so the requested
        // position must be on screen.
        TestSupport.click(check.shareContainer.getLayoutManager().findViewByPosition(position)
                .findViewById(R.id.rl_share_container));
        TestSupport.drain();
    }

    @Test
    public void saveWritesTheFilteredJpegToDcim() throws Exception {
        CheckPhotoActivity check = open();
        // Position 0 is the save tile.
        tapShare(check, 0);

        File saved = new File(check.outputPath);
        // The file must be named UniCamera_ followed by anything and .jpg, and sit in DCIM/Camera.
        assertTrue(saved.getName().matches("UniCamera_.*\\.jpg"));
        assertEquals("Camera", saved.getParentFile().getName());
        assertEquals("DCIM", saved.getParentFile().getParentFile().getName());
        Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(0.75f, (float) photo.getWidth() / photo.getHeight(), 0.01f);
        // the red half has turned grey, the white half stays white
        int red = photo.getPixel(photo.getWidth() / 4, photo.getHeight() / 4);
        int white = photo.getPixel(photo.getWidth() * 3 / 4, photo.getHeight() / 4);
        // Samples the upper quarter of the left and right halves. A red channel within 80 of green
        // means the red was turned grey; the right side must stay near white.
        assertTrue(Math.abs(Color.red(red) - Color.green(red)) < 80);
        assertTrue(Color.red(white) > 200 && Color.blue(white) > 200);
        // The first save brings the count to 1, and no dialog is left showing.
        assertEquals(1, AppPrefs.getSaveTimes(context));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theRatePromptFollowsTheSecondSave() throws Exception {
        // Starting from 1 makes this save the second, which must show the rate prompt and set
        // isShowRate.
        AppPrefs.setSaveTimes(context, 1);
        CheckPhotoActivity check = open();
        tapShare(check, 0);

        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(context.getString(R.string.like_us_rate_us), ((TextView) rate.findViewById(R.id.message)).getText().toString());
        assertTrue(AppPrefs.isShowRate(context));
    }

    @Test
    public void sharingOffersTheStoreForMissingAppsAndOpensInstaFit() throws Exception {
        CheckPhotoActivity check = open();
        // Robolectric then throws for intents no activity resolves, so tile 1's target counts as
        // missing and the install dialog appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapShare(check, 1);
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        install.dismiss();

        // Registers this package as installed, so tile 3 opens InstaFitActivity instead of an
        // install dialog and passes the saved file's path.
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(context.getPackageManager()).installPackage(instagram);
        tapShare(check, 3);
        Intent instaFit = shadowOf(check).getNextStartedActivity();
        assertEquals(InstaFitActivity.class.getName(), instaFit.getComponent().getClassName());
        assertEquals(check.outputPath, instaFit.getStringExtra(InstaFitActivity.sharePicPathKey));
    }

    @Test
    public void pressingTheResultShowsTheOriginal() throws Exception {
        CheckPhotoActivity check = open();
        View result = check.findViewById(R.id.iv_beauty_result);
        // ACTION_DOWN must show the unfiltered photoBitmap, and ACTION_UP must restore
        // resultBitmap. assertSame checks that the same Bitmap objects come back.
        result.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertSame(check.photoBitmap, ((BitmapDrawable) check.resultImageView.getDrawable()).getBitmap());
        result.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertSame(check.resultBitmap, ((BitmapDrawable) check.resultImageView.getDrawable()).getBitmap());
    }
}
