package com.melleno.account.lib.color_view;

import text.TextDecoder;

import app.util.AppUtils;

import androidx.appcompat.widget.AppCompatEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class ColorEditText extends AppCompatEditText {
    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        AppUtils.applyBackgroundAttributes(this, attrs);
        // The layout editor preview and views without a hint skip decoding.
        if (isInEditMode() || getHint() == null) return;
        byte[] key = TextDecoder.keyBytes;
        CharSequence hintText = getHint();
        CharSequence decoded = TextDecoder.decodeSequence(hintText);
        // setHint is called only when decoding actually changed the hint.
        if (!decoded.equals(getHint())) setHint(decoded);
    }

    public final void setHintText(String hintText) {
        byte[] key = TextDecoder.keyBytes;
        CharSequence hint = getHint();
        CharSequence decoded = TextDecoder.decodeSequence(hint);
        if (!decoded.equals(getHint())) setHint(decoded);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        if (isInEditMode()) { super.setText(text, type); return; }
        byte[] key = TextDecoder.keyBytes;
        // Null becomes "" so decodeSequence never receives null.
        if (text == null) text = "";
        super.setText(TextDecoder.decodeSequence(text), type);
    }
}
