package com.melleno.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melleno.account.R;

/**
 * The first generation's dialog around a view of the caller's: a title above the content holder,
 * and a confirm and a cancel button when their texts are given (each closes the dialog).
 */
public class CustomDialog extends Dialog {

    /**
     * The dialog's content area.
     */
    public class ContentHolder {
        public void setContentView(View view) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        }
    }

    private final FrameLayout contentLayout;
    private final ContentHolder contentHolder = new ContentHolder();

    public CustomDialog(Context context, String title, String confirmText, String cancelText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_custom_dialog);
        ((TextView) findViewById(R.id.mTvDialogTitle)).setText(title);
        contentLayout = findViewById(R.id.mLayoutDialogContent);
        setButton((TextView) findViewById(R.id.mBtnDialogConfirm), confirmText);
        setButton((TextView) findViewById(R.id.mBtnDialogCancel), cancelText);
    }

    private void setButton(TextView button, String text) {
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ContentHolder getContentHolder() {
        return contentHolder;
    }
}
