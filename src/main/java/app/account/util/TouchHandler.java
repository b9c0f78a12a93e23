package app.account.util;

import android.view.MotionEvent;
import android.view.View;

import com.melleno.account.lib.view.SeekBar;

/**
 * Kind 1 drags the thumb of a SeekBar (target): the finger's place along the bar gives the value,
 * clamped to the bar's range; each change moves the thumb and goes to the value-changed listener,
 * and lifting the finger hands the final value to the touch-up listener.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 1:
                return dragThumb((SeekBar) target, event);
            default:
                return false;
        }
    }

    private static boolean dragThumb(SeekBar bar, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // pixelsPerStep is 0 until the bar has been laid out.
                if (bar.pixelsPerStep <= 0.0f) {
                    return true;
                }
                int[] location = new int[2];
                bar.getLocationOnScreen(location);
                // The inverse of SeekBar.updateThumbPosition, taken at the thumb's centre.
                float x = event.getRawX() - location[0] + bar.thumbOffset - bar.thumbView.getWidth() / 2.0f;
                int value = bar.minValue + Math.round(x / bar.pixelsPerStep);
                value = Math.max(bar.minValue, Math.min(bar.maxValue, value));
                if (value != bar.getCurrentValue()) {
                    bar.setCurrentValue(value);
                    if (bar.valueChangedListener != null) {
                        bar.valueChangedListener.invoke(value);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (bar.touchUpListener != null) {
                    bar.touchUpListener.invoke(bar.getCurrentValue());
                }
                return true;
            default:
                return true;
        }
    }
}
