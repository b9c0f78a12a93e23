package app.common;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;

import app.account.callback.BasePage;

/**
 * The app's clipboard copy. The clip is marked sensitive (Android 13 and later), so the system's
 * clipboard preview does not show it; the callers show their own toast afterwards.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copyText(BasePage page, String text) {
        ClipboardManager clipboardManager =
                (ClipboardManager) page.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
            clipData.getDescription().setExtras(extras);
        }
        clipboardManager.setPrimaryClip(clipData);
    }

    /** The name ItemClickListener and PurchaseDialogTask use for copyText. */
    public static void copyToClipboard(BasePage page, String text) {
        copyText(page, text);
    }
}
