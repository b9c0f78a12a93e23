package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a DatabaseAndTips from the Parcel its writeToParcel filled.
 */
class DatabaseAndTipsCreator implements Parcelable.Creator<DatabaseAndTips> {
    @Override
    public DatabaseAndTips createFromParcel(Parcel in) {
        return new DatabaseAndTips(in);
    }

    @Override
    public DatabaseAndTips[] newArray(int size) {
        return new DatabaseAndTips[size];
    }
}
