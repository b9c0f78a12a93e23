/*
 * A TextWatcher that keeps an Editable on one line by removing every \n and \r after each change,
 * including pasted text. The whole buffer is replaced in one step. A flag blocks the nested
 * callback that this replacement causes.
 */
package account.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.regex.Pattern;

public final class NewlineStripWatcher implements TextWatcher {
    /**
     * True only while the watcher rewrites the text itself.
     */
    public boolean isReplacing;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        // editable.replace calls afterTextChanged again before it returns; this guard ends that
        // nested call at once instead of recursing.
        if (this.isReplacing) {
            return;
        }
        String text = editable.toString();
        // The check comes first, so ordinary edits without line breaks leave the text untouched.
        if (StringsKt.contains(text, "\n", false) || StringsKt.contains(text, "\r", false)) {
            this.isReplacing = true;
            int length = editable.length();
            Pattern pattern = Pattern.compile("[\\n\\r]");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            // For example, "ab\r\ncd" becomes "abcd", and a text made only of line breaks becomes
            // empty.
            String stripped = pattern.matcher(text).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(stripped, "replaceAll(...)");
            // The whole range from 0 to the old length is replaced, so the text shrinks by the
            // number of breaks removed.
            editable.replace(0, length, stripped);
            this.isReplacing = false;
        }
    }

    /**
     * Only afterTextChanged acts; this method and onTextChanged are required by TextWatcher and do
     * nothing.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
