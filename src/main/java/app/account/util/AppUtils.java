package app.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import app.account.callback.BasePage;
import app.common.ClipboardUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the backup and page code: the hashes and the cipher of backup files, sharing a file
 * through the FileProvider, the clipboard, and closing the keyboard when a form scrolls.
 *
 * Backup files: the key text is sha256Hex(password) + md5Hex(password) (BackupLoadCoroutine).
 * Its first 64 hex characters, the SHA-256 of the password, are the AES-256 key; the rest is bound
 * to the data as associated data. The data is AES/GCM with a random 12-byte nonce, stored as
 * Base64(nonce + cipher text + tag). encrypt and decrypt are the two halves of this one scheme.
 */
public final class AppUtils {
    public static final String FILE_PROVIDER_AUTHORITY = "com.melleno.account.fileprovider";

    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final int NONCE_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private AppUtils() {
    }

    public static String sha256Hex(String text) {
        return hex(digest("SHA-256", text));
    }

    public static String md5Hex(String text) {
        return hex(digest("MD5", text));
    }

    /** Encrypts text with a key text made as above; the result is Base64 without line breaks. */
    public static String encrypt(String plaintext, String key) {
        try {
            byte[] nonce = new byte[NONCE_LENGTH];
            new SecureRandom().nextBytes(nonce);
            Cipher cipher = cipherFor(Cipher.ENCRYPT_MODE, key, nonce);
            byte[] sealed = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[nonce.length + sealed.length];
            System.arraycopy(nonce, 0, out, 0, nonce.length);
            System.arraycopy(sealed, 0, out, nonce.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts what encrypt wrote. A wrong key or damaged data gives "". */
    public static String decrypt(String data, String key) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            if (in.length <= NONCE_LENGTH) {
                return "";
            }
            Cipher cipher = cipherFor(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, NONCE_LENGTH));
            byte[] plain = cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipherFor(int mode, String key, byte[] nonce) throws Exception {
        if (key.length() < 64) {
            throw new IllegalArgumentException("key");
        }
        byte[] aesKey = new byte[32];
        for (int i = 0; i < 32; i++) {
            aesKey[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(TAG_BITS, nonce));
        cipher.updateAAD(key.substring(64).getBytes(StandardCharsets.UTF_8));
        return cipher;
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** Offers the file to other apps (ACTION_SEND through the FileProvider, in a chooser titled title). */
    public static void shareFile(Activity activity, File file, String title) {
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /** Puts the text on the clipboard. */
    public static void handleText(BasePage page, String text) {
        ClipboardUtils.copyText(page, text);
    }

    /** Closes the soft keyboard once the user drags or taps the scrolling form. */
    public static void attachGestureListener(final View scrollView) {
        final GestureDetector detector = new GestureDetector(scrollView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                hideKeyboard(scrollView);
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                hideKeyboard(scrollView);
                return false;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    private static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
