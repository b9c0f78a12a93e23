/*
 * Takes the field's own drawing bounds, converts them to the ScrollView's coordinates,
 * smooth-scrolls until their top reaches the top of the view, then focuses the field.
 */
package com.melleno.account.activity;

import android.graphics.Rect;
import android.widget.EditText;

import lib.core.ui.util.UiUtils;

/**
 * Scrolls the given field to the top of the ScrollView and focuses it.
 */
public class ScrollToEditRunnable implements Runnable {

    private final EditActivity host;

    private final EditText editText;

    public ScrollToEditRunnable(EditActivity host, EditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        editText.getDrawingRect(rect);
        // Adds the offsets of every parent between the field and the ScrollView; for example, a
        // field at top 40 inside a row at top 600 gives rect.top 640, so the view scrolls to y
        // 640.
        host.scrollView.offsetDescendantRectToMyCoords(editText, rect);
        host.scrollView.smoothScrollTo(0, rect.top);
        UiUtils.focusEditText(editText);
    }
}
