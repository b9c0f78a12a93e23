package com.melleno.account.data.v2.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TableTwo from the Parcel its writeToParcel filled.
 */
class TableTwoCreator implements Parcelable.Creator<TableTwo> {
    @Override
    public TableTwo createFromParcel(Parcel in) {
        return new TableTwo(in);
    }

    @Override
    public TableTwo[] newArray(int size) {
        return new TableTwo[size];
    }
}
