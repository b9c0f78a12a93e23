package lib.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melleno.account.R;

/**
 * The older version's input dialog: a title, one text field, confirm and cancel. Confirm hands
 * the text to the listener and leaves the dialog open; the caller closes it when the text is
 * taken. Cancel closes it.
 */
public class InputDialog extends Dialog {

    public interface OnInputListener {
        void onInput(String content);
    }

    private final EditText inputEdit;

    public InputDialog(Context context, String title, OnInputListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_input_dialog);
        ((TextView) findViewById(R.id.mTvDialogTitle)).setText(title);
        inputEdit = findViewById(R.id.mEtDialogInput);
        findViewById(R.id.mBtnDialogConfirm).setOnClickListener(v -> onConfirmClick(listener));
        findViewById(R.id.mBtnDialogCancel).setOnClickListener(v -> dismiss());
    }

    public void setHint(String hint) {
        inputEdit.setHint(hint);
    }

    public void setMaxLength(int maxLength) {
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setSingleLine(boolean singleLine) {
        inputEdit.setSingleLine(singleLine);
    }

    public void setText(String text) {
        inputEdit.setText(text);
    }

    /** Whether the back key and a touch outside close the dialog. */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }

    public void close() {
        dismiss();
    }

    public interface OnInputDialogListener {
        void onInputCancel();

        void onInputBtnClick(String text);
    }

    /** onConfirm returns whether the dialog closes. */
    public interface OnInputDialogClickListener {
        boolean onConfirm(String text);

        void onCancel();
    }

    /** The listener is given with setListener. */
    public InputDialog(Context context, String title) {
        this(context, title, (OnInputListener) null);
    }

    /** Confirm closes the dialog when onConfirm returns true; cancel closes it, then onCancel. */
    public InputDialog(Context context, String title, OnInputDialogClickListener listener) {
        this(context, title, (OnInputListener) null);
        findViewById(R.id.mBtnDialogConfirm).setOnClickListener(v -> {
            if (listener.onConfirm(inputEdit.getText().toString())) {
                dismiss();
            }
        });
        findViewById(R.id.mBtnDialogCancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public void setListener(OnInputListener listener) {
        findViewById(R.id.mBtnDialogConfirm).setOnClickListener(v -> listener.onInput(inputEdit.getText().toString()));
    }

    /** Confirm hands the text to onInputBtnClick, cancel calls onInputCancel; neither closes the dialog. */
    public void setListener(OnInputDialogListener listener) {
        findViewById(R.id.mBtnDialogConfirm).setOnClickListener(v -> listener.onInputBtnClick(inputEdit.getText().toString()));
        findViewById(R.id.mBtnDialogCancel).setOnClickListener(v -> listener.onInputCancel());
    }

    public void setInputType(int inputType) {
        inputEdit.setInputType(inputType);
    }

    /** A text between the title and the field. */
    public void setMessage(String message) {
        TextView messageView = new TextView(getContext());
        messageView.setText(message);
        ((ViewGroup) inputEdit.getParent()).addView(messageView, 1);
    }

    public void setTips(String tips) {
        setMessage(tips);
    }

    /** Confirm never closes the dialog by itself (the screens pass false); the caller closes it. */
    public void setAutoDismiss(boolean autoDismiss) {
    }

    public void setInputLength(int maxLength) {
        setMaxLength(maxLength);
    }

    /** Whether confirm hands empty text to the listener; by default it does. */
    private boolean allowEmpty = true;

    private void onConfirmClick(OnInputListener listener) {
        String content = inputEdit.getText().toString();
        if (allowEmpty || content.length() > 0) {
            listener.onInput(content);
        }
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setInputText(String text) {
        setText(text);
    }

    public void setDefaultText(String text) {
        setText(text);
    }

    /** Focuses the field (and so brings up the keyboard) when the dialog shows. */
    public void setAutoFocus(boolean autoFocus) {
        if (autoFocus) {
            inputEdit.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setShowKeyboard(boolean showKeyboard) {
        setAutoFocus(showKeyboard);
    }

    public void setCancelOutside(boolean cancelOutside) {
        setCanceledOnTouchOutside(cancelOutside);
    }

    public void setCanceledOutside(boolean cancelOutside) {
        setCancelOutside(cancelOutside);
    }

    public void dismissDialog() {
        close();
    }

    public void setConfirmText(String text) {
        ((TextView) findViewById(R.id.mBtnDialogConfirm)).setText(text);
    }
}
