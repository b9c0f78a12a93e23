package com.melleno.account.activity;

/**
 * A row of EditOrderActivity moved: the save reads the rows in screen order, so only the flag is
 * recorded here.
 */
public class EditOrderDragListener {

    private final EditOrderActivity host;

    public EditOrderDragListener(EditOrderActivity host) {
        this.host = host;
    }

    public void onSwap(int from, int to) {
        host.modified = true;
    }
}
