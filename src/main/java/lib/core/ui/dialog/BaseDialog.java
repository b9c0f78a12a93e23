package lib.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the older version's dialogs; T is the dialog's own type.
 */
public class BaseDialog<T> extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /** Whether a touch outside closes the dialog. */
    public void setCancelOutside(boolean cancelOutside) {
        setCanceledOnTouchOutside(cancelOutside);
    }
}
