/*
 * Compares the typed name with the old one using exact equals. An equal name only closes
 * activity.dialog. Any other text, including empty text, goes to renameFile together with
 * position.
 */
package com.melleno.account.activity;

import lib.core.ui.dialog.InputDialog;

/**
 * The new name of a file; the unchanged name only closes the dialog.
 */
public class RenameListener implements InputDialog.OnInputListener {

    private final ImportAbkActivity activity;
    private final String oldName;
    private final int position;

    public RenameListener(ImportAbkActivity activity, String oldName, int position) {
        this.activity = activity;
        this.oldName = oldName;
        this.position = position;
    }

    @Override
    public void onInput(String content) {
        // The comparison is case-sensitive, so changing only the letter case counts as a new name
        // and is renamed.
        if (oldName.equals(content)) {
            activity.dialog.close();
            return;
        }
        activity.renameFile(position, content);
    }
}
