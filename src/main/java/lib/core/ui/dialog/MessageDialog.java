package lib.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melleno.account.R;

/**
 * The older version's message dialog: a title, a message, a confirm and a cancel button.
 * Confirm runs the listener and closes the dialog; cancel only closes it.
 */
public class MessageDialog extends BaseDialog<MessageDialog> {

    /** The one-action listener (method references and lambdas): runs on confirm. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /** Confirm closes the dialog when onConfirm returns true; cancel closes it after onCancel. */
    public interface OnMessageDialogClickListener {
        boolean onConfirm();

        void onCancel();
    }

    private final Button confirmButton;
    private final Button cancelButton;
    private OnConfirmListener listener;
    private OnMessageDialogClickListener clickListener;

    public MessageDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_message_dialog);
        ((TextView) findViewById(R.id.mTvDialogTitle)).setText(title);
        ((TextView) findViewById(R.id.mTvDialogMessage)).setText(message);
        confirmButton = findViewById(R.id.mBtnDialogConfirm);
        cancelButton = findViewById(R.id.mBtnDialogCancel);
        confirmButton.setOnClickListener(v -> onConfirmClick());
        cancelButton.setOnClickListener(v -> onCancelClick());
    }

    public MessageDialog(Context context, String title, String message, OnConfirmListener listener) {
        this(context, title, message);
        this.listener = listener;
    }

    public MessageDialog(Context context, String title, String message, OnMessageDialogClickListener clickListener) {
        this(context, title, message);
        this.clickListener = clickListener;
    }

    private void onConfirmClick() {
        if (clickListener != null && !clickListener.onConfirm()) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick() {
        dismiss();
        if (clickListener != null) {
            clickListener.onCancel();
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setPositiveText(String text) {
        setConfirmText(text);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    public void showSingleButton() {
        hideCancelButton();
    }

    /** Whether the back key and a touch outside close the dialog. */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }

    public interface OnClickListener {
        void onCancelClick(MessageDialog dialog, View view);

        void onSureClick(MessageDialog dialog, View view);
    }

    /** Confirm and cancel close the dialog, then call onSureClick or onCancelClick. */
    public MessageDialog(Context context, String title, String message, OnClickListener listener) {
        this(context, title, message);
        confirmButton.setOnClickListener(v -> {
            dismiss();
            listener.onSureClick(this, v);
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onCancelClick(this, v);
        });
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCancelOutside(cancelable);
    }

    public void hideCancel() {
        hideCancelButton();
    }

    /** A second text below the message. */
    public void setDetail(String text) {
        ((TextView) findViewById(R.id.mTvDialogMessage)).append("\n" + text);
    }

    public void setSubMessage(String text) {
        setDetail(text);
    }

    public void setTips(String text) {
        setDetail(text);
    }

    /** A smaller second text under the message. */
    public void setRemark(String remark) {
        TextView remarkView = findViewById(R.id.mTvDialogRemark);
        remarkView.setText(remark);
        remarkView.setVisibility(View.VISIBLE);
    }

    public void setSingleButton() {
        hideCancelButton();
    }

    /**
     * Confirm and cancel both reach this listener (see OnMessageDialogClickListener).
     */
    public void setListener(OnMessageDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void hideNegativeButton() {
        hideCancelButton();
    }

    /** A modal dialog is closed only by its buttons. */
    public void setModal(boolean modal) {
        setCancelEnabled(!modal);
    }

    public void setForced(boolean forced) {
        setModal(forced);
    }
}
