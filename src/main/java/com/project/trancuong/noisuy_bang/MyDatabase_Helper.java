/*
 * Keeps the (x, y) table in one SQLite table with an autoincrement ID, storing both values in TEXT
 * columns and parsing them back to Double on every read. Callers address rows in two ways: by list
 * position, used as a query OFFSET, and by the ID held in capnoisuy1chieu.Stt, used for update and
 * delete. Neither read query has ORDER BY, so offsets and list positions match only while SQLite
 * returns the rows in the same order.
 */
package com.project.trancuong.noisuy_bang;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

class MyDatabase_Helper extends SQLiteOpenHelper {
    private static int DATABASE_VERSION = 1;
    private static String DATABASE_NAME = "MyDB.db";
    private static String TABLE_MOTCHIEU = "NS_motchieu";
    // cot table
    private static String COLUMN_ID = "ID", COLUMN_X = "NS_X", COLUMN_Y = "NS_Y";

    MyDatabase_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The column order ID, X, Y is what the index reads below (0, 1, 2) and the three-placeholder
     * INSERT depend on.
     */
    private static String createtable_user = "CREATE TABLE IF NOT EXISTS " + TABLE_MOTCHIEU + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_X + " TEXT," + COLUMN_Y + " TEXT)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createtable_user);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the row count plus one: 0 rows give 1 and 3 rows give 4. Callers therefore test >= 2
     * or > 1 for at least one row, and use the result minus 2 as the last row's offset.
     */
    public Integer getNumber_capnoisuy(){
        Integer number_capnoisuy =0;
        Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM " + TABLE_MOTCHIEU, null);
        number_capnoisuy = cursor.getCount();
        cursor.close();
        return number_capnoisuy+1;
    }

    /**
     * Returns every row in query order with Stt set to the row ID; an empty table gives an empty
     * list.
     */
    public ArrayList<capnoisuy1chieu> getAll_noisuy_1chieu() {
        ArrayList<capnoisuy1chieu> all_capnoisuy = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOTCHIEU;
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                capnoisuy1chieu c_ns = new capnoisuy1chieu();
                c_ns.setStt(cursor.getInt(0));
                c_ns.setX(Double.valueOf(cursor.getString(1)));
                c_ns.setY(Double.valueOf(cursor.getString(2)));
                all_capnoisuy.add(c_ns);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return all_capnoisuy;
    }

    /**
     * position is a row position used as OFFSET, not an ID. The result holds one element, or none
     * when the offset is past the end.
     */
    public ArrayList<capnoisuy1chieu> getinfo_capnoisuy(int position) {//mang position
        ArrayList<capnoisuy1chieu> all_capnoisuy = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOTCHIEU + " LIMIT 1 OFFSET " + position;
        Cursor cursor = getWritableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                capnoisuy1chieu c_ns = new capnoisuy1chieu();
                c_ns.setX(Double.valueOf(cursor.getString(1)));
                c_ns.setY(Double.valueOf(cursor.getString(2)));
                c_ns.setStt(cursor.getInt(0)); //Stt
                all_capnoisuy.add(c_ns);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return all_capnoisuy;
    }

    public void add_noisuy1chieu(capnoisuy1chieu cap) {
        // The ID placeholder stays unbound after clearBindings, so it is NULL and the
        // AUTOINCREMENT key assigns the next ID. X and Y are stored as String.valueOf text, so 2.5
        // becomes "2.5".
        String themmoi = "INSERT INTO " + TABLE_MOTCHIEU + " VALUES(?,?,?)";
        SQLiteStatement statement = getWritableDatabase().compileStatement(themmoi);
        statement.clearBindings();
        statement.bindString(2, String.valueOf(cap.getX()));
        statement.bindString(3, String.valueOf(cap.getY()));
        statement.executeInsert();
        statement.close();

    }

    /**
     * Rewrites x and y of the row whose ID is Stt; an ID that does not exist changes nothing. The
     * doubles go into TEXT columns and are read back with Double.valueOf.
     */
    public void update_capmotchieu(capnoisuy1chieu p, int Stt) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_X, p.getX());
        values.put(COLUMN_Y, p.getY());
        String[] args = {String.valueOf(Stt)};
        db.update(TABLE_MOTCHIEU, values, COLUMN_ID + " = ? ", args);
        db.close();
    }

    public void update_capmotchieu_final(capnoisuy1chieu b, int Stt) {
    }

    /**
     * Removes every row; because the key uses AUTOINCREMENT, IDs already given out are not reused.
     */
    public void deleteAll_capnoisuy_motchieu() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DELETE FROM " + TABLE_MOTCHIEU);
    }

    /**
     * Deletes by ID, so later rows move up one position while their IDs stay the same.
     */
    public void deletecapnoisuy(int Stt) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] args = {String.valueOf(Stt)};
        db.delete(TABLE_MOTCHIEU, COLUMN_ID + " = ? ", args);
        db.close();
    }
}
