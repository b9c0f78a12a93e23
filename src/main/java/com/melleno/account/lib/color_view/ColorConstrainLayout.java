/*
 * ConstraintLayout that, after normal inflation, passes its XML attribute set to
 * AppUtils.applyBackgroundAttributes so layouts can set extra background attributes.
 */
package com.melleno.account.lib.color_view;

import app.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ColorConstrainLayout extends ConstraintLayout {
    public ColorConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppUtils.applyBackgroundAttributes(this, attrs);
    }
}
