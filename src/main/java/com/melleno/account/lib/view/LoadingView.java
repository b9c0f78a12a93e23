/*
 * Image view that shows the loading icon, centered and only scaled down to fit, and that posts a
 * DispatchTask bound to itself to run 80 ms after each attach to a window.
 */
package com.melleno.account.lib.view;

import app.camera.DispatchTask;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorImageView;

public final class LoadingView extends ColorImageView {
    public static final int DEFAULT_VALUE = 0;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.mipmap.icon_loading);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(new DispatchTask(8, this), 80L);
    }
}
