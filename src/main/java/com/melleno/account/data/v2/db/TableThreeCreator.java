package com.melleno.account.data.v2.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TableThree from the Parcel its writeToParcel filled.
 */
class TableThreeCreator implements Parcelable.Creator<TableThree> {
    @Override
    public TableThree createFromParcel(Parcel in) {
        return new TableThree(in);
    }

    @Override
    public TableThree[] newArray(int size) {
        return new TableThree[size];
    }
}
