package lib.common.account.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the older version's store: the AES key is the SHA-256 of the given key text, each
 * encryption takes a fresh 12-byte IV, and the result is Base64 of IV + AES-GCM output. GCM makes a
 * wrong key fail instead of giving garbage, so decrypt returns null for it.
 */
public class CipherUtils {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_SIZE = 12;
    private static final int TAG_BITS = 128;

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String key, String text) {
        try {
            byte[] iv = new byte[IV_SIZE];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new GCMParameterSpec(TAG_BITS, iv));
            byte[] output = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] result = new byte[IV_SIZE + output.length];
            System.arraycopy(iv, 0, result, 0, IV_SIZE);
            System.arraycopy(output, 0, result, IV_SIZE, output.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a wrong key or data that encrypt did not make.
     */
    public static String decrypt(String key, String data) {
        try {
            byte[] input = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new GCMParameterSpec(TAG_BITS, input, 0, IV_SIZE));
            return new String(cipher.doFinal(input, IV_SIZE, input.length - IV_SIZE), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptWithKey(String key, String data) {
        return decrypt(key, data);
    }

    /**
     * The accounts of an .abk2 backup, encrypted with the user's password; null for a wrong one.
     */
    public static String decryptWithPassword(String password, String data) {
        return decrypt(password, data);
    }

    /**
     * The legacy cipher of the v1 store and its files: the same AES with the built-in key, which is
     * a hidden literal of the older version and stays blank here.
     */
    private static final String LEGACY_KEY = "";

    public static String decrypt(String data) {
        return decrypt(LEGACY_KEY, data);
    }

    public static String encrypt(String text) {
        return encrypt(LEGACY_KEY, text);
    }
}
