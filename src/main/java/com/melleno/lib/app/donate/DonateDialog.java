package com.melleno.lib.app.donate;

import android.content.Context;

import com.melleno.account.R;

import lib.core.ui.dialog.MessageDialog;

/**
 * A plain stand-in for the donate dialog: it shows its texts only, with one button that closes
 * it; there is no payment here.
 */
public class DonateDialog extends MessageDialog {

    public DonateDialog(Context context) {
        super(context, context.getString(R.string.donate_dialog_001), context.getString(R.string.donate_dialog_002));
        hideCancelButton();
    }
}
