/*
 * Checks that WebActivity loads the URL from its URL_KEY extra into its web view. It also checks
 * that back returns to the previous history entry and closes the screen only when none is left.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.elrovio.unicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Sends a full press of the back key, down then up, as a hardware key delivers it. Handling in
     * the activity or the web view may sit on either event.
     */
    private static void pressBack(WebActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheUrlAndBackStepsThroughTheHistoryBeforeClosing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.URL_KEY, "https://www.example.com/page");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.advert_web);
        assertEquals("https://www.example.com/page", shadowOf(web).getLastLoadedUrl());

        // The pages visited, as the web view records them: the loaded one, then a followed link.
        shadowOf(web).pushEntryToHistory("https://www.example.com/page");
        shadowOf(web).pushEntryToHistory("https://www.example.com/next");
        pressBack(activity);
        // The first back steps from "next" to "page" and leaves the activity open. The second,
        // with no earlier entry, finishes it.
        assertEquals("https://www.example.com/page", web.getUrl());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }
}
