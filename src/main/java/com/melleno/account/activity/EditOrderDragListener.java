package com.melleno.account.activity;

import com.melleno.account.view.DragLinearLayout;

/**
 * A row of EditOrderActivity moved: the save reads the rows in screen order, so only the flag is
 * recorded here.
 */
public class EditOrderDragListener implements DragLinearLayout.OnSwapListener {

    private final EditOrderActivity host;

    public EditOrderDragListener(EditOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onSwap(int from, int to) {
        host.modified = true;
    }
}
