package com.melleno.account.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A vertical LinearLayout whose rows can be dragged by their handles. When a dragged row's middle
 * passes a neighbour's middle the two rows swap places and the listener hears of it. Rows at a
 * fixed index never move, and no row moves past them.
 */
public class DragLinearLayout extends LinearLayout {

    public interface OnSwapListener {
        void onSwap(int from, int to);
    }

    private final List<View> handles = new ArrayList<>();

    private final Set<Integer> fixedIndexes = new HashSet<>();

    private OnSwapListener onSwapListener;

    private View dragRow;

    private float downY;

    private int startTop;

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The handle is a view inside one of this layout's rows; pressing it drags that row.
     */
    public void addDragHandle(View handle) {
        handles.add(handle);
    }

    public void setFixedItemIndexList(int... indexes) {
        fixedIndexes.clear();
        for (int index : indexes) {
            fixedIndexes.add(index);
        }
    }

    public void setOnDragListener(OnSwapListener listener) {
        this.onSwapListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View row = findDragRow(event.getX(), event.getY());
            if (row != null) {
                dragRow = row;
                downY = event.getY();
                startTop = row.getTop();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        }
        return dragRow != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragRow == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int top = startTop + (int) (event.getY() - downY);
                moveRow(top);
                dragRow.setTranslationY(top - dragRow.getTop());
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragRow.setTranslationY(0);
                dragRow = null;
                break;
            }
        }
        return true;
    }

    /**
     * The row whose handle lies under the point, or null; rows at a fixed index never start a drag.
     */
    private View findDragRow(float x, float y) {
        Rect rect = new Rect();
        for (View handle : handles) {
            if (handle.getVisibility() != VISIBLE) {
                continue;
            }
            View row = handle;
            rect.set(0, 0, handle.getWidth(), handle.getHeight());
            while (row.getParent() != this) {
                if (!(row.getParent() instanceof View)) {
                    row = null;
                    break;
                }
                rect.offset(row.getLeft(), row.getTop());
                row = (View) row.getParent();
            }
            if (row == null) {
                continue;
            }
            rect.offset(row.getLeft(), row.getTop());
            if (rect.contains((int) x, (int) y) && !fixedIndexes.contains(indexOfChild(row))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Swaps the dragged row with its neighbours while its middle, drawn at top, lies past theirs.
     */
    private void moveRow(int top) {
        int middle = top + dragRow.getHeight() / 2;
        while (true) {
            int index = indexOfChild(dragRow);
            View next = getChildAt(index + 1);
            View previous = getChildAt(index - 1);
            if (next != null && !fixedIndexes.contains(index + 1) && middle > next.getTop() + next.getHeight() / 2) {
                swap(index, index + 1);
            } else if (previous != null && !fixedIndexes.contains(index - 1) && middle < previous.getTop() + previous.getHeight() / 2) {
                swap(index, index - 1);
            } else {
                return;
            }
        }
    }

    private void swap(int from, int to) {
        removeViewAt(from);
        addView(dragRow, to);
        // Lay the rows out at once, so the next comparison reads their new places.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
        if (onSwapListener != null) {
            onSwapListener.onSwap(from, to);
        }
    }
}
