/*
 * Text view that passes its hint and its text through Base64XorCodec.decodeSequence, like
 * ColorEditText. Styled text keeps its original form unless it contains a fixed three-character
 * marker, and layout-editor previews are never converted.
 */
package com.melleno.account.lib.color_view;

import app.codec.Base64XorCodec;

import app.util.AppUtils;

import kotlin.text.StringsKt;

import androidx.appcompat.widget.AppCompatTextView;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

public final class ColorTextView extends AppCompatTextView {
    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    public final void setText(CharSequence charSequence, TextView.BufferType type) {
        if (isInEditMode()) { super.setText(charSequence, type); return; }
        // 带样式的文本只有含标记时才转换
        if (!(charSequence instanceof Spanned)
                || StringsKt.contains(charSequence, "\u0430\u0456\u0441", false)) {
            // This branch takes plain strings, null, and Spanned text that contains the marker.
            // For example, a String goes to the codec, while a SpannableString without the marker
            // skips to the final call.
            if (charSequence == null) charSequence = "";
            super.setText(Base64XorCodec.decodeSequence(charSequence), type);
            return;
        }
        // Styled text without the marker is set as given, keeping its spans.
        super.setText(charSequence, type);
    }
}
