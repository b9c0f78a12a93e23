/*
 * Menu row that inflates its layout, shows a title from the first entry of
 * AttrIds.MENU_SWITCH_BAR, and hands the SwitchButton child to callers through a final field and
 * getter; this class neither reads nor changes the switch state.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

/**
 * 带开关的菜单项，
 */
public final class MenuSwitchBar extends LinearLayout {

    public final SwitchButton mSwitchButton;

    public MenuSwitchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.a1_lib_view_menu_switch_bar, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.MENU_SWITCH_BAR);
        String title = typedArray.getString(0);
        // A missing title attribute becomes an empty string rather than null.
        if (title == null) title = "";
        typedArray.recycle();

        View mLibViewTitle = findViewById(R.id.mLibViewTitle);
        ColorTextView mColorTextView = (ColorTextView) mLibViewTitle;
        mColorTextView.setText(title);

        View mLibViewSwitch = findViewById(R.id.mLibViewSwitch);
        // The cast requires the layout's mLibViewSwitch view to be a SwitchButton.
        mSwitchButton = (SwitchButton) mLibViewSwitch;

    }

    public final SwitchButton getMSwitchButton() {
        return mSwitchButton;
    }


}
