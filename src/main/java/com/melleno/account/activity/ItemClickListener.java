package com.melleno.account.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * A tap on a file of the backup import list: merge import of that file.
 */
public class ItemClickListener implements View.OnClickListener {

    private final ImportAbkActivity.ImportFileAdapter adapter;
    private final int position;

    public ItemClickListener(ImportAbkActivity.ImportFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activityOf(v).importItemAt(position, false);
    }

    /**
     * The screen that shows the row.
     */
    static ImportAbkActivity activityOf(View view) {
        Context context = view.getContext();
        while (!(context instanceof ImportAbkActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (ImportAbkActivity) context;
    }
}
