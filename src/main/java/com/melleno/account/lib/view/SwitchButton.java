/*
 * An image toggle that shows the on or off icon for its on flag. A click plays haptic feedback,
 * flips the flag through setOn and then calls changeCallback with the button. A direct setOn call
 * changes the flag and icon but does not call the callback.
 */
package com.melleno.account.lib.view;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorImageView;

public final class SwitchButton extends ColorImageView implements View.OnClickListener {
    public Function1 changeCallback;
    public boolean on;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The on field is still false here, so every switch starts with the off icon.
        setImageResource(this.on ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.performHapticFeedback(1);
        setOn(!this.on);
        setImageResource(this.on ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        Function1 onValueChangeListener = this.changeCallback;
        if (onValueChangeListener != null) {
            // The callback receives the button rather than the new state, and reads on to learn
            // the state; it runs only after the icon has been updated.
            onValueChangeListener.invoke(this);
        }
    }

    public final void setChangeCallback(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.changeCallback = callback;
    }

    public final void setOn(boolean on) {
        this.on = on;
        setImageResource(on ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
    }
}
