/*
 * Drives the analytics SDK through AnalyticsAgent against a local test server named in a test
 * config file. The tests cover three behaviours: events are stored, then uploaded and deleted on
 * flush; sessions continue or end depending on how long the app stayed in the background; and a
 * config fetched on entering the foreground changes the intervals. setUp writes the config before
 * the SDK starts and first clears the SDK's singletons. tearDown deletes the file and stops the
 * server. drain and await make the test wait for work the SDK runs on its own thread and posts to
 * the main looper.
 */
package com.renvozo.library.analytics;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;

import com.elrovio.analytics.AnalyticsInitializer;
import com.elrovio.standin.StandInServer;
import com.elrovio.unicamera.TestSupport;
import com.renvozo.library.analytics.core.AnalyticsManager;
import com.renvozo.library.analytics.core.Constants;
import com.renvozo.library.analytics.db.Database;
import com.renvozo.library.analytics.entity.Session;
import com.renvozo.library.analytics.strategy.UploadStrategyManager;
import com.renvozo.library.analytics.tracker.event.EventRecorder;
import com.renvozo.library.analytics.tracker.session.SessionManager;
import com.renvozo.library.analytics.upload.UploadScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The SDK as the app starts it (AnalyticsInitializer), in its test environment: the test config
 * file points it at the stand-in server. A plain Application, so that the SDK is started once per
 * test, after the file is written.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsAgentTest {
    private StandInServer server;
    private Application app;
    private AnalyticsManager manager;

    @Before
    public void setUp() throws Exception {
        // start returns the server, so the running instance is what is kept.
        server = new StandInServer(null, "1").start();
        // Written before initAnalytics, so that the SDK reads it as it starts.
        TestSupport.writeAnalyticsTestConfig(server);
        // The SDK's singletons outlive a test in this class loader: start afresh, as a new process
        // would (its looper thread, which holds no state, is kept).
        for (Class<?> c : new Class<?>[] { AnalyticsManager.class, SessionManager.class, EventRecorder.class,
                Database.class, UploadScheduler.class, UploadStrategyManager.class }) {
            // Each listed class must have a static field named "instance". If one is missing,
            // NoSuchFieldException fails setUp.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulling the field makes the next getInstance build a fresh object.
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        AnalyticsInitializer.initAnalytics(app);
        manager = AnalyticsManager.getInstance();
        // The SDK is only enabled when the written config was picked up, so this confirms it.
        assertTrue(manager.isEnvEnabled());
        // Uploads come only from flushTracking here: the interval has not passed since this one.
        manager.setLastUploadLogTime(System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        new File(Constants.TEST_CONFIG_PATH).delete();
        server.stop();
    }

    @Test
    public void eventIsStoredThenUploadedAndDeletedOnFlush() throws Exception {
        // Running an activity through its lifecycle starts the session; drain lets that finish
        // before the event is recorded.
        Robolectric.buildActivity(Activity.class).setup();
        drain();
        AnalyticsAgent.onEvent("shot", Collections.singletonMap("filter", "warm"));
        drain();
        // The event reaches the database on the SDK thread, so it is counted only after drain.
        assertEquals(1, count("SELECT * FROM t_event WHERE event_id = ?", "shot"));

        AnalyticsAgent.flushTracking();
        // Upload and deletion run asynchronously, so the test polls until the table is empty.
        await(() -> count("SELECT * FROM t_event") == 0);
        // The server counts what it received: one event, and the one session opened by the
        // activity.
        assertEquals(1, server.events.get());
        assertEquals(1, server.sessions.get());
        assertTrue(manager.isAppActivated());
    }

    @Test
    public void sessionContinuesWithinTheIntervalAndEndsAfterIt() throws Exception {
        // The interval is 60 s, which sets the 30 s and 60001 ms shifts below on either side of
        // it.
        AnalyticsAgent.setSessionInterval(60000L);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        drain();
        EventRecorder recorder = EventRecorder.getInstance(app);
        Session first = recorder.currentSession;
        assertNotNull(first);

        activity.pause().stop();
        drain();
        first.endTime -= 30000L; // in the background for half the interval
        activity.restart().resume();
        drain();
        // The session continued, so the very same Session object is expected, not a new one with
        // the same id.
        assertSame(first, recorder.currentSession);

        activity.pause().stop();
        drain();
        first.endTime -= 60001L; // longer than the interval
        activity.restart().resume();
        drain();
        assertNotEquals(first.sessionId, recorder.currentSession.sessionId);
        // The ended session's row is expected once with status 1, and the new current one once
        // with status 0.
        assertEquals(1, count("SELECT * FROM t_session WHERE status = 1 AND session_id = ?", first.sessionId));
        assertEquals(1, count("SELECT * FROM t_session WHERE status = 0 AND session_id = ?",
                recorder.currentSession.sessionId));
    }

    @Test
    public void configFetchOnForegroundChangesTheIntervals() throws Exception {
        // up_time is given in seconds, so 120 should become 120000 ms; up_method 2 is read as the
        // upload strategy.
        server.analyticsConfigs.put(manager.getAppKey(), "{\"up_time\":120,\"up_method\":2}"); // seconds
        // 90000 ms is the value before any fetch.
        assertEquals(90000L, manager.getUploadLogInterval());

        Robolectric.buildActivity(Activity.class).setup();
        // A nonzero last download time marks the fetch as done.
        await(() -> manager.getLastDownloadConfigTime() > 0);
        assertEquals(120000L, manager.getUploadLogInterval());
        assertEquals(2, manager.getUploadLogStrategy());
        assertEquals(10000L, manager.getSessionInterval()); // the default, for the missing session_time
    }

    /** Waits until the SDK's looper thread has run everything given to it so far. */
    private static void drain() throws InterruptedException {
        // The latch task is queued behind everything already handed to TaskExecutor, so when it
        // counts down the earlier tasks have run. After that the main looper is idled to run
        // whatever they posted back.
        final CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, idling the main looper each round so that callbacks
        // posted there run while the test waits.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int count(String sql, String... args) {
        // Only the row count is used; the cursor is closed before returning.
        Cursor cursor = Database.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
