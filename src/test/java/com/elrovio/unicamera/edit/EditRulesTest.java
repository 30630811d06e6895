/*
 * Tests HistoryManager and EditButtonStates directly on small NativeBitmaps, without an activity.
 * One test pushes five operations and follows which bitmaps are kept or recycled through undo and
 * reset, checking the button states at each step. The other replays three pushed operations with
 * EditRenderer on a larger photo set as the preview bitmap, then checks the result's size and a
 * pixel value.
 */
package com.elrovio.unicamera.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;

import com.elrovio.unicamera.edit.operation.BrightnessOp;
import com.elrovio.unicamera.edit.operation.ContrastOp;
import com.elrovio.unicamera.edit.operation.CropOp;
import com.elrovio.unicamera.edit.operation.EditRenderer;
import com.elrovio.unicamera.edit.operation.HistoryManager;
import com.renvozo.core.types.NativeBitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The history and the replay that the edit screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class EditRulesTest {

    @Test
    public void historyKeepsFourBitmapsAndTheButtonsFollowIt() {
        // The fragment is never attached; it only holds the history, the origin bitmap and the
        // edited flag that EditButtonStates reads.
        EditFragment fragment = new EditFragment();
        fragment.history = new HistoryManager();
        EditButtonStates buttons = new EditButtonStates(fragment);
        NativeBitmap base = NativeBitmap.createBitmap(2, 2);
        fragment.history.setBaseBitmap(base);
        fragment.originBitmap = base;
        // With only the base set, every button state is off.
        assertStates(buttons, false, false, false, false);

        NativeBitmap[] results = new NativeBitmap[5];
        // Five pushes but only four kept bitmaps: the first result is recycled when the fifth
        // arrives, yet the operation list keeps all five.
        for (int i = 0; i < 5; i++) {
            results[i] = NativeBitmap.createBitmap(2, 2);
            fragment.history.pushOperation(results[i], new ContrastOp(i + 1));
        }
        // Set by hand here; EditButtonStates reads it for isEdited.
        fragment.edited = true;
        assertNotNull("the base is never recycled", base.getPixels());
        assertNull("the oldest result is dropped", results[0].getPixels());
        assertEquals(5, fragment.history.getOperations().size());
        // Undo and compare are on, redo is off since nothing was undone, and reset reads off at
        // this point.
        assertStates(buttons, true, false, false, true);
        assertTrue(buttons.shouldShowUndo());

        for (int i = 0; i < 3; i++) {
            fragment.history.undo();
        }
        // Only the second result is left: no more undo (its button hides), redo, and reset.
        assertSame(results[1], fragment.history.getCurrentBitmap());
        assertStates(buttons, false, true, true, true);
        assertFalse(buttons.shouldShowUndo());
        assertTrue(buttons.isEdited());

        // Reset returns to the base, empties the operations and recycles results still on the redo
        // side, such as the last one.
        fragment.history.reset();
        assertSame(base, fragment.history.getCurrentBitmap());
        assertEquals(0, fragment.history.getOperations().size());
        assertNull(results[4].getPixels());
        assertStates(buttons, false, false, false, false);
        assertTrue(fragment.history.isAtBase());
    }

    @Test
    public void replayRunsTheOperationsOldestFirstOnTheFullSizePhoto() {
        HistoryManager history = new HistoryManager();
        history.setBaseBitmap(NativeBitmap.createBitmap(4, 2));
        // The pushed 2 by 2 bitmaps are only history entries; the replay works on the preview
        // photo set below.
        history.pushOperation(NativeBitmap.createBitmap(2, 2), new CropOp(-90, new RectF(0, 0, 1, 0.5f)));
        history.pushOperation(NativeBitmap.createBitmap(2, 2), new BrightnessOp(50));
        history.pushOperation(NativeBitmap.createBitmap(2, 2), new ContrastOp(100));
        // 40 x 20: dark grey on the left, 100 on the right.
        int[] pixels = new int[40 * 20];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 40 < 20 ? Color.rgb(30, 30, 30) : Color.rgb(100, 100, 100);
        }
        NativeBitmap photo = NativeBitmap.createBitmap(40, 20);
        photo.setPixels(pixels, 40, 20);
        // The full-size photo that applyOperations replays onto in place.
        history.setPreviewBitmap(photo);

        NativeBitmap result = EditRenderer.applyOperations(RuntimeEnvironment.getApplication(), history);
        // Turned left, the right side is on top and the cut keeps it; then brightness
        // (100 + 50 * 1.275), then contrast doubles the distance from mid-grey: 200.
        assertSame(photo, result);
        // 40 by 20 turned left becomes 20 by 40, and the crop's top half, 0 to 0.5 of the height,
        // leaves 20 by 20.
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        // Centre pixel at row 10, column 10: brightness lifts 100 to 163.75, and contrast then
        // doubles its distance from mid-grey, landing within 2 of 200.
        assertEquals(200, Color.red(result.getPixels()[10 * 20 + 10]), 2);
    }

    /**
     * The expected flags, in order: undo, redo, reset and compare (isChanged).
     */
    private static void assertStates(EditButtonStates buttons, boolean undo, boolean redo, boolean reset, boolean compare) {
        assertEquals(Arrays.asList(undo, redo, reset, compare),
                Arrays.asList(buttons.canUndo(), buttons.canRedo(), buttons.canReset(), buttons.isChanged()));
    }
}
