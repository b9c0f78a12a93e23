/*
 * Builds a DragLinearLayout of three 100-pixel rows, each with a 50-pixel handle in its top-left
 * corner. It fixes row 0, lays the layout out at 200 by 300 and feeds it raw touch events through
 * touch. Row 2 is dragged up toward the top, then a drag is tried from row 0's handle. The swap
 * reports and the final child order show one swap, 2 to 1, while row 0 stays.
 */
package com.melleno.account.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dragging a row by its handle past its neighbour swaps them; a fixed row never moves. */
@RunWith(RobolectricTestRunner.class)
public class DragLinearLayoutTest {

    @Test
    public void dragPastTheNeighbourSwapsAndReportsButTheFixedRowStays() {
        DragLinearLayout layout = new DragLinearLayout(RuntimeEnvironment.getApplication());
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            FrameLayout row = new FrameLayout(layout.getContext());
            View handle = new View(layout.getContext());
            row.addView(handle, new FrameLayout.LayoutParams(50, 50));
            // Rows stack at y 0, 100 and 200, and each handle covers the first 50 pixels of its
            // row.
            layout.addView(row, new LinearLayout.LayoutParams(200, 100));
            layout.addDragHandle(handle);
            rows[i] = row;
        }
        layout.setFixedItemIndexList(0);
        List<String> swaps = new ArrayList<>();
        // The cast selects the OnSwapListener type for the lambda, and each swap is recorded as
        // from>to.
        layout.setOnDragListener((DragLinearLayout.OnSwapListener) (from, to) -> swaps.add(from + ">" + to));
        // Measured and laid out by hand because the layout has no window; without this the rows
        // would have no positions for the touches to hit.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 300);

        // Row 2's handle goes up past row 1's middle, then on to the top, where row 0 is fixed.
        touch(layout, MotionEvent.ACTION_DOWN, 210);
        // y 210 fell on row 2's handle, which spans 200 to 250; moving to 105 passes row 1's
        // middle at 150, so rows 1 and 2 swap.
        touch(layout, MotionEvent.ACTION_MOVE, 105);
        // Going on to 5 would pass row 0, but row 0 is fixed, so no second swap is reported.
        touch(layout, MotionEvent.ACTION_MOVE, 5);
        touch(layout, MotionEvent.ACTION_UP, 5);
        // The fixed row's handle starts no drag.
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        // y 10 lies on row 0's handle; dragging it down to 290 must not move it.
        touch(layout, MotionEvent.ACTION_MOVE, 290);
        touch(layout, MotionEvent.ACTION_UP, 290);

        // The final order is row 0, row 2, row 1.
        assertEquals(List.of("2>1"), swaps);
        assertEquals(rows[0], layout.getChildAt(0));
        assertEquals(rows[2], layout.getChildAt(1));
        assertEquals(rows[1], layout.getChildAt(2));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x 10 lies inside every handle's 50-pixel width; obtain takes a pooled event, which
        // recycle returns once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
