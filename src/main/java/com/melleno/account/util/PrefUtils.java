package com.melleno.account.util;

import android.content.Context;

import lib.core.app.util.PreferenceUtils;

/**
 * The first generation's settings: the older version's preferences, so both read the same keys
 * (e.g. "aag", the fingerprint switch).
 */
public class PrefUtils {

    public static boolean get(Context context, String key, boolean defValue) {
        return PreferenceUtils.getBoolean(context, key, defValue);
    }

    public static void put(Context context, String key, boolean value) {
        PreferenceUtils.putBoolean(context, key, value);
    }

    public static void put(Context context, String key, long value) {
        PreferenceUtils.putLong(context, key, value);
    }
}
