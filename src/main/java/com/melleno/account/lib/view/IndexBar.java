/*
 * Draws a vertical index of titles, one character per cell, maps touch y positions to cells, and
 * reports each newly entered cell to onSelect while moving an optional indicator TextView to that
 * cell. onDraw, updateSelection and updateIndicatorView each repeat the same geometry: a 10%
 * margin at top and bottom, with the middle 80% of the height split evenly. They must change
 * together. selectedIndex, which is -1 when idle, is the state the three share.
 */
package com.melleno.account.lib.view;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melleno.account.R;

public final class IndexBar extends View {

    public TextView indicatorView;

    public Function1 onSelect;

    /**
     * Each character is one cell; the default has 28, from the star at index 0 to '#' at index 27.
     */
    public String titles = "☆ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public final int selectedTextColor;
    public final int normalTextColor;
    public final float idleAlpha = 0.5f;

    public int selectedIndex = -1;

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        int themeColor = context.getColor(R.color.theme);
        this.selectedTextColor = context.getColor(R.color.white_for_text);
        this.normalTextColor = context.getColor(R.color.text_3);
        float textSize = context.getResources().getDimension(R.dimen.text_4);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(themeColor);

        setAlpha(idleAlpha);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = getWidth();
        float h = getHeight();

        float topPadding = h * 0.1f;
        float cellHeight = 0.8f * h / titles.length();

        for (int i = 0, n = titles.length(); i < n; i++) {
            String text = String.valueOf(titles.charAt(i));
            boolean selected = (i == selectedIndex);

            float cx = w / 2f;
            // Example with height 1000 and the default titles: topPadding is 100 and cellHeight
            // about 28.57, so cell 7 ('G') is centered at y ≈ 314.3.
            float cy = i * cellHeight + topPadding + cellHeight / 2f;

            if (selected) {
                // The highlight disc's diameter is 90% of the smaller of cell height and view
                // width, so it fits inside the cell in both directions.
                canvas.drawCircle(cx, cy, (Math.min(cellHeight, w) * 0.9f) / 2f, circlePaint);
            }

            textPaint.setColor(selected ? selectedTextColor : normalTextColor);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean from the cell
            // center puts the glyph's visual middle on cy.
            float baseline = cy - (fm.ascent + fm.descent) / 2f;

            canvas.drawText(text, cx, baseline, textPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(1f);
                updateSelection(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                updateSelection(event);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel restores the idle alpha, clears the selection and hides the
                // indicator; onSelect is not called for the release.
                setAlpha(idleAlpha);
                selectedIndex = -1;
                invalidate();
                updateIndicatorView();
                return true;
        }
        return true;
    }

    public final void updateSelection(MotionEvent event) {
        float h = getHeight();
        float topPadding = h * 0.1f;
        float cellHeight = 0.8f * h / titles.length();

        // Same example: y = 310 gives 210 / 28.57 ≈ 7.35, truncated to 7 ('G'). A y above the top
        // margin truncates to 0 or below and clamps to 0; a y below the bottom margin clamps to
        // the last index.
        int index = (int) ((event.getY() - topPadding) / cellHeight);
        index = Math.max(0, Math.min(index, titles.length() - 1));

        // Because it acts only on a change, onSelect, haptic feedback and the redraw happen once
        // per cell crossed, not on every move event.
        if (selectedIndex != index) {
            selectedIndex = index;
            performHapticFeedback(1);
            if (onSelect != null) {
                onSelect.invoke(selectedIndex);
            }
            invalidate();
            updateIndicatorView();
        }
    }

    public final void updateIndicatorView() {
        TextView view = indicatorView;
        if (view == null) return;

        if (selectedIndex < 0) {
            view.setAlpha(0f);
            view.setVisibility(View.GONE);
            view.setTranslationY(0f);
            return;
        }

        String key = String.valueOf(titles.charAt(selectedIndex));
        view.setText(key);

        float h = getHeight();
        float topPadding = h * 0.1f;
        float cellHeight = 0.8f * h / titles.length();

        float centerY = topPadding + selectedIndex * cellHeight + cellHeight / 2f;
        float translationY = centerY - view.getHeight() / 2f;

        if (view.getVisibility() == View.GONE) {
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(translationY);
        } else {
            view.setTranslationY(translationY);
        }
    }

    public final TextView getIndicatorView() {
        return indicatorView;
    }

    public final void setIndicatorView(TextView indicatorView) {
        this.indicatorView = indicatorView;
    }

    public final Function1 getOnSelect() {
        return onSelect;
    }

    public final void setOnSelect(Function1 onSelect) {
        this.onSelect = onSelect;
    }

    public final String getTitles() {
        return titles;
    }

    public final void setTitles(String titles) {
        this.titles = titles;
    }
}
