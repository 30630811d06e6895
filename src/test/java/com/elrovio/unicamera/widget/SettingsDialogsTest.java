package com.elrovio.unicamera.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void aDialogButtonCallsItsListenerAndCloses() {
        final int[] clicked = {0};
        HashtagDialog dialog = new CustomDialogBuilder(activity).setTitle(null).setMessage("Discard?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicked[0] = which;
                    }
                }).create();
        dialog.show();
        assertEquals("Discard?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.tv_positive)).getText().toString());
        dialog.findViewById(R.id.rl_positive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aQualityChoiceIsSavedAndLabelled() {
        final String[] label = new String[1];
        PictureQualityPopup popup = new PictureQualityPopup(activity, new PictureQualityListener() {
            @Override
            public void onQualityChanged(String text) {
                label[0] = text;
            }
        });
        popup.show(activity.getWindow().getDecorView());
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_full_high_definition).performClick();
        assertEquals(2, AppPrefs.getPicGrade(activity));
        assertEquals("1280px", label[0]);
        assertFalse(popup.isShowing());
    }
}
