package com.elrovio.unicamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Environment;
import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.elrovio.standin.StandInServer;
import com.elrovio.utils.ClickThrottle;
import com.elrovio.utils.ThreadUtil;
import com.renvozo.library.analytics.core.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** What the screens' tests share: photos made on the spot, a mounted storage, cameras, and a drained worker. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Writes a w x h JPEG: the left half in color, the right half white, with a black square in the middle. */
    public static File jpeg(File file, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(Color.BLACK);
        canvas.drawRect(w * 0.4f, h * 0.4f, w * 0.6f, h * 0.6f, paint);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** Robolectric reports external storage as removed until a test mounts it. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A back camera (id 0) and a front camera (id 1) on Robolectric's camera. */
    public static void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /** A device with OpenGL ES 2.0, which the camera screen asks the activity manager for. */
    public static void reportGlEs2() {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
    }

    /**
     * The analytics' test environment (README "The stand-in server"): the file, read as the SDK
     * starts, that points its log upload and config at the server.
     */
    public static void writeAnalyticsTestConfig(StandInServer server) throws Exception {
        File config = new File(Constants.TEST_CONFIG_PATH);
        config.getParentFile().mkdirs();
        FileWriter out = new FileWriter(config);
        out.write("<config><attr name=\"is_test\" value=\"true\"/>"
                + "<attr name=\"upload_log_url\" value=\"" + server.url(StandInServer.UPLOAD_PATH) + "\"/>"
                + "<attr name=\"download_config_url\" value=\"" + server.url(StandInServer.CONFIG_PATH) + "\"/></config>");
        out.close();
    }

    /**
     * Lets the background worker and the main looper run until neither has work left: each round
     * waits for what is queued on ThreadUtil, then runs what it posted to the UI thread.
     */
    public static void drain() throws Exception {
        for (int i = 0; i < 20; i++) {
            FutureTask<Void> marker = new FutureTask<Void>(new Runnable() {
                @Override
                public void run() {
                }
            }, null);
            ThreadUtil.execute(marker);
            marker.get(30, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks a view as a user would after a pause: ClickThrottle drops any click within 500 ms of
     * wall-clock time after the last one, so the pause is taken by clearing its flag.
     */
    public static void click(View view) throws Exception {
        unthrottle();
        view.performClick();
    }

    public static void unthrottle() throws Exception {
        Field throttled = ClickThrottle.class.getDeclaredField("throttled");
        throttled.setAccessible(true);
        throttled.setBoolean(null, false);
    }

    /**
     * Lets half a second of the screen's frames pass, each one drawn: a drawer slides and settles
     * only as it is drawn.
     */
    public static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }
}
