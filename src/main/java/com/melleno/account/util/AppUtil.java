/*
 * Static helpers for the first generation's screens. Most are thin pass-throughs to Android or
 * library calls: intents, clipboard copy, dp conversion, visibility, keyboard hiding, version
 * lookup, a storage check, and the two CipherUtils encryption layers.
 */
package com.melleno.account.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import lib.common.account.util.CipherUtils;
import lib.core.app.util.ActivityHelper;

/**
 * The first generation's helpers for its screens.
 */
public class AppUtil {

    public static Intent createIntent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null, so only the text is offered.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static int dpToPx(Context context, int dp) {
        // applyDimension scales by display density and the cast truncates: at density 1.5, 10 dp
        // gives 15, and 3 dp gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideViews(View... views) {
        for (View view : views) {
            // GONE rather than INVISIBLE, so the hidden views give up their space in the layout.
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isEqual(String a, String b) {
        // TextUtils.equals treats two nulls as equal, and a null never equals a non-null string.
        return TextUtils.equals(a, b);
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token picks which window's keyboard is closed; flags 0 add no
        // condition.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The clear button shows only while the field has text; a click on it empties the field.
     */
    public static void bindClearButton(EditText editText, View clearButton) {
        ActivityHelper.bindClearButton(editText, clearButton);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields "" instead of an exception.
            return "";
        }
    }

    public static boolean isStorageWritable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The .abk2 file's inner layer: the data encrypted with the protection password.
     */
    public static String encrypt(String password, String data) {
        return CipherUtils.encrypt(password, data);
    }

    /**
     * The first generation's one-key layer (account fields, the .abk2 file's outer layer).
     */
    public static String encode(String text) {
        return CipherUtils.encrypt(text);
    }
}
