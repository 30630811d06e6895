package com.elrovio.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elrovio.unicamera.entity.MaterialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the photos of the media store, newest first.
 */
public class AlbumLoader {

    /**
     * Blocking; call it off the UI thread. The listener gets the list on the same thread: one
     * entity per image, with the file path as title and the MIME type as path. No result (a null
     * cursor) gives an empty list.
     */
    public static void load(Context context, DataListener listener) {
        List<MaterialEntity> photos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    MaterialEntity photo = new MaterialEntity();
                    photo.setTitle(cursor.getString(0));
                    photo.setPath(cursor.getString(1));
                    photos.add(photo);
                }
            } finally {
                cursor.close();
            }
        }
        listener.onDataLoaded(photos);
    }
}
