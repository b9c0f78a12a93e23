package com.melleno.account.activity;

import com.melleno.account.view.DragLinearLayout;

import java.util.Collections;

/**
 * Keeps GroupOrderActivity's groups in the order of the dragged rows; the save writes that list.
 */
public class GroupOrderDragListener implements DragLinearLayout.OnSwapListener {

    private final GroupOrderActivity host;

    public GroupOrderDragListener(GroupOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onSwap(int from, int to) {
        Collections.swap(host.groups, from, to);
        host.modified = true;
    }
}
