package lib.common.account.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melleno.account.data.v2.db.TableThree;

/**
 * The older version's SQLite file. table_three holds one row: the encrypted store.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "account.db";
    private static final int VERSION = 1;
    private static final String TABLE_THREE = "table_three";

    private DatabaseHelper(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_THREE + " (" + TableThree.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TableThree.COL_DA + " TEXT, " + TableThree.COL_DB + " TEXT, " + TableThree.COL_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The stored row, or null when there is none.
     */
    public static TableThree getTableThree(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_THREE, null, null, null, null, null, TableThree.COL_ID + " DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TableThree three = new TableThree(cursor.getString(cursor.getColumnIndexOrThrow(TableThree.COL_DA)),
                    cursor.getString(cursor.getColumnIndexOrThrow(TableThree.COL_DB)));
            three.setId(cursor.getInt(cursor.getColumnIndexOrThrow(TableThree.COL_ID)));
            three.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(TableThree.COL_TIME)));
            return three;
        } finally {
            helper.close();
        }
    }

    /**
     * Replaces the stored row with the given one. Returns false when it could not be written.
     */
    public static boolean saveTableThree(Context context, TableThree three) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TableThree.COL_DA, three.getDa());
            values.put(TableThree.COL_DB, three.getDb());
            values.put(TableThree.COL_TIME, three.getTime());
            db.beginTransaction();
            try {
                db.delete(TABLE_THREE, null, null);
                if (db.insert(TABLE_THREE, null, values) == -1) {
                    return false;
                }
                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
            }
        } catch (RuntimeException e) {
            return false;
        } finally {
            helper.close();
        }
    }
}
