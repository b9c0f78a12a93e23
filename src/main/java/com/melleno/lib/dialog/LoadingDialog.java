package com.melleno.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.melleno.account.R;

/**
 * The first generation's progress dialog: a spinner and a message that can change while it shows.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_loading_dialog);
        messageView = findViewById(R.id.mTvDialogMessage);
        messageView.setText(message);
    }

    /**
     * Whether the back key and a touch outside close the dialog.
     */
    public void setClosable(boolean closable) {
        setCancelable(closable);
        setCanceledOnTouchOutside(closable);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
