/*
 * Tests the camera screen, with PictureCamera as Robolectric's shadow for Camera. setUp prepares
 * the environment and reads a 640x480 JPEG into PictureCamera.picture. open() launches the screen
 * with a to_where extra, idles the main looper and feeds one preview frame through the camera that
 * last started its preview. The tests cover a capture writing the temp original and opening
 * CheckPhotoActivity, recovery after missing storage or a failed write, routing by to_where, the 3
 * and 6 second timer, and the flash cycle. The two static fields are shared by every shadow
 * instance and every test.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.edit.EditActivity;
import com.elrovio.unicamera.entity.PictureEntity;
import com.elrovio.utils.ImagePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Applies PictureCamera to every test in the class, so each Camera the app opens gets this shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.PictureCamera.class)
public class CameraActivityTest {

    /** Robolectric's camera, handing over a real JPEG as the picture. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Set in setUp before any camera opens. Every PictureCamera hands out these same bytes.
         */
        static byte[] picture;
        /**
         * Updated on each startPreview. It stays null until a preview has started, so open() must
         * idle before using it.
         */
        static PictureCamera previewing;

        @Implementation
        @Override
        protected void startPreview() {
            // Calling super keeps ShadowCamera's own preview state before this instance is
            // recorded.
            super.startPreview();
            previewing = this;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Calls only the JPEG callback, synchronously, with the stored bytes and a null
            // camera. The shutter and raw callbacks are never invoked, so the capture completes
            // within the click that triggered it.
            jpeg.onPictureTaken(picture, null);
        }

        /**
         * Reads the parameters, replaces their supported flash modes and writes them back, so the
         * app's next getParameters sees only these modes.
         */
        void flashModes(String... modes) {
            Camera.Parameters params = getParameters();
            shadowOf(params).setSupportedFlashModes(modes);
            setParameters(params);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() throws Exception {
        TestSupport.reportGlEs2();
        TestSupport.mountStorage();
        TestSupport.addCameras();
        File shot = TestSupport.jpeg(new File(context.getCacheDir(), "shot.jpg"), 640, 480, Color.RED);
        PictureCamera.picture = Files.readAllBytes(shot.toPath());
    }

    /** Opens the camera screen and lets its first preview frame arrive. */
    private CameraActivity open(int toWhere) {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                new Intent(context, CameraActivity.class).putExtra("to_where", toWhere)).setup().get();
        // Idling first lets the setup work posted during launch run, which starts the preview and
        // sets previewing.
        looper.idle();
        // 320 * 240 * 3 / 2 = 115200 bytes, one and a half bytes per pixel of a 320x240 frame.
        PictureCamera.previewing.invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        return activity;
    }

    @Test
    public void aPictureTakenOpensCheckPhotoWithTheImage() throws Exception {
        CameraActivity camera = open(0);
        camera.findViewById(R.id.iv_takephoto).performClick();
        looper.idle();

        // The temp original must hold exactly the bytes the camera delivered.
        assertArrayEquals(PictureCamera.picture, Files.readAllBytes(new File(ImagePaths.getOrgImageTempPath(context)).toPath()));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(CheckPhotoActivity.class.getName(), next.getComponent().getClassName());
        // A camera opened with to_where 0 must send filter position 1, and the entity's filter
        // must be named Mono.
        assertEquals(1, next.getIntExtra("EXTRA_FILTER_POSITION", -1));
        PictureEntity picture = (PictureEntity) next.getSerializableExtra("EXTRA_PICTURE_ENTITY");
        assertEquals("Mono", picture.getFilterEntity().getName());

        // Feeds the camera's own intent into CheckPhotoActivity, checking that the two screens
        // agree on the extras.
        CheckPhotoActivity check = Robolectric.buildActivity(CheckPhotoActivity.class, next).setup().get();
        TestSupport.drain();
        assertTrue(!check.isFinishing());
        // the landscape picture, turned upright: its red half and its white half both show
        Bitmap shown = ((BitmapDrawable) check.resultImageView.getDrawable()).getBitmap();
        // The 640x480 landscape picture must come out taller than wide.
        assertTrue(shown.getHeight() > shown.getWidth());
        // Samples the centre column at 7/8 and 1/8 of the height. The lower point must be clearly
        // red (red above green by more than 20), the upper one light (green above 200).
        int red = shown.getPixel(shown.getWidth() / 2, shown.getHeight() * 7 / 8);
        int white = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 8);
        assertTrue(Color.red(red) > Color.green(red) + 20 && Color.green(white) > 200);
    }

    @Test
    public void theShutterStaysFreeAfterNoStorageOrAFailedWrite() throws Exception {
        CameraActivity camera = open(0);
        // With storage removed, the click must stop at the toast before anything is captured.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        camera.findViewById(R.id.iv_takephoto).performClick();
        assertEquals(context.getString(R.string.sd_card_not_available), ShadowToast.getTextOfLatestToast());
        TestSupport.mountStorage();
        // a folder where the picture should go: the write fails and no screen opens
        File temp = new File(ImagePaths.getOrgImageTempPath(context));
        // Puts a directory at the exact path the picture is written to, so writing the file there
        // fails.
        assertTrue(temp.mkdirs());
        camera.findViewById(R.id.iv_takephoto).performClick();
        looper.idle();
        assertNull(shadowOf(camera).getNextStartedActivity());
        // Removing the directory clears the path. The third press must then open
        // CheckPhotoActivity, which shows neither failure left the shutter blocked.
        assertTrue(temp.delete());
        camera.findViewById(R.id.iv_takephoto).performClick();
        looper.idle();
        assertEquals(CheckPhotoActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toWhereChoosesTheNextScreen() throws Exception {
        // The index is to_where: 0 and 5 open CheckPhotoActivity, 1 PipActivity, 2
        // PhotoBeautyActivity, 3 SplashActivity and 4 EditActivity.
        Class<?>[] screens = {CheckPhotoActivity.class, PipActivity.class, PhotoBeautyActivity.class,
                SplashActivity.class, EditActivity.class, CheckPhotoActivity.class};
        for (int toWhere = 0; toWhere < screens.length; toWhere++) {
            CameraActivity camera = open(toWhere);
            // Calls onPictureTaken directly, skipping the shutter. The 90 passed in must arrive as
            // the entity's orientation.
            camera.onPictureTaken(PictureCamera.picture, 90, 1, 1, 0);
            Intent next = shadowOf(camera).getNextStartedActivity();
            assertEquals(screens[toWhere].getName(), next.getComponent().getClassName());
            assertEquals(90, ((PictureEntity) next.getSerializableExtra("EXTRA_PICTURE_ENTITY")).getOrientation());
        }
    }

    @Test
    public void theTimerShootsAfterThreeOrSixSecondsWithABeep() throws Exception {
        CameraActivity camera = open(0);
        TextView label = (TextView) camera.findViewById(R.id.tv_timing_takephop);
        // One click on the timing control selects three seconds.
        camera.findViewById(R.id.ll_timing_container).performClick();
        assertEquals(context.getString(R.string.timing_three), label.getText().toString());
        camera.findViewById(R.id.iv_takephoto).performClick();
        // Nothing has opened at 2900 ms, but it has by 3100 ms, so the shot fires between the two.
        looper.idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(camera).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(CheckPhotoActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // Reads SoundPlayer's private soundPool from camera.shutterSound by reflection, so
        // Robolectric's SoundPool shadow can count the playbacks.
        Field pool = com.elrovio.utils.SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        // one beep a second, besides the one loaded on opening
        assertEquals(4, shadowOf((SoundPool) pool.get(camera.shutterSound)).getResourcePlaybacks(R.raw.timing).size());

        // After a pause and resume, a frame is pushed through the newest previewing shadow, as
        // open() does.
        camera.onPause();
        camera.onResume();
        PictureCamera.previewing.invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        // The next click moves to six seconds, so the timing mode survived the pause and resume.
        camera.findViewById(R.id.ll_timing_container).performClick();
        assertEquals(context.getString(R.string.timing_six), label.getText().toString());
        camera.findViewById(R.id.iv_takephoto).performClick();
        // Nothing has opened at 5900 ms, but it has by 6100 ms.
        looper.idleFor(Duration.ofMillis(5900));
        assertNull(shadowOf(camera).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(CheckPhotoActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // A third click wraps back to MODE_NORMAL, completing the cycle normal, three, six,
        // normal.
        camera.findViewById(R.id.ll_timing_container).performClick();
        assertEquals(CameraActivity.MODE_NORMAL, camera.timingMode);
    }

    @Test
    public void flashCyclesOffAutoOnAndSkipsAutoWhenUnsupported() throws Exception {
        // The stored facing is set before opening, so the screen opens with that value.
        AppPrefs.setCameraFacing(context, 0);
        CameraActivity camera = open(0);
        // Idles 300 ms so delayed camera setup finishes before the flash state is read.
        looper.idleFor(Duration.ofMillis(300));
        ImageView flash = camera.flashButton;
        assertEquals("off", camera.cameraHolder.s());
        String[] cycle = {"auto", "on", "off"};
        int[] icons = {R.drawable.bg_camera_flash_auto, R.drawable.bg_camera_flash_on, R.drawable.bg_camera_flash_off};
        // Each click must advance the value from s() one step through auto, on, off and show the
        // matching icon resource.
        for (int i = 0; i < cycle.length; i++) {
            flash.performClick();
            assertEquals(cycle[i], camera.cameraHolder.s());
            assertEquals(icons[i], shadowOf(flash.getDrawable()).getCreatedFromResId());
        }
        // Narrows the supported modes to off and on. From off, the next click must go to on,
        // skipping auto.
        PictureCamera.previewing.flashModes("off", "on");
        flash.performClick();
        assertEquals("on", camera.cameraHolder.s());
    }
}
