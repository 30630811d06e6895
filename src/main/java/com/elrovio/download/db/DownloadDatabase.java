/*
 * Stores each download as one row of download_file keyed by its file id, so the service can find
 * unfinished, paused and failed downloads again after it restarts. Writes either replace a whole
 * row or change only its state column. Every read goes through query, which turns rows into
 * DownloadFileBean objects ordered by id. The range queries rely on the state encoding described
 * on DownloadFileBean.
 */
package com.elrovio.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrovio.download.model.DownloadFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads and their states, kept in SQLite so that they outlive the service.
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "download_file";
    private static final String ERROR_STATE = "-201";
    private static DownloadDatabase instance;
    private final Context context;

    private DownloadDatabase(Context context) {
        // Schema version 1; onUpgrade is empty, so any later change to the table needs both a new
        // version and code there.
        super(context, "download.db", null, 1);
        this.context = context;
    }

    /** One database per application. */
    public static synchronized DownloadDatabase getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A call with a different application context than the one held replaces the helper, so
        // the kept context is always an application context and never an activity.
        if (instance == null || instance.context != application) {
            instance = new DownloadDatabase(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, url TEXT, local_path TEXT,"
                + " timeout INTEGER, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the file, in place of any row with its id. */
    public void saveDownloadFile(DownloadFileBean df) {
        ContentValues values = new ContentValues();
        values.put("_id", df.getFileId());
        values.put("url", df.getUrl());
        values.put("local_path", df.getLocalPath());
        values.put("timeout", df.getTimeout());
        values.put("state", df.getDownloadState());
        // CONFLICT_REPLACE deletes any row with the same _id before inserting, so adding a file
        // again resets its url, path, timeout and state.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** @return the file, or null when there is no row with the id */
    public DownloadFileBean getDownloadFile(int id) {
        List<DownloadFileBean> files = query("_id = ?", String.valueOf(id));
        return files.isEmpty() ? null : files.get(0);
    }

    public boolean deleteDownloadFile(int id) {
        return getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public void updateDownloadState(int id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        // Changes the state column only; an id with no row updates nothing and raises no error.
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * @param paused true for the paused files (states -99 to -1), false for those left downloading
     *               (1 to 99)
     */
    public List<DownloadFileBean> getDownloadingFiles(boolean paused) {
        // BETWEEN includes both ends, so -99 to -1 match paused and 1 to 99 match downloading,
        // while 0 waiting, 100 done and -201 failed match neither. A file paused at 40% is stored
        // as -40.
        return paused ? query("state BETWEEN ? AND ?", "-99", "-1") : query("state BETWEEN ? AND ?", "1", "99");
    }

    public List<DownloadFileBean> getErrorFiles() {
        return query("state = ?", ERROR_STATE);
    }

    private List<DownloadFileBean> query(String selection, String... args) {
        List<DownloadFileBean> files = new ArrayList<>();
        // The column order here is the order the getInt and getString calls below read by index.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "url", "local_path", "timeout", "state"},
                selection, args, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                DownloadFileBean df = new DownloadFileBean(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3));
                df.setDownloadState(cursor.getInt(4));
                files.add(df);
            }
        } finally {
            // Closed in finally so that an exception while reading rows does not leave the cursor
            // open.
            cursor.close();
        }
        return files;
    }
}
