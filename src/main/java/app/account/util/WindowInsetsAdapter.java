package app.account.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the edge-to-edge pages clear of the system bars. Kind 0 sizes a spacer view (the search
 * page's notch view) to the status bar height, kind 1 sizes the home indicator view to the
 * navigation bar height, and kind 2 pads a title row below the status bar. The insets pass on
 * unchanged, so the other views still see them.
 */
public final class WindowInsetsAdapter implements OnApplyWindowInsetsListener {
    public final int kind;

    public WindowInsetsAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        switch (kind) {
            case 0:
                setHeight(view, bars.top);
                break;
            case 1:
                setHeight(view, bars.bottom);
                break;
            default:
                view.setPaddingRelative(view.getPaddingStart(), bars.top, view.getPaddingEnd(), view.getPaddingBottom());
                break;
        }
        return insets;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
