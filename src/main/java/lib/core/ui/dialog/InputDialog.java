package lib.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Window;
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
        findViewById(R.id.mBtnDialogConfirm).setOnClickListener(v -> listener.onInput(inputEdit.getText().toString()));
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

    public void setInputText(String text) {
        setText(text);
    }
}
