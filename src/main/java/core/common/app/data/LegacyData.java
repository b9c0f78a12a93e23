package core.common.app.data;

import android.text.TextUtils;

import lib.common.account.util.CipherUtils;

/**
 * The older store's data (.abk and .abk2 backups, v1 fields).
 */
public class LegacyData {

    // <p2-import> the .abk/.abk2 layers, read by ImportAbkActivity through CipherUtils and UiUtils.
    /**
     * The built-in key of the old files' outer layer and of the v1 fields; a hidden literal, so
     * it stays blank.
     */
    private static final String LEGACY_KEY = "";

    /**
     * The outer layer of an .abk/.abk2 file, or one v1 field; null when it cannot be read.
     */
    public static String decode(String text) {
        return CipherUtils.decrypt(LEGACY_KEY, text);
    }

    /**
     * The accounts of an .abk2 backup, encrypted with the user's password; null for a wrong one.
     */
    public static String decryptWithPassword(String password, String data) {
        return CipherUtils.decrypt(password, data);
    }

    /**
     * An .abk backup keeps its password (pwd) in the outer layer's form.
     */
    public static boolean checkPassword(String storedPassword, String input) {
        return !TextUtils.isEmpty(input) && TextUtils.equals(decode(storedPassword), input);
    }
    // </p2-import>
}
