package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * The positive button of the first tip. It only closes the dialog.
 */
final class TutorialDialogListener implements MessageDialog.OnConfirmListener {

    private final TutorialActivity host;

    TutorialDialogListener(TutorialActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
    }
}
