/*
 * A named group of Accounts, the middle level of the v2 model. It passes through a Parcel as a
 * name followed by a typed list that is rebuilt through Account.CREATOR.
 */
package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Group implements Parcelable {
    private String name;
    private List<Account> accountList;

    public Group() {
    }

    public Group(String name, List<Account> accountList) {
        this.name = name;
        this.accountList = accountList;
    }

    /**
     * A null accountList is written as -1 and read back as null, not as an empty list.
     */
    protected Group(Parcel in) {
        name = in.readString();
        accountList = in.createTypedArrayList(Account.CREATOR);
    }

    public static final Creator<Group> CREATOR = new GroupCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(accountList);
    }

    public List<Account> getAccountList() {
        return accountList;
    }

    public String getName() {
        return name;
    }

    public void setAccountList(List<Account> accountList) {
        this.accountList = accountList;
    }

    public void setName(String name) {
        this.name = name;
    }
}
