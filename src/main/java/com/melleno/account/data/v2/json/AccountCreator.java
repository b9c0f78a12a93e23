package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Account from the Parcel its writeToParcel filled.
 */
class AccountCreator implements Parcelable.Creator<Account> {
    @Override
    public Account createFromParcel(Parcel in) {
        return new Account(in);
    }

    @Override
    public Account[] newArray(int size) {
        return new Account[size];
    }
}
