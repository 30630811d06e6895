/*
 * Tests the feedback screen against the server started in setUp, which useAsProxy makes the app's
 * HTTP proxy. send() fills the contact and content fields, clicks send and drains, so any request
 * and its answer have finished before the asserts. The tests check that validation runs network
 * first, then contact, then content, that a good send reaches the server and closes the screen,
 * and that a failed send keeps the screen open and leaving asks first.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.standin.StandInServer;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private StandInServer server;
    private FeedBackActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server runs as the proxy before the activity is built, and tearDown stops it after
        // each test.
        server = new StandInServer(new File("target"), "1.2.1").start().useAsProxy();
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void send(String contact, String content) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_feedback_contact)).setText(contact);
        ((EditText) activity.findViewById(R.id.edit_feedback_content)).setText(content);
        activity.findViewById(R.id.iv_right_button).performClick();
        TestSupport.drain();
    }

    @Test
    public void checksTheNetworkThenTheContactThenTheContent() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network reads as offline. Both fields are empty here, so the network toast
        // shows that the network is checked first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        send("", "");
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // Restores the original network info so the later sends pass the network check.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A contact of a single space counts as empty, so blanks are trimmed before the check.
        send(" ", "Too dark");
        assertEquals(activity.getString(R.string.feedback_contact_empty), ShadowToast.getTextOfLatestToast());
        send("me@example.com", " ");
        assertEquals(activity.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());
        // None of the three rejected sends may reach the server.
        assertTrue(server.feedbacks.isEmpty());
    }

    @Test
    public void sentFeedbackReachesTheServerThenThanksAndCloses() throws Exception {
        send("me@example.com", "Too dark");
        assertEquals("Too dark", server.feedbacks.get(0).get("content"));
        assertEquals("me@example.com", server.feedbacks.get(0).get("contact"));
        assertEquals(activity.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        // The screen must set this exact result code before finishing.
        assertEquals(5168, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The contact used is remembered in AppPrefs.
        assertEquals("me@example.com", AppPrefs.getFeedbackMail(activity));
    }

    @Test
    public void aFailedSendStaysWithItsToastAndLeavingWithTextAsksFirst() throws Exception {
        // Binds a free port and closes it at once, so no listener is left there and pointing the
        // proxy at it makes the send fail.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); // nothing answers
        send("me@example.com", "Too dark");
        assertEquals(activity.getString(R.string.feedback_send_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With text still in the fields, back alone must not finish the screen; it waits for the
        // dialog.
        activity.findViewById(R.id.iv_back).performClick();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_negative).performClick(); // confirm
        assertTrue(activity.isFinishing());
    }
}
