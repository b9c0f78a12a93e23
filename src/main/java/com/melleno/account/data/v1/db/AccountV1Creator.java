package com.melleno.account.data.v1.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a AccountV1 from the Parcel its writeToParcel filled.
 */
class AccountV1Creator implements Parcelable.Creator<AccountV1> {
    @Override
    public AccountV1 createFromParcel(Parcel in) {
        return new AccountV1(in);
    }

    @Override
    public AccountV1[] newArray(int size) {
        return new AccountV1[size];
    }
}
