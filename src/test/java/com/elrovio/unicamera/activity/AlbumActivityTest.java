/*
 * Robolectric tests of the album screen, run against an in-memory media store registered under the
 * MediaStore authority. setUp registers the Gallery provider and makes a DCIM folder under the app
 * cache. add() inserts a row that points at a file, open() launches AlbumActivity with a to_where
 * extra and drains, and tap() clicks one grid cell. The tests check that photos are listed newest
 * first, which screen each to_where opens, how missing, broken and non-JPEG files are handled, the
 * camera button, and that a provider returning no cursor gives an empty list.
 */
package com.elrovio.unicamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.TestSupport;
import com.elrovio.unicamera.edit.EditActivity;
import com.elrovio.unicamera.entity.MaterialEntity;
import com.elrovio.utils.AlbumLoader;
import com.elrovio.utils.DataListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /** The gallery: a media store of images kept in SQLite, as the device's keeps its rows. */
    public static class Gallery extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates a database held only in memory, so each provider instance
            // starts with an empty table.
            db = SQLiteDatabase.create(null);
            // Only path, MIME type and date added exist. A projection naming any other column
            // would make SQLite reject the query.
            db.execSQL("CREATE TABLE images (_data TEXT, mime_type TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned URI ends in the new row id, or in -1 when SQLiteDatabase.insert fails.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A media store that answers no cursor at all. */
    public static class NoCursor extends Gallery {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returning null lets noCursorListsNoPhotos reach the loader's no-cursor case through
            // an otherwise normal provider.
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private File dir;

    @Before
    public void setUp() {
        // Registers a fresh Gallery for every test, so the app's content resolver reaches it for
        // MediaStore image URIs.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        dir = new File(app.getCacheDir(), "DCIM");
        dir.mkdirs();
    }

    /**
     * Stores only the file's path, type and date, and returns the path so tests can compare it
     * with EXTRA_ALBUM_PIC_PATH. The file itself need not exist, which the deleted-file test
     * relies on.
     */
    private String add(File file, String mimeType, long dateAdded) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /**
     * Drains after setup, so the photo list has loaded before the grid is read.
     */
    private AlbumActivity open(int toWhere) throws Exception {
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(app, AlbumActivity.class).putExtra("to_where", toWhere)).setup().get();
        TestSupport.drain();
        return activity;
    }

    private static void tap(AlbumActivity activity, int position) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.gv_recent_photos);
        TestSupport.unthrottle();
        // The item id passed is simply the position.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    @Test
    public void listsThePhotosNewestFirstAndOpensThePickedOneByToWhere() throws Exception {
        // Dates 100 and 200: the grid must put new.jpg (200) at position 0, so the list is sorted
        // by date added, descending.
        add(TestSupport.jpeg(new File(dir, "old.jpg"), 64, 48, Color.BLUE), "image/jpeg", 100);
        String newest = add(TestSupport.jpeg(new File(dir, "new.jpg"), 64, 48, Color.RED), "image/jpeg", 200);
        // Indexed by toWhere - 1: 1 opens PipActivity, 2 PhotoBeautyActivity, 3 SplashActivity and
        // 4 EditActivity.
        Class<?>[] screens = {PipActivity.class, PhotoBeautyActivity.class, SplashActivity.class, EditActivity.class};
        for (int toWhere = 1; toWhere <= 4; toWhere++) {
            AlbumActivity activity = open(toWhere);
            GridView grid = (GridView) activity.findViewById(R.id.gv_recent_photos);
            assertEquals(2, grid.getCount());
            // Only the first pass checks the thumbnail; every pass checks where a tap leads.
            if (toWhere == 1) {
                ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_iamge_item);
                // Polls at most 100 times at 50 ms, about 5 s, while the cell still shows a
                // ColorDrawable placeholder. Each round idles the main looper so a posted result
                // can land.
                for (int i = 0; i < 100 && cell.getDrawable() instanceof ColorDrawable; i++) {
                    Thread.sleep(50); // Glide decodes the photo on its own worker
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Draws the cell's drawable into a 10x10 bitmap, so its colour can be read at the
                // middle of the left edge.
                Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                cell.getDrawable().setBounds(0, 0, 10, 10);
                cell.getDrawable().draw(new Canvas(shown));
                int left = shown.getPixel(0, 5); // the newest photo's red half, not the older blue one
                // A red channel above 200 with blue below 50 tells the red photo from the blue
                // one. The hex value becomes the failure message.
                assertTrue(Integer.toHexString(left), Color.red(left) > 200 && Color.blue(left) < 50);
            }
            tap(activity, 0);
            Intent picked = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[toWhere - 1].getName(), picked.getComponent().getClassName());
            assertEquals(newest, picked.getStringExtra("EXTRA_ALBUM_PIC_PATH"));
            // The flags must equal FLAG_ACTIVITY_SINGLE_TOP exactly, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, picked.getFlags());
        }
    }

    @Test
    public void aDeletedOrUndecodableFileStaysAndANonJpegOpensWithAHint() throws Exception {
        // Dates 300, 200 and 100 put the rows in grid positions 0, 1 and 2. This first row names a
        // file that is never written.
        add(new File(dir, "deleted.jpg"), "image/jpeg", 300);
        File broken = new File(dir, "broken.jpg");
        FileWriter text = new FileWriter(broken);
        text.write("not a picture");
        text.close();
        add(broken, "image/jpeg", 200);
        // The bytes come from TestSupport.jpeg, but the row declares image/png under a .png name.
        String png = add(TestSupport.jpeg(new File(dir, "shot.png"), 64, 48, Color.GREEN), "image/png", 100);
        AlbumActivity activity = open(4);

        tap(activity, 0);
        assertEquals(app.getString(R.string.cache_deleted), ShadowToast.getTextOfLatestToast());
        tap(activity, 1);
        assertEquals(app.getString(R.string.failed_to_load_picture), ShadowToast.getTextOfLatestToast());
        // Neither failing tap may start a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, 2);
        assertEquals(app.getString(R.string.use_jpg_for_better), ShadowToast.getTextOfLatestToast());
        // No screen was queued before, so the next started intent is the one for this third tap.
        assertEquals(png, shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_ALBUM_PIC_PATH"));
    }

    @Test
    public void cameraButtonOpensTheCameraForTheSameScreen() throws Exception {
        AlbumActivity activity = open(3);
        TestSupport.click(activity.findViewById(R.id.iv_camera));
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // from_where 2 marks the album as the origin, and to_where is passed on unchanged.
        assertEquals(2, camera.getIntExtra("from_where", -1));
        assertEquals(3, camera.getIntExtra("to_where", -1));
    }

    @Test
    public void noCursorListsNoPhotos() {
        // Re-registers the authority with NoCursor, replacing the Gallery from setUp.
        Robolectric.buildContentProvider(NoCursor.class).create(MediaStore.AUTHORITY);
        final List<MaterialEntity> loaded = new ArrayList<>();
        AlbumLoader.load(app, new DataListener() {
            @Override
            public void onDataLoaded(List<MaterialEntity> materialEntities) {
                loaded.addAll(materialEntities);
            }
        });
        // The assertion runs right after load returns, so it holds whether the listener got an
        // empty list or was never called.
        assertTrue(loaded.isEmpty());
    }
}
