/*
 * Sets a vertical gradient as the background, running from fully transparent at the top to the
 * text_1 colour at alpha 8 of 255 at the bottom.
 */
package com.melleno.account.lib.view;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.melleno.account.R;

public final class ShadowBar extends View {
    public ShadowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, ColorUtils.setAlphaComponent(context.getColor(R.color.text_1), 8)}));
    }
}
