/*
 * The root of the v2 model: a Database holds Groups, each Group holds Accounts, and each Account
 * holds Items. Next to that tree it carries tips, a password, a default account and password, a
 * time and a version. The whole tree passes through a Parcel by nesting typed lists, and each
 * level finds the next through its CREATOR.
 */
package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Database implements Parcelable {
    private String tips;
    private String password;
    private String defaultAccount;
    private String defaultPassword;
    private List<Group> groupList;
    private long time;
    /**
     * Starts at 1 for a new object, but the Parcel constructor overwrites it with whatever was
     * written.
     */
    private int version = 1;

    public Database() {
    }

    /**
     * version comes first in the Parcel, and the groups come before time; both sides must keep
     * this order. A null groupList comes back as null.
     */
    protected Database(Parcel in) {
        version = in.readInt();
        tips = in.readString();
        password = in.readString();
        defaultAccount = in.readString();
        defaultPassword = in.readString();
        groupList = in.createTypedArrayList(Group.CREATOR);
        time = in.readLong();
    }

    public static final Creator<Database> CREATOR = new DatabaseCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(tips);
        dest.writeString(password);
        dest.writeString(defaultAccount);
        dest.writeString(defaultPassword);
        dest.writeTypedList(groupList);
        dest.writeLong(time);
    }

    public String getDefaultAccount() {
        return defaultAccount;
    }

    public String getDefaultPassword() {
        return defaultPassword;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public String getPassword() {
        return password;
    }

    public long getTime() {
        return time;
    }

    public String getTips() {
        return tips;
    }

    public int getVersion() {
        return version;
    }

    public void setDefaultAccount(String defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public void setDefaultPassword(String defaultPassword) {
        this.defaultPassword = defaultPassword;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList = groupList;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
