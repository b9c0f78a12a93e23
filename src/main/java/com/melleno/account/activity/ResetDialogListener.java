package com.melleno.account.activity;

/**
 * The dialog shown when neither the device key nor the password can open the stored data: as the
 * expired dialog, either button closes the password screen, and the data is left as it is.
 */
public class ResetDialogListener extends ExpiredDialogListener {

    public ResetDialogListener(PasswordVerifyActivity host) {
        super(host);
    }
}
