/*
 * Walks the import screen's list from the top and selects the first row whose item has no
 * encrypted file.
 */
package com.melleno.account.activity;

import android.widget.ListView;

import com.melleno.account.R;

import lib.kit.app.model.ImportItem;

/**
 * Scrolls the backup import list to its first old backup.
 */
public class DelayedScrollRunnable implements Runnable {

    private final ImportAbkActivity activity;

    public DelayedScrollRunnable(ImportAbkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ListView listView = activity.findViewById(R.id.mListView);
        for (int i = 0; i < listView.getCount(); i++) {
            // The first match wins; with no match the list stays where it was.
            if (((ImportItem) listView.getItemAtPosition(i)).getEncryptedFile() == null) {
                listView.setSelection(i);
                return;
            }
        }
    }
}
