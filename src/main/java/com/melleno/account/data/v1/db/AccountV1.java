/*
 * A row of table_account mapped by the litesuits ORM annotations, which can also be passed through
 * a Parcel and printed as JSON by toString through fastjson. The Parcel constructor and
 * writeToParcel must keep the same field order. Three transient lower-case copies of the
 * searchable text are built on demand by updateLowCaseString and kept out of both formats.
 */
package com.melleno.account.data.v1.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("table_account")
@Deprecated
public class AccountV1 implements Parcelable {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_VALUE = "value";
    public static final int EXTRA_STEP = 3;

    /**
     * The database assigns the id on insert, so it stays 0 until then; it is left out of the JSON.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @JSONField(serialize = false)
    @Column("_id")
    private int id;

    /**
     * The string fields start as "" so updateLowCaseString works on an object built with the
     * no-arg constructor; a null passed through a setter or the four-argument constructor makes it
     * throw a NullPointerException.
     */
    @Column("_name")
    private String name = "";

    @Column("_account")
    private String account = "";

    @Column("_password")
    private String password = "";

    @Column("_extra")
    private String extra = "";

    @Column("_key")
    private String key = "";

    @Column("_key_int")
    private int keyInt;

    @Column("_time")
    private long time;

    public AccountV1() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, five strings, int, long. Adding a
     * field on one side only shifts every later read.
     */
    protected AccountV1(Parcel in) {
        id = in.readInt();
        name = in.readString();
        account = in.readString();
        password = in.readString();
        extra = in.readString();
        key = in.readString();
        keyInt = in.readInt();
        time = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(extra);
        dest.writeString(key);
        dest.writeInt(keyInt);
        dest.writeLong(time);
    }

    public String getAccount() {
        return account;
    }

    public String getExtra() {
        return extra;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public int getKeyInt() {
        return keyInt;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public long getTime() {
        return time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyInt(int keyInt) {
        this.keyInt = keyInt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static final Parcelable.Creator<AccountV1> CREATOR = new AccountV1Creator();

    /**
     * key, keyInt and time keep their defaults of "" and 0.
     */
    public AccountV1(String name, String account, String password, String extra) {
        this.name = name;
        this.account = account;
        this.password = password;
        this.extra = extra;
    }

    /**
     * Lower-cased copies of name, account and extra for the first generation's search; kept
     * neither in the Parcel nor in the JSON, and filled by updateLowCaseString.
     */
    private transient String lowCaseName;

    private transient String lowCaseAccount;

    private transient String lowCaseExtra;

    /**
     * Must be called again after name, account or extra change; until the first call the three
     * getters return null. Example: name "Mail" gives lowCaseName "mail".
     */
    public void updateLowCaseString() {
        lowCaseName = name.toLowerCase();
        lowCaseAccount = account.toLowerCase();
        lowCaseExtra = extra.toLowerCase();
    }

    /**
     * Excluded from the JSON so toString shows only the stored columns.
     */
    @JSONField(serialize = false)
    public String getLowCaseName() {
        return lowCaseName;
    }

    @JSONField(serialize = false)
    public String getLowCaseAccount() {
        return lowCaseAccount;
    }

    @JSONField(serialize = false)
    public String getLowCaseExtra() {
        return lowCaseExtra;
    }
}
