package lib.common.account.util.legacy;

import android.content.Context;

import lib.common.account.util.current.KeyProvider;

/**
 * The device key of the store before table_three (table_two): kept beside the current key, under a
 * name of its own.
 */
public class SecretKeyProvider {

    public static String getKey(Context context) {
        return KeyProvider.getKey(context, "legacy_device_key");
    }
}
