package app.ui.reorder;

import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Drag-to-reorder for the rows of a vertical LinearLayout (EditAccountFragment's rows). A drag
 * starts on a row's handle (DragTouchListener) when canDrag(index) allows it; the row follows the
 * finger, and once it passes half of a neighbour that may move too, the two change places and
 * onOrderChanged(from, to) is told of the step (one place at a time). Letting go puts the row back
 * in its slot.
 */
public final class ReorderDragHelper {
    public final LinearLayout container;
    /** (Integer index) → Boolean: whether the row at index may be dragged or passed. */
    public Function1 canDrag;
    /** (Integer from, Integer to): the dragged row moved one place. */
    public Function2 onOrderChanged;

    private View draggedView;
    private float startRawY;

    public ReorderDragHelper(LinearLayout container) {
        this.container = container;
    }

    /** The child of the container that holds view, or null. */
    public final View rowOf(View view) {
        View current = view;
        while (current != null && current.getParent() != container) {
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return current;
    }

    private boolean allowed(int index) {
        return index >= 0 && index < container.getChildCount()
                && (canDrag == null || Boolean.TRUE.equals(canDrag.invoke(index)));
    }

    /** Starts dragging the row of handle; false when that row may not move. */
    public final boolean startDrag(View handle, float rawY) {
        View row = rowOf(handle);
        if (row == null || !allowed(container.indexOfChild(row))) {
            return false;
        }
        draggedView = row;
        startRawY = rawY;
        ViewParent parent = container.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    public final void dragTo(float rawY) {
        View row = draggedView;
        if (row == null) {
            return;
        }
        float offset = rawY - startRawY;
        int index = container.indexOfChild(row);
        if (offset > 0 && allowed(index + 1)) {
            View next = container.getChildAt(index + 1);
            if (offset > (next.getBottom() - row.getBottom()) / 2f) {
                // The neighbour is moved, not the dragged row, so the row keeps its touch stream.
                int shift = next.getBottom() - row.getBottom();
                container.removeViewAt(index + 1);
                container.addView(next, index);
                startRawY += shift;
                offset -= shift;
                notifyMoved(index, index + 1);
            }
        } else if (offset < 0 && allowed(index - 1)) {
            View previous = container.getChildAt(index - 1);
            if (-offset > (row.getTop() - previous.getTop()) / 2f) {
                int shift = row.getTop() - previous.getTop();
                container.removeViewAt(index - 1);
                container.addView(previous, index);
                startRawY -= shift;
                offset += shift;
                notifyMoved(index, index - 1);
            }
        }
        row.setTranslationY(offset);
    }

    public final void endDrag() {
        View row = draggedView;
        draggedView = null;
        if (row != null) {
            row.animate().translationY(0f).start();
        }
        ViewParent parent = container.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void notifyMoved(int from, int to) {
        if (onOrderChanged != null) {
            onOrderChanged.invoke(from, to);
        }
    }
}
