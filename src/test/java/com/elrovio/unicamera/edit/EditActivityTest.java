/*
 * Drives EditActivity end to end under Robolectric. Each test writes a JPEG with TestSupport and
 * opens the editor on it through an album or camera Intent. It then works the tools by clicking
 * and touching views, and checks the editor's history, the shown bitmap and the saved file. Every
 * step that acts on a view ends in settle, which runs background work and the main looper and
 * draws a frame, so assertions see finished results. save presses the top bar's OK and reads the
 * path from the CheckPhotoActivity Intent, while exceptions from any thread are collected and fail
 * the test in nothingCrashed.
 */
package com.elrovio.unicamera.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.activity.CheckPhotoActivity;
import com.elrovio.unicamera.edit.operation.BeautyOp;
import com.elrovio.unicamera.edit.operation.EditOperation;
import com.elrovio.unicamera.edit.widget.CutRotateView;
import com.elrovio.unicamera.edit.widget.MiddleSeekBar;
import com.elrovio.unicamera.entity.FilterEntity;
import com.elrovio.unicamera.entity.PictureEntity;
import com.elrovio.utils.ImagePaths;
import com.renvozo.core.processor.EnhanceProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.facedetect.FaceDetector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The edit jobs, run through EditActivity and clicks on its views. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /** Tool list positions (EditFragment.createToolItems). */
    private static final int CROP = 0, FILTER = 1, BRIGHT = 2, SATURATION = 3, CONTRAST = 4, TEMPERATURE = 5;
    /**
     * The colour TestSupport.jpeg paints into the test photos; its red 200, green 90 and blue 60
     * are the reference values the colour checks below compare against.
     */
    private static final int COLOR = Color.rgb(200, 90, 60);

    /**
     * Exceptions thrown on any thread while a test runs, filled by the default handler set in
     * setUp and checked in nothingCrashed.
     */
    private final List<Throwable> crashes = new ArrayList<>();
    /**
     * Captured when JUnit builds the instance, which it does for each test, so nothingCrashed can
     * put back whatever handler was there before setUp replaced it.
     */
    private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    private File photo;
    /**
     * Kept so a test can drive the lifecycle further, as when the activity is destroyed to check
     * that bitmaps are released.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity activity;

    @Before
    public void setUp() throws Exception {
        // Mounted first because the test photo and the saved files live under
        // Environment.getExternalStorageDirectory().
        TestSupport.mountStorage();
        // Without this, exceptions on worker threads would be lost; collecting them lets
        // nothingCrashed fail the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // A 400 by 300 photo, so many checks below read the pixel at a quarter of each side, (100,
        // 75).
        photo = TestSupport.jpeg(new File(Environment.getExternalStorageDirectory(), "Pictures/in.jpg"), 400, 300, COLOR);
    }

    @After
    public void nothingCrashed() {
        // Restored before asserting, so a failing test still leaves the previous handler in place
        // for the next one.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    @Config(qualifiers = "w700dp-h1000dp")
    public void opensThePhotoAtTheQualitySettingOrClosesOnAFileThatWontLoad() throws Exception {
        // Quality grade 0 caps the loaded photo at 640 pixels across: the 1600 by 1200 file below
        // opens at 640 wide, and the shown bitmap and the saved JPEG keep that width.
        AppPrefs.setPicGrade(RuntimeEnvironment.getApplication(), 0);
        File big = TestSupport.jpeg(new File(photo.getParent(), "big.jpg"), 1600, 1200, COLOR);
        open(album(big));
        assertEquals(640, activity.getEditor().getCurrentBitmap().getWidth());
        ImageView shown = activity.findViewById(R.id.iv_edit_photo);
        assertEquals(640, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertEquals(640, BitmapFactory.decodeFile(save().getPath()).getWidth());

        // A path with no file behind it makes the editor toast the load failure and finish.
        open(album(new File(photo.getParent(), "missing.jpg")));
        assertEquals(activity.getString(R.string.failed_to_load_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Reopened on the big file, which is then deleted, so saving finds its source gone and the
        // editor must finish instead of writing a file.
        open(album(big));
        big.delete();
        click(R.id.iv_top_bar_ok);
        assertTrue("a photo gone before saving closes the editor", activity.isFinishing());
    }

    @Test
    public void opensTheCameraShotWithItsFilterAndSavesFromTheEditCache() throws Exception {
        // A camera shot is read from the original-image temp path rather than from an album path
        // extra.
        File shot = TestSupport.jpeg(new File(ImagePaths.getOrgImageTempPath(RuntimeEnvironment.getApplication())), 300, 400, COLOR);
        FilterEntity mono = new FilterEntity();
        mono.setName("Mono");
        mono.setPath("null");
        mono.setEdit(1);
        PictureEntity picture = new PictureEntity();
        // Scale 1 on both axes and a photo rate of 0.75, the shot's 300 by 400 aspect.
        picture.setSx(1);
        picture.setSy(1);
        picture.setPhotoRate(0.75f);
        picture.setFilterEntity(mono);
        // No album path here: the picture entity alone makes the editor load the camera shot.
        open(new Intent().putExtra(EditPhotoBaseActivity.PICTURE_ENTITY_KEY, picture));
        // The editor writes its working copy to cachePath while opening.
        assertTrue(new File(activity.cachePath).exists());
        // With the shot gone, the save below can only succeed by reading the cache file.
        shot.delete();
        int saved = pixel(save(), .25f, .25f);
        // The capture filter (grey at 0.8) is in the saved photo, which came from the cache.
        assertTrue(Math.abs(Color.red(saved) - Color.blue(saved)) < 0.4 * (200 - 60));
    }

    @Test
    public void eachAdjustToolSavesItsChangeAsPreviewed() throws Exception {
        open(album(photo));
        tool(BRIGHT);
        click(R.id.iv_top_bar_ok);
        assertEquals("an untouched slider pushes nothing", 0, operations().size());

        int[] tools = {BRIGHT, CONTRAST, SATURATION, TEMPERATURE};
        // Contrast and saturation share the sb_ratate bar; brightness and temperature have bars of
        // their own.
        int[] bars = {R.id.sb_bright, R.id.sb_ratate, R.id.sb_ratate, R.id.sb_temp};
        for (int i = 0; i < tools.length; i++) {
            tool(tools[i]);
            View bar = activity.findViewById(bars[i]);
            // Pressing and releasing at the bar's right end sets its maximum, which the expected
            // render below mirrors: 50 for brightness and 100 for contrast, saturation and
            // temperature.
            touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f);
            touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f);
            click(R.id.iv_top_bar_ok);
            assertEquals(1, operations().size());
            // Read from the editor's current bitmap before saving, so the preview can be compared
            // with the saved file.
            int preview = preview(.25f, .25f);
            File saved = save();

            // The same photo decoded again with a 960 limit, which leaves the 400 by 300 file at
            // full size, so (100, 75) is the quarter point that pixel(saved, .25f, .25f) reads.
            NativeBitmap expected = NativeBitmap.createBitmap(photo.getPath(), 960);
            if (tools[i] == BRIGHT) {
                EnhanceProcessor.enhanceRender(expected, 50, 0, 0);
            } else if (tools[i] == CONTRAST) {
                EnhanceProcessor.enhanceRender(expected, 0, 100, 0);
            } else if (tools[i] == SATURATION) {
                EnhanceProcessor.enhanceRender(expected, 0, 0, 100);
            } else {
                // Temperature goes through colorModulate rather than enhanceRender, with 100 as
                // its fifth level argument.
                new EnhanceProcessor().colorModulate(expected, 0, 0, 0, 0, 100, 0, 0);
            }
            assertClose(expected.getImage().getPixel(100, 75), pixel(saved, .25f, .25f));
            assertClose(preview, pixel(saved, .25f, .25f));
            // Undo empties the history again, so the next tool starts from the untouched photo and
            // the size check stays at 1.
            click(R.id.iv_undo);
        }
    }

    @Test
    public void cropRotatesCutsToTheRatioAndSavesThat() throws Exception {
        open(album(photo));
        tool(CROP);
        // Turning left sets -90 degrees before the fine tilt is added.
        click(R.id.iv_rotate_left);
        MiddleSeekBar fine = activity.findViewById(R.id.sb_ratate);
        // The thumb's centre can travel only the width minus the thumb width; x puts it 20.5 / 30
        // of the way along, which the assertion below reads as 5 degrees on top of the left turn.
        float track = fine.getWidth() - fine.getThumbDrawable().getIntrinsicWidth();
        float x = fine.getThumbDrawable().getIntrinsicWidth() / 2f + track * 20.5f / 30;
        touch(fine, MotionEvent.ACTION_DOWN, x, 1);
        touch(fine, MotionEvent.ACTION_MOVE, x, 1);
        touch(fine, MotionEvent.ACTION_UP, x, 1);
        RecyclerView ratios = activity.findViewById(R.id.prv_proportion);
        // Ratio row 1 gives a square cut, as the width and height check after saving shows.
        ratios.getLayoutManager().findViewByPosition(1).performClick();
        CutRotateView crop = activity.findViewById(R.id.crv_edit_photo);
        assertEquals(-90 + 5, crop.getRotateDegree());
        // Confirms the crop; save then presses OK again on the main screen.
        click(R.id.iv_top_bar_ok);

        // Turned and tilted, the 400 by 300 photo is at most 300 wide, and a square cut kept
        // inside it is narrower still.
        Bitmap saved = BitmapFactory.decodeFile(save().getPath());
        assertEquals(saved.getWidth(), saved.getHeight(), 3);
        assertTrue(saved.getWidth() < 300);
        // Turned left: the photo's white right side is on top, its colored left side below.
        assertClose(Color.WHITE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 10));
        assertClose(COLOR, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 9 / 10));
        // The cut stays inside the turned photo: no empty corners.
        for (int corner : new int[]{saved.getPixel(1, 1), saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2)}) {
            assertTrue(Integer.toHexString(corner), Color.red(corner) + Color.green(corner) > 100);
        }
    }

    @Test
    public void filterWithRandomListStrengthBlurAndVignette() throws Exception {
        open(album(photo));
        tool(FILTER);
        // A random pick must name itself in the hint text, and the check below expects it not to
        // be Mono.
        click(R.id.iv_filter_random);
        TextView hint = activity.findViewById(R.id.tv_filter_hint);
        FilterFragment filter = (FilterFragment) activity.getFragmentManager().findFragmentById(R.id.id_content);
        assertNotEquals("Mono", filter.currentFilter.getName());
        assertEquals(filter.currentFilter.getName(), hint.getText().toString());
        RecyclerView filters = activity.findViewById(R.id.frv_filter_container);
        // Scrolled and settled first so row 1 has a laid-out view; findViewByPosition returns null
        // for rows that are not laid out.
        filters.scrollToPosition(1);
        settle();
        filters.getLayoutManager().findViewByPosition(1).performClick();
        settle();
        View photoArea = activity.findViewById(R.id.rl_edit_photo);
        // One step is 20 dp in pixels; dragging up two steps from 80% of the photo's height sets
        // the strength label to 10.
        float step = 20 * activity.getResources().getDisplayMetrics().density;
        float x = photoArea.getWidth() / 2f, y = photoArea.getHeight() * .8f;
        touch(photoArea, MotionEvent.ACTION_DOWN, x, y);
        touch(photoArea, MotionEvent.ACTION_MOVE, x, y - 2 * step);
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_filter_degree)).getText().toString());
        touch(photoArea, MotionEvent.ACTION_UP, x, y - 2 * step);
        // Blur and tilt are switched on; the checks on the saved photo look for a softened edge
        // and a darkened corner.
        click(R.id.iv_blur);
        click(R.id.iv_tilt);
        click(R.id.iv_top_bar_ok);

        Bitmap saved = BitmapFactory.decodeFile(save().getPath());
        // (100, 150) lies in the photo's coloured half, where Mono must leave red and blue nearly
        // equal.
        int colored = saved.getPixel(100, 150);
        assertTrue("Mono at full strength", Math.abs(Color.red(colored) - Color.blue(colored)) < 8);
        // (396, 4) sits in the top right corner on the white side, so a red value under 200 means
        // the corner was darkened.
        assertTrue("vignette", Color.red(saved.getPixel(396, 4)) < 200);
        // Along the top row, the pixel at 202 must be clearly darker than the one at 230, further
        // into the white side.
        assertTrue("blur", Color.red(saved.getPixel(202, 2)) < Color.red(saved.getPixel(230, 2)) - 15);
    }

    @Test
    public void retouchAppliesTheSceneTypeAsPreviewed() throws Exception {
        open(album(photo));
        // Opens the retouch panel; mark then picks a scene row inside it.
        click(R.id.rl_retouch);
        // Picking row 2 stores level 3 in the BeautyOp.
        mark(2);
        click(R.id.iv_top_bar_ok);
        assertEquals(3, ((BeautyOp) operations().get(0)).getLevel());
        int preview = preview(.25f, .25f);
        int saved = pixel(save(), .25f, .25f);
        assertClose(preview, saved);
        // Against COLOR's blue 60 and red 200, blue must drop below 50 while red stays above 200.
        assertTrue("food is warmer", Color.blue(saved) < 60 - 10 && Color.red(saved) > 200);
    }

    @Test
    // A plain Application: this test runs in a sandbox of its own, and the analytics SDK must not
    // load its native library there (a JVM binds it to one class loader only).
    @Config(application = android.app.Application.class, shadows = EditActivityTest.OneFace.class,
            instrumentedPackages = "com.renvozo.facedetect")
    public void retouchStartsOnPortraitWhenAFaceIsFound() throws Exception {
        // OneFace makes detection report a face, so retouch opens on its portrait level without
        // any row being picked.
        open(album(photo));
        click(R.id.rl_retouch);
        click(R.id.iv_top_bar_ok);
        // Level 2 when a face is found, against level 3 when row 2 is picked in the test above.
        assertEquals(2, ((BeautyOp) operations().get(0)).getLevel());
    }

    @Test
    public void compareUndoRedoResetAndLeave() throws Exception {
        open(album(photo));
        for (int tool : new int[]{SATURATION, CONTRAST}) {
            tool(tool);
            // A release at the bar's left end sets its lowest value.
            touch(activity.findViewById(R.id.sb_ratate), MotionEvent.ACTION_UP, 0, 1);
            int pushed = operations().size();
            back();
            assertEquals("back pops the tool", pushed, operations().size());
            assertTrue(activity.findViewById(R.id.prv_edit).isShown());
            // The same edit again, now confirmed, so each loop adds one operation and the two
            // loops leave two.
            tool(tool);
            touch(activity.findViewById(R.id.sb_ratate), MotionEvent.ACTION_UP, 0, 1);
            click(R.id.iv_top_bar_ok);
        }
        ImageView undo = activity.findViewById(R.id.iv_undo);
        ImageView redo = activity.findViewById(R.id.iv_redo);
        ImageView compare = activity.findViewById(R.id.iv_compare);
        assertEquals(2, operations().size());
        assertEquals(View.VISIBLE, compare.getVisibility());
        // Holding compare shows the untouched photo; releasing it shows the edit, whose low
        // saturation and contrast pull red down from 200 to below 150.
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertClose(COLOR, shownPixel());
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(Color.red(shownPixel()) < 150);

        // Undo shows its active selector icon, while redo stays idle as long as nothing has been
        // undone.
        assertEquals(R.drawable.ic_edit_undo_selector, shadowOf(undo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_edit_redo_idle, shadowOf(redo.getDrawable()).getCreatedFromResId());
        click(R.id.iv_undo);
        assertEquals(1, operations().size());
        assertEquals(R.drawable.ic_edit_redo_selector, shadowOf(redo.getDrawable()).getCreatedFromResId());
        click(R.id.iv_redo);
        assertEquals(2, operations().size());

        // Reset asks first; OK in its dialog clears the history and shows the original again.
        click(R.id.iv_reset);
        dialogButton(R.string.ok).performClick();
        settle();
        assertEquals(0, operations().size());
        assertClose(COLOR, shownPixel());
        // With nothing to undo, the undo button is hidden but keeps its layout space.
        assertEquals(View.INVISIBLE, undo.getVisibility());

        tool(SATURATION);
        touch(activity.findViewById(R.id.sb_ratate), MotionEvent.ACTION_UP, 0, 1);
        click(R.id.iv_top_bar_ok);
        // Cancel with unsaved edits does not leave at once but asks; discard then closes the
        // editor.
        click(R.id.iv_top_bar_cancel);
        assertFalse(activity.isFinishing());
        dialogButton(R.string.discard).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void undoneStepsAreReleasedByTheNextEditAndOnLeaving() throws Exception {
        open(album(photo));
        // The loaded base bitmap, which is released only when the activity is destroyed.
        NativeBitmap base = activity.getEditor().getCurrentBitmap();
        NativeBitmap[] undone = new NativeBitmap[2];
        for (int i = 0; i < 2; i++) {
            tool(SATURATION);
            touch(activity.findViewById(R.id.sb_ratate), MotionEvent.ACTION_UP, 0, 1);
            click(R.id.iv_top_bar_ok);
            // The edit's result, taken before undo moves it to the redo side.
            undone[i] = activity.getEditor().getCurrentBitmap();
            click(R.id.iv_undo);
        }
        assertNull("the next edit drops the undone step", undone[0].getPixels());
        // Destroying the activity must also release the remaining undone step and the base.
        controller.pause().stop().destroy();
        assertNull(undone[1].getPixels());
        assertNull(base.getPixels());
    }

    @Test
    public void saveWritesTheCameraFolderAndReopensTheSameFileWhenUnchanged() throws Exception {
        open(album(photo));
        tool(SATURATION);
        touch(activity.findViewById(R.id.sb_ratate), MotionEvent.ACTION_UP, 0, 1);
        click(R.id.iv_top_bar_ok);
        File saved = save();
        // Saved under DCIM/Camera with a UniCamera_ prefix, then announced to the media scanner.
        assertTrue(saved.getPath(), saved.getPath().matches(".*/DCIM/Camera/UniCamera_.+\\.jpg"));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());
        // Back-dates the file, so saving again with no new edit must return the same file without
        // rewriting it, and its time stays 0.
        saved.setLastModified(0);
        assertEquals(saved, save());
        assertEquals(0, saved.lastModified());
        // Already saved, so back needs no discard dialog.
        back();
        assertTrue("saved, so back leaves at once", activity.isFinishing());
    }

    /** A face in the middle of every photo. */
    @Implements(FaceDetector.class)
    public static class OneFace {
        @Implementation
        public FaceData faceDetect_NativeBitmap(NativeBitmap nativeBitmap) {
            // The face box covers 40% to 60% of the width and 30% to 60% of the height, whatever
            // the bitmap size.
            float w = nativeBitmap.getWidth(), h = nativeBitmap.getHeight();
            return new FaceData(new android.graphics.RectF[]{new android.graphics.RectF(w * .4f, h * .3f, w * .6f, h * .6f)});
        }
    }

    /**
     * Album Intent: the editor loads the file named in this path extra.
     */
    private static Intent album(File file) {
        return new Intent().putExtra(EditActivity.EXTRA_ALBUM_PIC_PATH, file.getPath());
    }

    private void open(Intent intent) throws Exception {
        // setup runs create, start and resume; settle then lets the loading work finish.
        controller = Robolectric.buildActivity(EditActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    /** Runs the worker and the UI thread dry, then draws a frame (CutRotateView sets up in onDraw). */
    private void settle() throws Exception {
        // Drained first so results the worker posts to the main thread are queued before the
        // looper runs.
        TestSupport.drain();
        // 50 ms of main looper time runs posted messages and ones with short delays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        View decor = activity.getWindow().getDecorView();
        // The whole window is drawn into a throwaway bitmap of its own size.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Drawing can start more background work, so it is drained again.
        TestSupport.drain();
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        settle();
    }

    private void tool(int position) throws Exception {
        RecyclerView tools = activity.findViewById(R.id.prv_edit);
        tools.scrollToPosition(position);
        settle();
        // Clicks the row's own view, which the scroll and settle above have laid out.
        tools.getLayoutManager().findViewByPosition(position).performClick();
        settle();
    }

    private void mark(int position) throws Exception {
        RecyclerView marks = activity.findViewById(R.id.mrv_retouch);
        // The click goes to the row's container view, not to the row itself.
        marks.getLayoutManager().findViewByPosition(position).findViewById(R.id.rl_retouch_container).performClick();
        settle();
    }

    private void touch(View view, int action, float x, float y) throws Exception {
        // Down time and event time are 0 with no meta state; each event is dispatched alone and
        // followed by settle.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        settle();
    }

    private void back() throws Exception {
        // Calls onKeyDown directly rather than sending the key through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    private View dialogButton(int label) {
        // Looks for the label on the latest dialog's negative side, and returns the positive
        // container when it is not there.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView negative = dialog.findViewById(R.id.tv_negative);
        return dialog.findViewById(negative.getText().toString().equals(activity.getString(label)) ? R.id.rl_negative : R.id.rl_positive);
    }

    private List<EditOperation> operations() {
        // The editor's history; undo shortens it and redo lengthens it, as the tests check.
        return activity.getEditor().getOperations();
    }

    /** Saves with the top bar's button and returns the file that check photo was opened with. */
    private File save() throws Exception {
        click(R.id.iv_top_bar_ok);
        // getNextStartedActivity also removes the Intent it returns, so each save reads only its
        // own.
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckPhotoActivity.class.getName(), check.getComponent().getClassName());
        return new File(check.getStringExtra("EXTRA_ALBUM_PIC_PATH"));
    }

    private int preview(float fx, float fy) {
        NativeBitmap current = activity.getEditor().getCurrentBitmap();
        // Fractions of the current size, so the same spot is read whatever the working size.
        return current.getImage().getPixel((int) (fx * current.getWidth()), (int) (fy * current.getHeight()));
    }

    private int shownPixel() {
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_edit_photo)).getDrawable()).getBitmap();
        // The quarter point of the displayed bitmap, inside the photo's coloured half.
        return shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 4);
    }

    private static int pixel(File jpeg, float fx, float fy) {
        Bitmap bitmap = BitmapFactory.decodeFile(jpeg.getPath());
        // Decodes the whole JPEG on each call; fractions map to the same spot at any size.
        return bitmap.getPixel((int) (fx * bitmap.getWidth()), (int) (fy * bitmap.getHeight()));
    }

    /**
     * Each channel may differ by up to 6 to allow for JPEG encoding and rounding; alpha is not
     * compared.
     */
    private static void assertClose(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertEquals(message, Color.red(expected), Color.red(actual), 6);
        assertEquals(message, Color.green(expected), Color.green(actual), 6);
        assertEquals(message, Color.blue(expected), Color.blue(actual), 6);
    }
}
