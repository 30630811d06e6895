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

    /** widget/VideoTextureView plays the tutorial by its number: the pin must keep it there. */
    @Test
    public void tutorialVideoIsReachableByItsPinnedNumber() throws Exception {
        assertEquals(2131099652, R.raw.tutorial);
        Context context = RuntimeEnvironment.getApplication();
        InputStream in = context.getContentResolver().openInputStream(
                Uri.parse("android.resource://" + context.getPackageName() + "/2131099652"));
        byte[] head = new byte[8];
        assertEquals(8, in.read(head));
        in.close();
        assertTrue(new String(head, 4, 4, "US-ASCII").equals("ftyp"));
    }
}
