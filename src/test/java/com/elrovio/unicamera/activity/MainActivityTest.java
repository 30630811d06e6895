/*
 * Tests the home screen, launched through the package's launcher intent, with the server from
 * setUp as the app's HTTP proxy. Fields set on the server before start(), such as sampling,
 * samplingOpen and latestVersion, shape what the home screen receives while starting. start()
 * drains so its requests finish before the asserts, and tearDown drains again before stopping the
 * server so late requests don't fail against a stopped one. logged() searches Robolectric's
 * captured log to check analytics calls.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.analytics.MixpanelPrefs;
import com.elrovio.standin.StandInServer;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(new File("target"), "1.2.1").start().useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.drain();
        server.stop();
    }

    private MainActivity start() throws Exception {
        // Going through the launch intent also checks that the launcher entry is MainActivity; the
        // cast fails if it is some other activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        TestSupport.drain();
        return activity;
    }

    /**
     * Returns true when any message logged under the tag starts with the prefix, and false when
     * the tag has no logs.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherShowsItsHomeButtonsAfterTheFirstRunSetup() throws Exception {
        MainActivity activity = start();
        // All six home buttons must be shown.
        for (int id : new int[]{R.id.iv_camera, R.id.iv_pip, R.id.iv_edit, R.id.iv_splash, R.id.iv_setting, R.id.iv_fb}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // On a first run the feedback badge shows and the new-version badge stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_home_fb_new).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_home_new).getVisibility());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // First-run setup broadcasts the uninstall before the install, so their order is fixed at
        // indexes 0 and 1.
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", broadcasts.get(0).getAction());
        Intent install = broadcasts.get(1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals(app.getString(R.string.app_name), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), shortcut.getComponent().getClassName());
        // First run sets the once-init flag and stores the version name.
        assertTrue(AppPrefs.isOnceInit(app));
        assertEquals("1.2.1", AppPrefs.getCurrentVersionName(app));
    }

    @Test
    public void entriesOpenTheCameraAndTheAlbumForEachScreen() throws Exception {
        server.sampling = 1; // every device reports
        server.samplingOpen = true;
        MainActivity activity = start();
        TestSupport.click(activity.findViewById(R.id.iv_camera));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // from_where 1 marks home as the origin, and to_where 0 asks for no further screen after
        // the camera.
        assertEquals(1, camera.getIntExtra("from_where", -1));
        assertEquals(0, camera.getIntExtra("to_where", -1));
        int[] entries = {R.id.iv_pip, R.id.iv_edit, R.id.iv_splash};
        // Pip, edit and splash open the album with to_where 1, 4 and 3, matching the album's
        // mapping to screens.
        int[] toWhere = {1, 4, 3};
        for (int i = 0; i < entries.length; i++) {
            TestSupport.click(activity.findViewById(entries[i]));
            Intent album = shadowOf(activity).getNextStartedActivity();
            assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
            assertEquals(toWhere[i], album.getIntExtra("to_where", -1));
        }
        // Each analytics library's call shows up as a log line under its own tag, with the event
        // name taken from a string resource.
        assertTrue(logged("FlurryAgent", "logEvent " + app.getString(R.string.flurry_01_beauty)));
        assertTrue(logged("AppEventsLogger", "logEvent " + app.getString(R.string.fb_home_splash)));
        assertTrue(logged("MixpanelAPI", "track " + app.getString(R.string.mixpanel_eventname_home)));
    }

    @Test
    public void drawerButtonOpensTheDrawerAndFacebookFallsBackToTheWebPage() throws Exception {
        MainActivity activity = start();
        // The badge is forced visible so the test can see the drawer button clear it.
        activity.findViewById(R.id.iv_home_new).setVisibility(View.VISIBLE);
        TestSupport.click(activity.findViewById(R.id.iv_setting));
        TestSupport.frames(activity);
        assertTrue(((DrawerLayout) activity.findViewById(R.id.dl_main)).isDrawerOpen(Gravity.LEFT));
        // Opening the drawer hides the badge and clears the setting-new flag.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_home_new).getVisibility());
        assertFalse(AppPrefs.isNeedSettingNew(activity));

        shadowOf(app).checkActivities(true); // no Facebook app
        TestSupport.click(activity.findViewById(R.id.iv_fb));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.facebook.com/example.page", web.getStringExtra("url"));
        // The Facebook tap also hides its badge and clears the flag that showed it.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_home_fb_new).getVisibility());
        assertFalse(AppPrefs.isNeedShowFbRed(activity));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPress() throws Exception {
        MainActivity activity = start();
        TestSupport.click(activity.findViewById(R.id.iv_setting));
        TestSupport.frames(activity);
        // The first back closes the open drawer, the second only shows the exit toast, and the
        // third finishes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.frames(activity);
        assertFalse(((DrawerLayout) activity.findViewById(R.id.dl_main)).isDrawerOpen(Gravity.LEFT));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.click_again_will_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheNewBadges() throws Exception {
        server.latestVersion = "1.3";
        MainActivity activity = start();
        // A server version newer than the app's shows both the home badge and the setting badge.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_home_new).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_setting_new).getVisibility());
    }

    @Test
    public void aFailedUpdateCheckShowsNoBadgeAndStillSyncsTheSampling() throws Exception {
        server.latestVersion = "\""; // an answer that isn't JSON: no version
        server.sampling = 0.5;
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_home_new).getVisibility());
        // The sampling value 0.5 is still stored even though the update check failed.
        assertEquals(0.5f, MixpanelPrefs.getSamplingNumber(activity), 0f);
    }
}
