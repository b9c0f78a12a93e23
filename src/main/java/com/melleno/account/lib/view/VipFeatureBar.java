/*
 * A feature row that fills its icon text, title and subtitle views from three string attributes,
 * once, in the constructor. Nothing in the class changes the texts later, and a missing attribute
 * shows as an empty string. The layout must contain ColorTextView views with the three ids looked
 * up below, or the casts fail.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

public final class VipFeatureBar extends LinearLayout {
    public VipFeatureBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.a2_vip_feature_bar, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, AttrIds.threeButtonAttrs);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        // The attribute order differs from the view order: index 0 feeds the icon text, index 2
        // the title and index 1 the subtitle.
        String string = obtainStyledAttributes.getString(0);
        if (string == null) {
            string = "";
        }
        String string2 = obtainStyledAttributes.getString(2);
        if (string2 == null) {
            string2 = "";
        }
        String string3 = obtainStyledAttributes.getString(1);
        if (string3 == null) {
            string3 = "";
        }
        // Recycled once all three strings are read, before any view lookup.
        obtainStyledAttributes.recycle();
        View findViewById = findViewById(R.id.mTvIconText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ((ColorTextView) findViewById).setText(string);
        View findViewById2 = findViewById(R.id.mTvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        ((ColorTextView) findViewById2).setText(string2);
        View findViewById3 = findViewById(R.id.mTvSubTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        ((ColorTextView) findViewById3).setText(string3);
    }
}
