/*
 * Builds a compound button by inflating a layout into this LinearLayout, reading a label string
 * from the first entry of AttrIds.BIG_BUTTON, and exposing both the label view and a
 * HomeIndicatorView from that layout. Clicks can be wired two ways: setOnClickListener registers
 * on the container, while setClickAction wraps a Kotlin lambda in a ClickActionListener attached
 * only to the label view.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import account.edit.ClickActionListener;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

/**
 * 大按钮封装
 */
public final class BigButton extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    public final ColorTextView mTvButton;

    public final HomeIndicatorView mHomeIndicatorView;

    public BigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.a1_lib_view_big_button, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.BIG_BUTTON);
        String text = typedArray.getString(0);
        // An absent text attribute leaves the label empty rather than passing null to setText.
        if (text == null) text = "";
        typedArray.recycle();
        View mLibViewButton = findViewById(R.id.mLibViewButton);
        mTvButton = (ColorTextView) mLibViewButton;
        mTvButton.setText(text);

        View mLibViewHomeIndicatorView = findViewById(R.id.mLibViewHomeIndicatorView);
        mHomeIndicatorView = (HomeIndicatorView) mLibViewHomeIndicatorView;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Registers on the container itself, separately from any listener that setClickAction put
        // on the label view.
        super.setOnClickListener(l);
    }

    public final void setClickAction(Function0 action) {
        ClickActionListener clickActionListener = new ClickActionListener(1, action);
        mTvButton.setOnClickListener(clickActionListener);
    }

    public final HomeIndicatorView getMHomeIndicatorView() {
        return mHomeIndicatorView;
    }

    public final ColorTextView getMTvButton() {
        return mTvButton;
    }
}
