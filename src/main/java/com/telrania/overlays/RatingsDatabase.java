/*
 * Keeps page entries in a one-table SQLite database named "ratings", where each row has an integer
 * id and a text name taken from a PageInfo's title. saveRating adds rows, updateRating renames the
 * row whose id matches the page number, and findRating reads one row back. onCreate creates the
 * table when the database is first opened.
 */
package com.telrania.overlays;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for saving/retrieving/updating ratings information across
 * app restarts.
 */
public class RatingsDatabase extends SQLiteOpenHelper {

    public RatingsDatabase(Context cx) {
        super(cx, "ratings", null, 1);
    }

    /**
     * Looks up one row of "rateme" by id and returns its id and name as a PageInfo, or null when
     * no row has that id.
     */
    public PageInfo findRating(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("rateme", new String[] { "id",
                        "name" }, "id" + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        PageInfo rating = null;
        if (cursor != null) {
            if (cursor.moveToFirst())
                rating = new PageInfo(Integer.parseInt(cursor.getString(0)),
                        cursor.getString(1));
            cursor.close();
        }
        return rating;
    }

    public void saveRating(PageInfo rating) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", rating.getPageTitle());

        // Only the name is written; the id column is an INTEGER PRIMARY KEY, so SQLite assigns it
        // and the page number is not stored here.
        db.insert("rateme", null, values);
        db.close();
    }

    public int updateRating(PageInfo rating) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", rating.getPageTitle());

        // Returns the number of rows changed, which is 0 when no row has the page number as its
        // id.
        return db.update("rateme", values, "id" + " = ?",
                new String[] { String.valueOf(rating.getPageNumber()) });
    }

    @Override
    public void onCreate(SQLiteDatabase sql) {
        sql.execSQL("CREATE TABLE " + "rateme" + "(" + "id"
                + " INTEGER PRIMARY KEY," + "name" + " TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
