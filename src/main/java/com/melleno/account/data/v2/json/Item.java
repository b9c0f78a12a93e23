/*
 * A single key and value string pair, the lowest level of the v2 model. It is written to a Parcel
 * as key then val and read back in the same order. Both strings stay null until they are set.
 */
package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    private String key;
    private String val;

    public Item() {
    }

    public Item(String key, String val) {
        this.key = key;
        this.val = val;
    }

    protected Item(Parcel in) {
        key = in.readString();
        val = in.readString();
    }

    public static final Creator<Item> CREATOR = new ItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(val);
    }

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
