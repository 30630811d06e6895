package com.elrovio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.elrovio.unicamera.entity.MaterialEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumLoaderTest {

    /** A media store of three photos added at different times, answering queries through SQLite. */
    public static class PhotoStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_data TEXT, mime_type TEXT, date_added INTEGER)");
            db.execSQL("INSERT INTO images VALUES ('/sdcard/DCIM/old.jpg', 'image/jpeg', 100),"
                    + " ('/sdcard/DCIM/new.png', 'image/png', 300), ('/sdcard/DCIM/mid.jpg', 'image/jpeg', 200)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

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
    public static class NullStore extends PhotoStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }
    }

    private static List<MaterialEntity> load() {
        final List<MaterialEntity> loaded = new ArrayList<>();
        AlbumLoader.load(RuntimeEnvironment.getApplication(), new DataListener() {
            @Override
            public void onDataLoaded(List<MaterialEntity> materialEntities) {
                loaded.addAll(materialEntities);
            }
        });
        return loaded;
    }

    @Test
    public void noCursorGivesAnEmptyList() {
        Robolectric.buildContentProvider(NullStore.class).create(MediaStore.AUTHORITY);
        assertTrue(load().isEmpty());
    }

    @Test
    public void photosComeNewestFirstWithTheFileAsTitleAndTheMimeTypeAsPath() {
        Robolectric.buildContentProvider(PhotoStore.class).create(MediaStore.AUTHORITY);
        List<MaterialEntity> photos = load();
        assertEquals(3, photos.size());
        String[] files = {"/sdcard/DCIM/new.png", "/sdcard/DCIM/mid.jpg", "/sdcard/DCIM/old.jpg"};
        String[] types = {"image/png", "image/jpeg", "image/jpeg"};
        for (int i = 0; i < 3; i++) {
            assertEquals(files[i], photos.get(i).getTitle());
            assertEquals(types[i], photos.get(i).getPath());
        }
    }
}
