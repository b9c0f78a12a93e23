/*
 * Gives the view an oval background with a white ring, and lets callers change only the fill
 * colour through a ColorHelper that holds the same drawable.
 */
package com.melleno.android.lib.colorview.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round dot whose fill colour is set through its ColorHelper; its white ring shows an empty dot.
 */
public class ColorView extends View {

    private final ColorHelper colorHelper;

    public ColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // The ring is one density unit wide in pixels, rounded, so it is 3 px at density 3.
        dot.setStroke(Math.round(getResources().getDisplayMetrics().density), 0xFFFFFFFF);
        setBackground(dot);
        // The helper shares this drawable, so its colour changes appear on the view directly.
        colorHelper = new ColorHelper(dot);
    }

    public ColorHelper getColorHelper() {
        return colorHelper;
    }

    public static class ColorHelper {

        private final GradientDrawable dot;

        ColorHelper(GradientDrawable dot) {
            this.dot = dot;
        }

        public void setBackgroundColor(int color) {
            // Changes only the fill; the stroke set in the constructor stays.
            dot.setColor(color);
        }
    }
}
