package lib.core.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melleno.account.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;
import core.common.app.data.LegacyData;

/**
 * Small view, window and text helpers of the older version's screens.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Colours the status bar with the theme colour and applies the screenshot setting; initWindow
     * and setupWindow are other names.
     */
    public static void setStatusBar(Activity activity, Window window) {
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.theme));
        setScreenShotProtection(activity, window);
    }

    public static void initWindow(Activity activity, Window window) {
        setStatusBar(activity, window);
    }

    public static void setupWindow(Activity activity, Window window) {
        setStatusBar(activity, window);
    }

    /**
     * Adds every element of src to dst; a null src adds nothing.
     */
    public static <T> void copyAll(List<T> dst, Collection<? extends T> src) {
        if (src != null) {
            dst.addAll(src);
        }
    }

    public static boolean isSameText(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Focuses the field, puts the cursor at the end and shows the keyboard; requestInputFocus is
     * another name.
     */
    public static void focusEditText(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void requestInputFocus(EditText editText) {
        focusEditText(editText);
    }

    /**
     * A drag handle that cannot drag is disabled.
     */
    public static void setDragHandleState(View handle, boolean draggable) {
        handle.setEnabled(draggable);
    }

    /**
     * Puts text on the clipboard and shows the toast text.
     */
    public static void copyToClipboard(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * The throwable's stack trace as text; "" for null.
     */
    public static String getStackTraceText(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Opens the link in a viewer; false when no app can open it.
     */
    public static boolean openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isSame(String a, String b) {
        return isSameText(a, b);
    }

    /**
     * The text trimmed; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }

    public static void copyText(Context context, String text, String toast) {
        copyToClipboard(context, text, toast);
    }

    /**
     * Whether input is the password kept in an old (.abk) backup.
     */
    public static boolean checkPassword(String storedPassword, String input) {
        return LegacyData.checkPassword(storedPassword, input);
    }

    /**
     * The screenshot setting ("BAE", on unless turned off) is FLAG_SECURE on the window.
     */
    public static void setScreenShotProtection(Activity activity, Window window) {
        if (lib.core.app.util.PreferenceUtils.getBoolean(activity, "BAE", true)) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static boolean isEqual(String a, String b) {
        return isSameText(a, b);
    }

    public static void focus(EditText editText) {
        focusEditText(editText);
    }
}
