package com.melleno.account.activity;

import android.view.View;

/**
 * A long press on a file of the backup import list: its menu.
 */
public class ItemLongClickListener implements View.OnLongClickListener {

    private final ImportAbkActivity.ImportFileAdapter adapter;
    private final int position;

    public ItemLongClickListener(ImportAbkActivity.ImportFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        return ItemClickListener.activityOf(v).showItemMenu(position);
    }
}
