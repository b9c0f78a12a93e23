/*
 * Opens the main screen through MainActivity.launch, then finishes the import screen so that it
 * leaves the back stack.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * Import done: back to the main screen.
 */
public class FinishListener implements MessageDialog.OnConfirmListener {

    private final ImportAbkActivity activity;

    public FinishListener(ImportAbkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MainActivity.launch(activity);
        activity.finish();
    }
}
