/*
 * LinearLayout that hands its XML attribute set to AppUtils.applyBackgroundAttributes right after
 * normal construction.
 */
package com.melleno.account.lib.color_view;

import app.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class ColorLinearLayout extends LinearLayout {
    public ColorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppUtils.applyBackgroundAttributes(this, attrs);
    }
}
