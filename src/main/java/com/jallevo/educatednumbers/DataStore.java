package com.jallevo.educatednumbers;

import android.database.sqlite.SQLiteDatabase;

/** Writes the user's own tables. */
public class DataStore {

    /** Stores a user column; the column with the same title and draw id is replaced. */
    public static void addUserColumn(SQLiteDatabase db, UserColumn column) {
        db.execSQL("insert or replace into usercolumns (title, draw_id_title, draw_id, numbers, " +
                "shared, editable, bonus) values (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{column.title, column.drawIdTitle, column.drawId, column.numbers,
                        column.shared ? 1 : 0, column.editable ? 1 : 0, column.bonus});
    }
}
