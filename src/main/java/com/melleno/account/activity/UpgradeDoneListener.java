package com.melleno.account.activity;

import lib.core.ui.dialog.MessageDialog;

/**
 * The upgrade is saved and loaded: the main screen opens in place of the upgrade screen.
 */
public class UpgradeDoneListener implements MessageDialog.OnConfirmListener {

    private final UpdateFromV2Activity host;

    public UpgradeDoneListener(UpdateFromV2Activity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        MainActivity.launch(host);
        host.finish();
    }
}
