/*
 * Builds a dialog from lib_message_dialog with a title, a message and two buttons. The constructor
 * wires both buttons to dismiss the dialog and then call the matching listener method.
 * setConfirmText and setCancelButtonVisible return the dialog, so calls can be chained before
 * show().
 */
package com.melleno.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melleno.account.R;

/**
 * The first generation's message dialog: a title, a message, a confirm and a cancel button. Either
 * button closes it and tells the listener, which may be null.
 */
public class AlertDialog extends Dialog {

    public interface MessageDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final Button confirmButton;
    private final Button cancelButton;

    public AlertDialog(Context context, String title, String message, final MessageDialogListener listener) {
        super(context);
        // Must come before setContentView, since the window rejects feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_message_dialog);
        TextView titleView = findViewById(R.id.mTvDialogTitle);
        titleView.setText(title);
        // A null title hides the title row instead of showing an empty one.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.mTvDialogMessage)).setText(message);
        confirmButton = findViewById(R.id.mBtnDialogConfirm);
        cancelButton = findViewById(R.id.mBtnDialogCancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * A dialog with a message and no title.
     */
    public AlertDialog(Context context, String message, MessageDialogListener listener) {
        // Passing null for the title hides the title row through the four-argument constructor.
        this(context, null, message, listener);
    }

    public AlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public AlertDialog setCancelButtonVisible(boolean visible) {
        // GONE also frees the button's space, so only the confirm button is left.
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
