/*
 * Stores awarded points in one SQLite table, point_store, one row per award: addStageClear inserts
 * a row and getTotalScore adds up every row's total_point. The table is built only when the
 * database file is first created, at version 1.
 */
package com.example.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "quiz.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE point_store (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "level_id TEXT, stage_id TEXT, total_point INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addStageClear(String table, ContentValues values, String nullColumnHack) {
        // The new row id that insert returns is not passed back to the caller.
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public int getTotalScore() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT SUM(total_point) FROM point_store", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // Closed in finally, so the cursor is released even when reading from it throws.
            cursor.close();
        }
    }
}
