package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Item from the Parcel its writeToParcel filled.
 */
class ItemCreator implements Parcelable.Creator<Item> {
    @Override
    public Item createFromParcel(Parcel in) {
        return new Item(in);
    }

    @Override
    public Item[] newArray(int size) {
        return new Item[size];
    }
}
