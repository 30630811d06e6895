/*
 * Checks that the tutorial video opens through an android.resource URI built from its raw resource
 * id, the way the video view plays it.
 */
package com.elrovio.unicamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** widget/VideoTextureView plays the tutorial by its resource id. */
    @Test
    public void tutorialVideoIsReachableByItsId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InputStream in = context.getContentResolver().openInputStream(
                Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.tutorial));
        byte[] head = new byte[8];
        assertEquals(8, in.read(head));
        in.close();
        // Bytes 4 to 7 of an MP4 file hold the box type ftyp, so a match shows the stream is the
        // video itself.
        assertTrue(new String(head, 4, 4, "US-ASCII").equals("ftyp"));
    }
}
