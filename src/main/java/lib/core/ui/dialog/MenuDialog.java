package lib.core.ui.dialog;

import android.content.Context;

/** The list dialog under the name the search screen uses. */
public class MenuDialog extends ListDialog {

    public MenuDialog(Context context, String[] items, OnItemSelectedListener listener) {
        super(context, items, listener);
    }
}
