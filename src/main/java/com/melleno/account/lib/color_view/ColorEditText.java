/*
 * Edit text whose hint and every setText value pass through Base64XorCodec.decodeSequence before
 * display, after its XML attributes go to AppUtils.applyBackgroundAttributes. In the layout
 * editor, text and hint are left unchanged.
 */
package com.melleno.account.lib.color_view;

import app.codec.Base64XorCodec;

import app.util.AppUtils;

import androidx.appcompat.widget.AppCompatEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class ColorEditText extends AppCompatEditText {
    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        AppUtils.applyBackgroundAttributes(this, attrs);
        if (isInEditMode() || getHint() == null) return;
        CharSequence hintText = getHint();
        CharSequence decoded = Base64XorCodec.decodeSequence(hintText);
        // setHint runs only when decoding changed the hint, so an unchanged hint causes no extra
        // update.
        if (!decoded.equals(getHint())) setHint(decoded);
    }

    public final void setHintText(String hintText) {
        CharSequence hint = hintText;
        CharSequence decoded = Base64XorCodec.decodeSequence(hint);
        if (!decoded.equals(getHint())) setHint(decoded);
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        if (isInEditMode()) { super.setText(text, type); return; }
        // Null becomes an empty string first, so the codec always receives a value.
        if (text == null) text = "";
        super.setText(Base64XorCodec.decodeSequence(text), type);
    }
}
