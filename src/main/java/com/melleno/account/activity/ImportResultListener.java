/*
 * Does the same as the backup import's finish: MainActivity.launch opens the main screen, then
 * ImportCsvActivity finishes and leaves the back stack.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * CSV import done: back to the main screen.
 */
public class ImportResultListener implements MessageDialog.OnConfirmListener {

    private final ImportCsvActivity activity;

    public ImportResultListener(ImportCsvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        MainActivity.launch(activity);
        activity.finish();
    }
}
