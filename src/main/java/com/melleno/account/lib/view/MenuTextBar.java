/*
 * Menu row with a title, an optional subtitle, a tinted arrow and a red point, configured from
 * AttrIds.MENU_TEXT_BAR and then adjusted at runtime. All attributes are read and the TypedArray
 * is recycled before any child view is touched. Later calls change the subtitle, dim the row or
 * toggle the red point.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorImageView;
import com.melleno.account.lib.color_view.ColorTextView;

/**
 * 标题 + 副标题 + 箭头的菜单栏
 */
public final class MenuTextBar extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    public final ColorTextView subTitleView;

    public final ColorTextView titleView;

    public final ColorImageView arrowView;


    public final View redPointView;


    public MenuTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.a1_lib_view_menu_text_bar, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.MENU_TEXT_BAR);
        String title = typedArray.getString(3);
        if (title == null) {
            title = "";
        }
        String subTitle = typedArray.getString(2);
        if (subTitle == null) {
            subTitle = "";
        }
        // Indices are 3 for the title, 2 for the subtitle, 4 for the text color, 0 for the arrow
        // color and 1 for the hide-arrow flag. A color of 0 counts as unset, so even an explicitly
        // transparent value falls back to the theme colors below.
        int textColor = typedArray.getColor(4, 0);
        int arrowColor = typedArray.getColor(0, 0);
        boolean hideArrow = typedArray.getBoolean(1, false);

        typedArray.recycle();


        View mLibViewTitle = findViewById(R.id.mLibViewTitle);
        titleView = (ColorTextView) mLibViewTitle;
        titleView.setText(title);
        if (textColor == 0) {
            textColor = context.getColor(R.color.text_1);
        }
        titleView.setTextColor(textColor);

        View mLibViewArrow = findViewById(R.id.mLibViewArrow);
        arrowView = (ColorImageView) mLibViewArrow;
        if (arrowColor == 0) {
            arrowColor = context.getColor(R.color.text_3);
        }

        ColorStateList arrowTint = ColorStateList.valueOf(arrowColor);
        arrowView.setImageTintList(arrowTint);

        View mLibViewArrowSpace = findViewById(R.id.mLibViewArrowSpace);
        View arrowSpace = mLibViewArrowSpace;
        // Hiding the arrow makes the arrow-space view visible instead.
        if (hideArrow) {
            arrowView.setVisibility(View.GONE);
            arrowSpace.setVisibility(View.VISIBLE);
        }

        View mLibViewSubTitle = findViewById(R.id.mLibViewSubTitle);
        subTitleView = (ColorTextView) mLibViewSubTitle;
        subTitleView.setText(subTitle);

        // Only a non-empty subtitle is made visible; an empty one keeps the layout's default
        // visibility.
        if (subTitle.length() > 0) {
            subTitleView.setVisibility(View.VISIBLE);
        }

        View mLibViewRedPoint = findViewById(R.id.mLibViewRedPoint);
        redPointView = mLibViewRedPoint;
    }

    /**
     * Only alpha changes, to 1 or 0.3, on the title, subtitle and arrow; click handling and the
     * red point are unaffected.
     */
    public final void setUIEnable(boolean enable) {
        titleView.setAlpha(enable ? 1 : 0.3f);
        subTitleView.setAlpha(enable ? 1 : 0.3f);
        arrowView.setAlpha(enable ? 1 : 0.3f);
    }

    public final void setRedPointVisible(boolean visible) {
        int value = visible ? View.VISIBLE : View.GONE;
        redPointView.setVisibility(value);
    }

    /**
     * Empty text hides the subtitle but keeps its old text and color; a non-null color is a
     * resource id looked up through the context.
     */
    public final void setSubTitle(String text, Integer color) {
        if (text.length() == 0) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(text);
            if (color != null) {
                Context context = getContext();
                int internalColor = context.getColor(color);
                subTitleView.setTextColor(internalColor);
            }
        }
    }
}
