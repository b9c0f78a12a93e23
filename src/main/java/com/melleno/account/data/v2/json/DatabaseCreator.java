package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Database from the Parcel its writeToParcel filled.
 */
class DatabaseCreator implements Parcelable.Creator<Database> {
    @Override
    public Database createFromParcel(Parcel in) {
        return new Database(in);
    }

    @Override
    public Database[] newArray(int size) {
        return new Database[size];
    }
}
