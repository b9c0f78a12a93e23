/*
 * Menu row built from an inflated layout: an icon, a title and a subtitle read from
 * AttrIds.MENU_ICON_BAR, plus a red point view exposed for callers to show or hide. Missing string
 * attributes become empty strings. The subtitle can be replaced later through setSubTitle, which
 * also controls its visibility.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

/**
 * 图标 + 标题 + 副标题的菜单栏
 */
public final class MenuIconBar extends LinearLayout {

    public final ColorTextView subTitleView;

    public final View redPointView;

    public MenuIconBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.a1_lib_view_menu_icon_bar, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.MENU_ICON_BAR);
        // Index 0 is the icon resource, 2 the title and 1 the subtitle; a missing icon gives
        // resource id 0.
        int src = typedArray.getResourceId(0, 0);
        String title = typedArray.getString(2);
        if (title == null) {
            title = "";
        }
        String subTitle = typedArray.getString(1);
        if (subTitle == null) {
            subTitle = "";
        }

        typedArray.recycle();


        View mLibViewIcon = findViewById(R.id.mLibViewIcon);
        ImageView imageView = (ImageView) mLibViewIcon;
        imageView.setImageResource(src);

        View mLibViewTitle = findViewById(R.id.mLibViewTitle);
        ColorTextView textView = (ColorTextView) mLibViewTitle;
        textView.setText(title);

        View mLibViewSubTitle = findViewById(R.id.mLibViewSubTitle);
        subTitleView = (ColorTextView) mLibViewSubTitle;
        subTitleView.setText(subTitle);

        // A non-empty subtitle is made visible; an empty one keeps the visibility set in the
        // layout.
        if (subTitle.length() > 0) {
            subTitleView.setVisibility(View.VISIBLE);
        }

        View mLibViewRedPoint = findViewById(R.id.mLibViewRedPoint);
        redPointView = mLibViewRedPoint;
    }

    /**
     * Empty text only hides the view and leaves the old text and color in place; a non-null color
     * is a color resource id, resolved through the context before it is applied.
     */
    public final void setSubTitle(String text, Integer color) {
        if (text.length() == 0) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(text);
            if (color != null) {
                Context context = getContext();
                int internalColor = context.getColor(color);
                subTitleView.setTextColor(internalColor);
            }
        }
    }
}
