package com.elrovio.unicamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elrovio.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README "Start"): does the host's part only. It gives Robolectric's camera a back
 * and a front camera and its device OpenGL ES 2.0, answers the app's remote hosts with the stand-in
 * server (the analytics through their test config, written before the application is created),
 * starts the activity the manifest names as launcher, and writes a picture of its screen to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.addCameras();
        TestSupport.mountStorage();
        StandInServer server = new StandInServer(new File("target"), "1.2.1").start().useAsProxy();
        try {
            TestSupport.writeAnalyticsTestConfig(server);
            TestSupport.reportGlEs2(); // creates the application
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            TestSupport.drain();
            View screen = activity.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            FileOutputStream out = new FileOutputStream("target/start.png");
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Started " + launcher.getName() + "; its screen is in target/start.png");
        } finally {
            server.stop();
        }
    }
}
