/*
 * One account in the v2 model: a top value, a name, an account string and a list of Item key and
 * value pairs. It passes through a Parcel with the items written as a typed list.
 */
package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Account implements Parcelable {
    private long top;
    private String name;
    private String account;
    private List<Item> itemList;

    public Account() {
    }

    /**
     * top keeps its default of 0.
     */
    public Account(String name, String account, List<Item> itemList) {
        this.name = name;
        this.account = account;
        this.itemList = itemList;
    }

    /**
     * Must read in the order writeToParcel writes: top, name, account, items. A null itemList is
     * written as a count of -1, and createTypedArrayList turns that back into null, not an empty
     * list.
     */
    protected Account(Parcel in) {
        top = in.readLong();
        name = in.readString();
        account = in.readString();
        itemList = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Creator<Account> CREATOR = new AccountCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(top);
        dest.writeString(name);
        dest.writeString(account);
        dest.writeTypedList(itemList);
    }

    public String getAccount() {
        return account;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public String getName() {
        return name;
    }

    public long getTop() {
        return top;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTop(long top) {
        this.top = top;
    }
}
