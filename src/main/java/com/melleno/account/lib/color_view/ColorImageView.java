/*
 * Image view that hands its XML attribute set to AppUtils.applyBackgroundAttributes right after
 * the AppCompat constructor finishes.
 */
package com.melleno.account.lib.color_view;

import app.util.AppUtils;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.util.AttributeSet;

public class ColorImageView extends AppCompatImageView {
    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        AppUtils.applyBackgroundAttributes(this, attrs);
    }
}
