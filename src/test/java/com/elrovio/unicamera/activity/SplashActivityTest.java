/*
 * Robolectric tests of the splash drawing screen opened with an album photo. The first test drives
 * one screen through the one-time tutorial overlay, switching tools, the back confirmation dialog
 * and a save, then opens a second screen to see the tutorial stay hidden. The second test builds
 * and destroys a screen while a task queued through ThreadUtil waits on a latch. Both rely on
 * AppPrefs keeping the tutorial flag between activity instances, and on TestSupport.drain plus
 * idling the main looper to let posted work run.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.base.EditBaseActivity;
import com.elrovio.utils.ThreadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void switchesModesShowsTheTutorialOnceAndSaves() throws Exception {
        TestSupport.mountStorage();
        Application app = RuntimeEnvironment.getApplication();
        File photo = TestSupport.jpeg(new File(app.getExternalCacheDir(), "album.jpg"), 300, 400, Color.RED);
        Intent intent = new Intent(app, SplashActivity.class)
                .putExtra(EditBaseActivity.EXTRA_ALBUM_PIC_PATH, photo.getPath());

        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity activity = first.get();
        TestSupport.drain();
        View course = activity.findViewById(R.id.rl_course_container);
        // Virtual time is advanced 700 ms so that delayed posts, such as the tutorial's showing,
        // have run before the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(View.VISIBLE, course.getVisibility());
        assertTrue(AppPrefs.isShowCourse(activity));
        // While the tutorial shows, the tools ignore taps; a touch on it closes it.
        TestSupport.click(activity.findViewById(R.id.rl_eraser_container));
        // The paint label still has the highlight colour, so the eraser tap was ignored while the
        // tutorial covered the screen.
        assertEquals(activity.getResources().getColor(R.color.color30c1ff), ((TextView) activity.findViewById(R.id.tv_paint)).getCurrentTextColor());
        course.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.INVISIBLE, course.getVisibility());

        // With the tutorial closed, the same tap selects the eraser: its label takes the highlight
        // and the paint label turns white. Tapping the brush then switches back.
        TestSupport.click(activity.findViewById(R.id.rl_eraser_container));
        assertEquals(activity.getResources().getColor(R.color.color30c1ff), ((TextView) activity.findViewById(R.id.tv_eraser)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_paint)).getCurrentTextColor());
        TestSupport.click(activity.findViewById(R.id.rl_brush_container));
        assertEquals(activity.getResources().getColor(R.color.color30c1ff), ((TextView) activity.findViewById(R.id.tv_paint)).getCurrentTextColor());

        // A stroke makes back ask first; "no" keeps the screen. (Robolectric's onBackPressed finishes
        // without calling the activity's finish(), so the title bar's back is pressed.)
        View surface = activity.findViewById(R.id.ssv_splash);
        // A down, two moves and an up on the surface, which counts as a change to the picture.
        stroke(surface);
        TestSupport.click(activity.findViewById(R.id.iv_back));
        assertFalse(activity.isFinishing());
        // On this dialog rl_positive is the "no" button, so the screen must still be open
        // afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_positive).performClick();
        assertFalse(activity.isFinishing());

        // Saving runs on the GL thread. GL draws nothing here, so the picture read back is blank:
        // what shows is its size, its path and the extras.
        TestSupport.click(activity.findViewById(R.id.iv_right_button));
        // The save finishes on another thread, so picPath is polled for up to 100 x 50 ms = 5 s of
        // real time. The main looper is then idled so the start of check photo, posted back to it,
        // runs.
        for (int i = 0; i < 100 && activity.picPath == null; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckPhotoActivity.class.getName(), check.getComponent().getClassName());
        // This screen passes 2 as EXTRA_FROM_WHERE, where the PIP screen passes 1. The saved file
        // keeps the 300x400 size of the photo.
        assertEquals(2, check.getIntExtra("EXTRA_FROM_WHERE", 0));
        Bitmap saved = BitmapFactory.decodeFile(check.getStringExtra("EXTRA_ALBUM_PIC_PATH"));
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // The strokes are still there: back asks again, and "discard" leaves.
        TestSupport.click(activity.findViewById(R.id.iv_back));
        // On this dialog rl_negative is "discard"; the dialog shows again because the strokes
        // still count as changes after the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_negative).performClick();
        assertTrue(activity.isFinishing());
        first.pause().stop().destroy();

        // The second time the tutorial stays closed.
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        TestSupport.drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The first run stored the tutorial as shown in AppPrefs, so the second screen keeps it
        // invisible even after the same 700 ms.
        assertEquals(View.INVISIBLE, second.get().findViewById(R.id.rl_course_container).getVisibility());
        second.pause().stop().destroy();
    }

    /** Left while its photo still loads, the screen closes quietly, the tutorial still to come. */
    @Test
    public void leftWhileThePhotoLoads() throws Exception {
        TestSupport.mountStorage();
        Application app = RuntimeEnvironment.getApplication();
        File photo = TestSupport.jpeg(new File(app.getExternalCacheDir(), "album.jpg"), 300, 400, Color.RED);
        // The task waits on this latch until after destroy, standing in for a photo load that
        // outlasts the screen.
        CountDownLatch loading = new CountDownLatch(1);
        ThreadUtil.execute(() -> {
            try {
                loading.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtra(EditBaseActivity.EXTRA_ALBUM_PIC_PATH, photo.getPath())).setup().pause().stop().destroy();
        // The latch is released only once the screen is destroyed. Draining and idling 700 ms give
        // any late tutorial post its chance to run.
        loading.countDown();
        TestSupport.drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The flag stays false, so the tutorial is still to come the next time the screen opens.
        assertFalse(AppPrefs.isShowCourse(app));
    }

    /**
     * The four events share the downTime t, as one gesture needs. They run 20 ms apart from
     * (100,100) to (180,160).
     */
    private static void stroke(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 140, 120, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 180, 160, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 180, 160, 0));
    }
}
