package lib.common.account.util.current;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The device key of the older version's store: 32 random bytes made on first use and kept in the
 * app's private SharedPreferences.
 */
public class KeyProvider {

    private static final String NAME = "account_key";
    private static final String KEY = "device_key";

    public static String getKey(Context context) {
        return getKey(context, KEY);
    }

    /**
     * The key kept under that name, made on first use.
     */
    public static synchronized String getKey(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String key = preferences.getString(name, null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            preferences.edit().putString(name, key).commit();
        }
        return key;
    }
}
