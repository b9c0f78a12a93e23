package com.melleno.lib.app.donate;

import android.content.Context;

/**
 * Stand-in for the donation dialog: there is no payment here, so it shows nothing.
 */
public class DonateDialog {

    public DonateDialog(Context context) {
    }

    public void show() {
    }
}
