/*
 * Checks what happens to an uncaught exception on a worker thread. After a fresh application
 * onCreate, the default handler is the analytics CrashHandler, and the exception text must be in
 * CRASH_FILE in the files dir before the process is killed. The Process shadow records the pid and
 * throws instead of killing, so the test keeps running and can read the file.
 */
package com.elrovio.unicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvozo.library.analytics.core.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashCaptureTest.StopAtKill.class)
public class CrashCaptureTest {

    /** The process ends here instead, so CrashHandler's System.exit is never reached. */
    @Implements(android.os.Process.class)
    public static class StopAtKill extends ShadowProcess {
        /**
         * volatile because it is written on the worker thread and read on the test thread after
         * join.
         */
        static volatile int killed;

        @Implementation
        protected static void killProcess(int pid) {
            killed = pid;
            // The Error escapes on the worker thread and ends it where the process would have
            // ended.
            throw new Error("the process ends");
        }
    }

    @Test
    public void anUncaughtExceptionPassesTheAnalyticsHandlerAndIsKeptBeforeTheProcessEnds() throws Exception {
        // A fresh start of the app, as in a new process: the analytics SDK's singleton outlives a test.
        Field instance = AnalyticsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // With the static set to null, onCreate builds and installs the SDK again.
        instance.set(null, null);
        UniCameraApplication app = (UniCameraApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        assertEquals(com.renvozo.library.analytics.crash.CrashHandler.class,
                Thread.getDefaultUncaughtExceptionHandler().getClass());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom on a worker");
            }
        });
        worker.start();
        // join returns only after the handler has run on the worker, so the file and the pid are
        // set before the checks.
        worker.join();
        String kept = new String(Files.readAllBytes(new File(app.getFilesDir(), UniCameraApplication.CRASH_FILE).toPath()), "UTF-8");
        assertTrue(kept.startsWith("java.lang.IllegalStateException: boom on a worker"));
        assertEquals(android.os.Process.myPid(), StopAtKill.killed);
    }
}
