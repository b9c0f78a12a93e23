/*
 * A title bar that inflates a back button, a title and a right button. The title text and the back
 * button's visibility come from styled attributes. A window-insets listener is set on the inner
 * root view, and one ClickActionListener built with this bar handles clicks on both buttons. The
 * setters only store the back callback, the right-button action and a weak page reference in
 * public fields, except the long-click setter, which installs a listener on the title.
 */
package com.melleno.account.lib.view;

import app.attrs.AttrIds;

import account.edit.ClickActionListener;

import app.account.util.WindowInsetsAdapter;

import app.account.callback.BasePage;

import app.ui.ItemLongClickListener;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melleno.account.R;
import com.melleno.account.lib.color_view.ColorTextView;

import java.lang.ref.WeakReference;

public final class TitleBar extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    public final ImageView backButton;
    public final ColorTextView rightButton;
    public final ColorTextView titleView;
    public Function0 backButtonCallback;
    public Function0 rightButtonAction;
    /**
     * The page is held weakly, so the bar does not keep it from being garbage-collected; get() may
     * return null after that.
     */
    public WeakReference finishPageRef;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.a1_lib_view_title_bar, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, AttrIds.twoTextAttrs);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        // Index 1 holds the title, and a missing value becomes an empty string; index 0 controls
        // the back button and defaults to shown.
        String string = obtainStyledAttributes.getString(1);
        if (string == null) {
            string = "";
        }
        boolean showBack = obtainStyledAttributes.getBoolean(0, true);
        // Recycled after the last read, because the TypedArray must not be used after recycle.
        obtainStyledAttributes.recycle();
        View findViewById = findViewById(R.id.mLibViewBack);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ImageView imageView = (ImageView) findViewById;
        this.backButton = imageView;
        // GONE, so a hidden back button takes no space.
        imageView.setVisibility(!showBack ? View.GONE : View.VISIBLE);
        View findViewById2 = findViewById(R.id.mLibViewTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (ColorTextView) findViewById2;
        this.titleView.setText(string);
        View findViewById3 = findViewById(R.id.mLibViewRightButton);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.rightButton = (ColorTextView) findViewById3;
        View findViewById4 = findViewById(R.id.mLibViewRoot);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        // The insets listener is set on the inflated root view, not on the bar itself.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById4, new WindowInsetsAdapter(2));
        // One listener instance is shared by both buttons.
        ClickActionListener clickActionListener = new ClickActionListener(2, this);
        this.backButton.setOnClickListener(clickActionListener);
        this.rightButton.setOnClickListener(clickActionListener);
    }

    /**
     * Each call replaces the earlier text and action and makes the button visible;
     * rightButtonCallback is stored without a null check.
     */
    public final void showRightButton(String name, Function0 rightButtonCallback) {
        ColorTextView view = this.rightButton;
        view.setText(name);
        view.setVisibility(View.VISIBLE);
        this.rightButtonAction = rightButtonCallback;
    }

    public final void setBackButtonCallback(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.backButtonCallback = callback;
    }

    public final void setBackToFinishPage(BasePage page) {
        Intrinsics.checkNotNullParameter(page, "page");
        this.finishPageRef = new WeakReference<>(page);
    }

    public final void setTitle(String titleText) {
        Intrinsics.checkNotNullParameter(titleText, "titleText");
        this.titleView.setText(titleText);
    }

    public final void setTitleLongClickCallback(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // This replaces any long-click listener already on the title.
        this.titleView.setOnLongClickListener(new ItemLongClickListener(1, callback));
    }
}
