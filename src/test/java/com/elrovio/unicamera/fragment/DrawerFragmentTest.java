/*
 * Drives MainActivity's drawer rows under Robolectric, with a local HTTP server started as the
 * proxy so the update check reaches it. checkUpdate clicks the row and expects a progress dialog
 * that closes once background work is drained, then returns the toast text. The first test changes
 * the server's reported version to reach each outcome. The second test clicks the rating, sharing,
 * quality, toggle and feedback rows and checks the started Intents, toasts, stored preferences and
 * drawer state.
 */
package com.elrovio.unicamera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.standin.StandInServer;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.activity.FeedBackActivity;
import com.elrovio.unicamera.activity.MainActivity;
import com.elrovio.unicamera.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawerFragmentTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started before the activity, so its first request already goes through the server as
        // proxy.
        server = new StandInServer(new File("target"), "1.2.1").start().useAsProxy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the activity's startup work finish before a test clicks anything.
        TestSupport.drain();
        shadowOf(activity.getApplication()).checkActivities(true); // no Play Store, no WhatsApp
    }

    @After
    public void tearDown() {
        // Stopped after each test; setUp starts a fresh one.
        server.stop();
    }

    private String checkUpdate() throws Exception {
        activity.findViewById(R.id.rl_check_update).performClick();
        // The progress dialog must be showing while the request runs and gone once it is drained.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.drain();
        assertFalse(progress.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void checkUpdateTellsLatestOrFailedOrOffersTheUpdate() throws Exception {
        // With the server as started, the answer is that the app is up to date.
        assertEquals(activity.getString(R.string.latest_version), checkUpdate());
        server.latestVersion = "\""; // an answer that isn't JSON
        assertEquals(activity.getString(R.string.update_failed), checkUpdate());

        // With a newer version the returned toast is ignored; instead a dialog offers the update.
        server.latestVersion = "1.2.2";
        checkUpdate();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.not_latest_version),
                ((TextView) update.findViewById(R.id.message)).getText().toString());
        // Accepting closes the dialog and opens WebActivity on the store's web address.
        update.findViewById(R.id.rl_positive).performClick();
        assertFalse(update.isShowing());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.bpa_google_play_web_address), web.getStringExtra("url"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click toasts a network error straight away, without
        // draining.
        shadowOf(connectivity).setActiveNetworkInfo((NetworkInfo) null);
        activity.findViewById(R.id.rl_check_update).performClick();
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsOpenRatingFeedbackAndSharingAndSetQualityAndToggles() throws Exception {
        // Rating opens the same store web address.
        activity.findViewById(R.id.rl_evaluation_container).performClick();
        assertEquals(activity.getString(R.string.bpa_google_play_web_address),
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // With checkActivities(true) the WhatsApp share cannot resolve, so a toast says it is not
        // installed.
        activity.findViewById(R.id.rl_recommend_whatsapp).performClick();
        assertEquals(activity.getString(R.string.not_install_whatsapp), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).checkActivities(false); // WhatsApp installed
        activity.findViewById(R.id.rl_recommend_whatsapp).performClick();
        // The shared text is a fixed line followed by the store address.
        assertEquals("Try UniCamera, the beauty camera: " + activity.getString(R.string.bpa_google_play_web_address),
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // Back to unresolvable activities for the rest of the test.
        shadowOf(activity.getApplication()).checkActivities(true);

        // Quality opens a popup; the low button stores grade 0, labels the row 640px and closes
        // the popup.
        activity.findViewById(R.id.ll_quality_container).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_low_definition).performClick();
        assertEquals("640px", ((TextView) activity.findViewById(R.id.tv_picture_quality)).getText().toString());
        assertEquals(0, AppPrefs.getPicGrade(activity));
        assertFalse(popup.isShowing());

        // Beauty is checked against its previous value, while the checks for ance and sound expect
        // both to be on before the click.
        boolean beauty = AppPrefs.isRtBeauty(activity);
        activity.findViewById(R.id.cb_beauty).performClick();
        activity.findViewById(R.id.cb_ance).performClick();
        activity.findViewById(R.id.cb_sound_effect).performClick();
        assertEquals(!beauty, AppPrefs.isRtBeauty(activity));
        assertFalse(AppPrefs.isAnce(activity));
        assertFalse(AppPrefs.isSoundEffect(activity));

        // The settings icon opens the drawer; frames runs the opening before it is checked.
        TestSupport.click(activity.findViewById(R.id.iv_setting));
        TestSupport.frames(activity);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.dl_main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        activity.findViewById(R.id.rl_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // Handing back the feedback activity's result, with request code 5168 and no data, closes
        // the drawer; two rounds of frames let it finish closing.
        shadowOf(activity).receiveResult(feedback, 5168, null);
        TestSupport.frames(activity);
        TestSupport.frames(activity);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }
}
