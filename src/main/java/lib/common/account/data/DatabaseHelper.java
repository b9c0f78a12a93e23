package lib.common.account.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melleno.account.data.v1.db.AccountV1;
import com.melleno.account.data.v2.db.TableThree;
import com.melleno.account.data.v2.db.TableTwo;

import java.util.ArrayList;
import java.util.List;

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

    //<editor-fold desc="older stores: table_two, the v1 table_account and the v1 password">
    private static final String TABLE_TWO = "table_two";
    private static final String TABLE_ACCOUNT = "table_account";
    private static final String LEGACY_PREFERENCES = "account_legacy";
    private static final String LEGACY_PASSWORD = "password";

    /**
     * Opens the file and makes the tables of the older stores where they are missing, so that the
     * readers below find them (empty) on a new install.
     */
    public static void init(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TWO + " (" + TableTwo.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TableTwo.COL_DA + " TEXT, " + TableTwo.COL_DB + " TEXT, " + TableTwo.COL_TIME + " INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ACCOUNT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _name TEXT, "
                    + "_account TEXT, _password TEXT, _extra TEXT, _key TEXT, _key_int INTEGER, _time INTEGER)");
        } finally {
            helper.close();
        }
    }

    /**
     * The row of the store before table_three, or null when there is none.
     */
    public static TableTwo getTableTwo(Context context) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_TWO, null, null, null, null, null, TableTwo.COL_ID + " DESC", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TableTwo two = new TableTwo(cursor.getString(cursor.getColumnIndexOrThrow(TableTwo.COL_DA)),
                    cursor.getString(cursor.getColumnIndexOrThrow(TableTwo.COL_DB)));
            two.setId(cursor.getInt(cursor.getColumnIndexOrThrow(TableTwo.COL_ID)));
            two.setTime(cursor.getLong(cursor.getColumnIndexOrThrow(TableTwo.COL_TIME)));
            return two;
        } finally {
            helper.close();
        }
    }

    /**
     * The v1 accounts as stored: their texts are still in the legacy cipher (CipherUtils.decrypt).
     */
    public static List<AccountV1> getAccountV1List(Context context) {
        List<AccountV1> list = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE_ACCOUNT, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                AccountV1 account = new AccountV1();
                account.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                account.setName(cursor.getString(cursor.getColumnIndexOrThrow("_name")));
                account.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("_account")));
                account.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("_password")));
                account.setExtra(cursor.getString(cursor.getColumnIndexOrThrow("_extra")));
                account.setKey(cursor.getString(cursor.getColumnIndexOrThrow("_key")));
                account.setKeyInt(cursor.getInt(cursor.getColumnIndexOrThrow("_key_int")));
                account.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("_time")));
                list.add(account);
            }
            return list;
        } finally {
            helper.close();
        }
    }

    /**
     * The v1 protection password as the v1 store kept it (in the legacy cipher); "" when none is set.
     */
    public static String getLegacyData(Context context) {
        return context.getSharedPreferences(LEGACY_PREFERENCES, Context.MODE_PRIVATE).getString(LEGACY_PASSWORD, "");
    }
    //</editor-fold>

    /**
     * Deletes the table_account row of the given id; false when no row was deleted.
     */
    public static boolean deleteAccountV1(Context context, int id) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            return helper.getWritableDatabase().delete(TABLE_ACCOUNT, "_id = ?", new String[]{String.valueOf(id)}) > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            helper.close();
        }
    }

    /**
     * Stores the v1 protection password in the form getLegacyData returns; false when it could not
     * be written.
     */
    public static boolean setLegacyData(Context context, String data) {
        return context.getSharedPreferences(LEGACY_PREFERENCES, Context.MODE_PRIVATE).edit().putString(LEGACY_PASSWORD, data).commit();
    }
}
