/*
 * Hands a sort handle's touch stream to ReorderDragHelper: down starts a drag, move follows the
 * finger, up or cancel ends it.
 */
package app.ui.reorder;

import android.view.MotionEvent;
import android.view.View;

/** The touch listener of a row's sort handle: drives ReorderDragHelper for that row. */
public final class DragTouchListener implements View.OnTouchListener {
    public final ReorderDragHelper helper;
    public final View handle;

    public DragTouchListener(ReorderDragHelper helper, View handle) {
        this.helper = helper;
        this.handle = handle;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A false answer means the handle does not consume the down event.
                return helper.startDrag(handle, event.getRawY());
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used because the handle moves with the translated row, which
                // would skew a local Y.
                helper.dragTo(event.getRawY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag too, so the row settles back and the parent may intercept
                // again.
                helper.endDrag();
                return true;
            default:
                return false;
        }
    }
}
