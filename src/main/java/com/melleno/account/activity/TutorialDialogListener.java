package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * The positive button of the first tip. It only closes the dialog.
 */
final class TutorialDialogListener implements MessageDialog.OnConfirmListener {

    TutorialDialogListener(TutorialActivity host) {
    }

    @Override
    public void onConfirm() {
    }
}
