package com.renvozo.library.analytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SDK的本地数据库：t_session keeps the sessions and t_event the recorded events until they are
 * uploaded.
 */
public final class Database extends SQLiteOpenHelper {
    private static final String NAME = "renvozo_analytics.db";
    private static final int VERSION = 1;

    private static Database instance = null;

    private Database(Context context) {
        super(context, NAME, null, VERSION);
    }

    /**
     * The first call fixes the Context; its application context is kept.
     */
    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // status: 0 running, 1 ended. params: the event's parameters as a JSON object.
        db.execSQL("CREATE TABLE t_session (_id INTEGER PRIMARY KEY AUTOINCREMENT, session_id TEXT,"
                + " start_time INTEGER, end_time INTEGER DEFAULT 0, status INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE t_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id TEXT,"
                + " timestamp INTEGER, start_time INTEGER, duration REAL, params TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * The new row's id, or -1 on failure.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    /**
     * The caller closes the cursor.
     */
    public Cursor rawQuery(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }
}
