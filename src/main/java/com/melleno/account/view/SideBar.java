/*
 * Draws a vertical bar of 28 symbols (☆, A to Z, #) and turns touches on it into a selected index.
 * onTouchEvent maps the finger's height to an index, highlights that row, shows its letter in the
 * optional tips view and reports the letter once per change to the listener. selectedIndex is
 * shared between touch handling and onDraw: it stays -1 until a touch, and goes back to -1 when
 * the finger lifts or the gesture is cancelled.
 */
package com.melleno.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melleno.account.R;

/**
 * A vertical letter bar "☆A-Z#". Touching or sliding over it reports the letter (or, to an
 * OnIndexSlideListener, its index: 0 is ☆, A-Z are 1-26, # is 27) and shows the letter in the tips
 * view until the finger lifts.
 */
public class SideBar extends View {

    public interface OnSlideListener {
        void onSlide(String key);
    }

    /**
     * Each symbol is one char, so charAt and indexOf line up with the rows.
     */
    private static final String LETTERS = "☆ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextView tipsTextView;

    private OnSlideListener onSlideListener;

    private int selectedIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimension(R.dimen.text_4));
    }

    public void setTipsTextView(TextView tipsTextView) {
        this.tipsTextView = tipsTextView;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each symbol gets an equal slice of the height; a 560 px view gives 20 px per row.
        float cellHeight = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(getContext().getColor(i == selectedIndex ? R.color.theme : R.color.text_3));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative, so subtracting the average of ascent and descent moves the
            // baseline down to centre the glyph in its row.
            float baseline = i * cellHeight + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // With height 560, y = 45 gives 45 / 560 * 28 = 2.25, which becomes row 2, "B".
                int index = (int) (event.getY() / getHeight() * LETTERS.length());
                // Clamping keeps slides above or below the view on the first or last symbol
                // instead of going out of range for charAt.
                index = Math.max(0, Math.min(index, LETTERS.length() - 1));
                // Nothing is reported or redrawn while the finger stays in the same row.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (tipsTextView != null) {
                        tipsTextView.setText(String.valueOf(LETTERS.charAt(index)));
                        tipsTextView.setVisibility(View.VISIBLE);
                    }
                    if (onSlideListener != null) {
                        onSlideListener.onSlide(String.valueOf(LETTERS.charAt(index)));
                    }
                    invalidate();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                selectedIndex = -1;
                if (tipsTextView != null) {
                    tipsTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            }
        }
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * The listener by index; a lambda with an int parameter takes this form.
     */
    public interface OnIndexSlideListener extends OnSlideListener {
        /**
         * onSlide(String) has a default here, so onSlide(int) is the only abstract method.
         */
        void onSlide(int index);

        @Override
        default void onSlide(String key) {
            // Turns the letter back into its row, so "B" gives 2.
            onSlide(LETTERS.indexOf(key));
        }
    }

    public void setOnSlideListener(OnIndexSlideListener onSlideListener) {
        // The cast picks the OnSlideListener overload, so this does not call itself.
        setOnSlideListener((OnSlideListener) onSlideListener);
    }
}
