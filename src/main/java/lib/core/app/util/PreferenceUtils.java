/*
 * Keeps settings in one private SharedPreferences file named by NAME, opened again through
 * preferences(context) on each call. The get methods return defValue when the key is missing.
 */
package lib.core.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older version's settings, kept in one SharedPreferences file.
 */
public class PreferenceUtils {

    private static final String NAME = "account_preference";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return preferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value, but a failed disk write is not reported.
        preferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
