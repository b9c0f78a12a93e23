/*
 * A slider whose thumb image is moved by changing its start margin. The constructor reads the
 * maximum, minimum and current values from styled attributes and clamps them into 0 to
 * absoluteMax. onLayout derives thumbOffset and pixelsPerStep from the measured widths, and
 * setCurrentValue clamps its argument; both then post a SeekBarAction with this bar.
 * updateThumbPosition turns the value into a margin only after the first layout has set
 * pixelsPerStep, and touches on the thumb go to a TouchHandler built with this bar.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import app.account.util.TouchHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.keyboard.SeekBarAction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melleno.account.R;

@SuppressLint("ClickableViewAccessibility")
public final class SeekBar extends LinearLayout {
    /**
     * Width of one value step in pixels; it stays 0 until the first onLayout, and until then
     * updateThumbPosition does nothing.
     */
    public float pixelsPerStep;
    public Function1 valueChangedListener;
    public final ImageView thumbView;
    /**
     * Set to 16% of the thumb's width, so at either end the thumb can hang this far past the bar's
     * edge.
     */
    public float thumbOffset;
    public Function1 touchUpListener;
    public final ViewGroup.MarginLayoutParams thumbLayoutParams;

    /**
     * Upper limit for both bounds; clampValues falls back to 0..absoluteMax.
     */
    public final int absoluteMax;

    public int maxValue;
    public int minValue;
    public int currentValue;

    public float progressScale;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        absoluteMax = 100;
        View.inflate(context, R.layout.a1_lib_view_seek_bar, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.threeStyleAttrs, 0, 0);
        // Attribute indices 1, 2 and 0 give the maximum, minimum and current value, with defaults
        // 100, 0 and 0.
        maxValue = typedArray.getInt(1, 100);
        minValue = typedArray.getInt(2, 0);
        currentValue = typedArray.getInt(0, 0);
        typedArray.recycle();
        // At the minimum the margin is negative (0 minus thumbOffset), so with clipping turned off
        // the overhanging part of the thumb stays visible.
        setClipChildren(false);
        setClipToPadding(false);
        View viewById = findViewById(R.id.mIvThumb);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        thumbView = (ImageView) viewById;
        Intrinsics.checkNotNullExpressionValue(findViewById(R.id.mLibViewProgress), "findViewById(...)");
        thumbView.setOnTouchListener(new TouchHandler(1, this));
        clampValues();
        ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();
        Intrinsics.checkNotNull(layoutParams);
        // The cast needs the thumb's parent to hand out margin layout params; other params would
        // throw ClassCastException here.
        thumbLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
    }

    public static void postThumbPosition(SeekBar bar) {
        updateThumbPosition(bar);
    }

    private static void updateThumbPosition(SeekBar bar) {
        bar.updateThumbPosition();
    }

    // Falls back to the full range when the bounds are invalid, then keeps the current value inside them.
    public final void clampValues() {
        // For example, min 20 and max 20 fail the minValue >= maxValue check, so the range becomes
        // 0..100.
        if (minValue < 0 || minValue > absoluteMax || maxValue < 0 || maxValue > absoluteMax || minValue >= maxValue) {
            minValue = 0;
            maxValue = absoluteMax;
        }
        if (currentValue < minValue || currentValue > maxValue) {
            currentValue = minValue;
        }
    }

    public final void updateThumbPosition() {
        float f = pixelsPerStep;
        if (f > 0.0f) {
            // Example: bar width 300 and thumb width 50 give offset 8 and step (300 + 16 - 50) /
            // 100 = 2.66; value 50 with min 0 gives 133 - 8 = 125 after truncation to int.
            int marginStart = (int) (((currentValue - minValue) * f) - thumbOffset);
            // Only a thumb that moves is laid out again: onLayout posts this after every layout,
            // so setting unchanged params would lay the bar out again on every frame.
            if (thumbLayoutParams.getMarginStart() != marginStart) {
                thumbLayoutParams.setMarginStart(marginStart);
                thumbView.setLayoutParams(thumbLayoutParams);
            }
        }
    }

    public final int getCurrentValue() {
        return currentValue;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.thumbOffset = this.thumbView.getWidth() * 0.16f;
        // Once clampValues has run, maxValue is above minValue, so the divisor is at least 1.
        this.pixelsPerStep = ((getWidth() + (this.thumbOffset * 2.0f)) - this.thumbView.getWidth()) / (this.maxValue - this.minValue);
        post(new SeekBarAction(this, 1));
    }

    /**
     * A value outside the bounds becomes minValue, not the nearest bound: with 0..100, 150 becomes
     * 0.
     */
    public final void setCurrentValue(int value) {
        this.currentValue = value;
        clampValues();
        post(new SeekBarAction(this, 0));
    }

    public final void setOnTouchUpListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.touchUpListener = listener;
    }

    public final void setOnValueChangedListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.valueChangedListener = listener;
    }
}
