/*
 * Passes the backup's data string, the typed password and the replace flag to importDatabase. The
 * password is not checked here, and the flag chooses replace (true) or merge (false).
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.InputDialog;

/**
 * The password typed for an encrypted backup: import its Database.
 */
public class TipsImportListener implements InputDialog.OnInputListener {

    private final ImportAbkActivity activity;
    private final String data;
    private final boolean replace;

    public TipsImportListener(ImportAbkActivity activity, String data, boolean replace) {
        this.activity = activity;
        this.data = data;
        this.replace = replace;
    }

    @Override
    public void onInput(String content) {
        activity.importDatabase(data, content, replace);
    }
}
