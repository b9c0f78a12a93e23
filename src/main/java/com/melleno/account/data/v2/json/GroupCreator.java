package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Group from the Parcel its writeToParcel filled.
 */
class GroupCreator implements Parcelable.Creator<Group> {
    @Override
    public Group createFromParcel(Parcel in) {
        return new Group(in);
    }

    @Override
    public Group[] newArray(int size) {
        return new Group[size];
    }
}
