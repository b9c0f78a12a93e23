package lib.common.account.util.legacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The device key of the store before table_three (table_two): 32 random bytes made on first use and
 * kept in the app's private SharedPreferences beside the current key, under a key of its own.
 */
public class SecretKeyProvider {

    private static final String NAME = "account_key";
    private static final String KEY = "legacy_device_key";

    public static synchronized String getKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY, null);
        if (key == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            key = Base64.encodeToString(bytes, Base64.NO_WRAP);
            preferences.edit().putString(KEY, key).commit();
        }
        return key;
    }
}
