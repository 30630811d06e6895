package com.elrovio.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.elrovio.standin.StandInServer;
import com.elrovio.unicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MixpanelTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static int logged(String start) {
        int count = 0;
        // ShadowLog keeps every entry for the whole test, so this count only grows: a later
        // assertEquals(1, track()) means that track call logged nothing new.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MixpanelAPI")) {
            count += item.msg.startsWith(start) ? 1 : 0;
        }
        return count;
    }

    private int track() {
        MixpanelTracker.getInstance(app).trackSingleProperty(app, "home", "entrance", "camera");
        return logged("track home {\"entrance\":\"camera\"}");
    }

    @Test
    public void theServersSamplingDecidesWhetherEventsReachMixpanel() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        StandInServer server = new StandInServer(new File("target"), "1.2.1").start().useAsProxy();
        try {
            server.sampling = 1;
            server.samplingOpen = true;
            MixpanelTracker.syncSampling(app);
            assertEquals(1f, MixpanelPrefs.getSamplingNumber(app), 0f);
            assertTrue(MixpanelPrefs.isPostOpen(app));
            // With posting open, the sync also logs one people increment under the use-app key
            // from the resources.
            assertEquals(1, logged("people increment " + app.getString(R.string.mixpanel_increment_key_use_app)));
            assertEquals(1, track());

            server.sampling = 0; // a new rate draws again, and no device passes 0
            MixpanelTracker.syncSampling(app);
            assertEquals(1, track());
            assertEquals(MixpanelPrefs.STATE_NO_POST, MixpanelPrefs.getPostMixpanelState(app));

            server.sampling = 1;
            // The rate would pass again, so the closed flag alone keeps the event from being
            // logged.
            server.samplingOpen = false;
            MixpanelTracker.syncSampling(app);
            assertEquals(1, track());
        } finally {
            // Stopped in finally so a failed assert does not leave the proxy server running.
            server.stop();
        }
    }
}
