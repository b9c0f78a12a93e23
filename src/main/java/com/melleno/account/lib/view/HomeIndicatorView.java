/*
 * An otherwise empty view whose one behavior is handing window-inset dispatch to a
 * WindowInsetsAdapter through ViewCompat, so that adapter decides how this view responds to system
 * insets.
 */
package com.melleno.account.lib.view;

import app.account.util.WindowInsetsAdapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.WeakHashMap;

public final class HomeIndicatorView extends View {

    public HomeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        WindowInsetsAdapter adapter = new WindowInsetsAdapter(1);
        ViewCompat.setOnApplyWindowInsetsListener(this, adapter);
    }
}
