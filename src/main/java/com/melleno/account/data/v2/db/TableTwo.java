/*
 * A row of table_two with the same columns, constants and Parcel layout as TableThree, mapped by
 * the litesuits ORM annotations. The COL_ constants name the columns used by the annotations, so
 * queries built from them match what is stored. Strings start as "" and the id stays 0 until the
 * database assigns it on insert.
 */
package com.melleno.account.data.v2.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("table_two")
@Deprecated
public class TableTwo implements Parcelable {
    public static final String COL_ID = "_id";
    public static final String COL_DA = "_da";
    public static final String COL_DB = "_db";
    public static final String COL_TIME = "_time";

    /**
     * JSON output leaves the generated id out.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @JSONField(serialize = false)
    @Column(COL_ID)
    private int id;

    @Column(COL_DA)
    private String da = "";

    @Column(COL_DB)
    private String db = "";

    @Column(COL_TIME)
    private long time;

    public TableTwo() {
    }

    /**
     * time stays 0 until setTime is called.
     */
    public TableTwo(String da, String db) {
        this.da = da;
        this.db = db;
    }

    /**
     * Reads in the order writeToParcel writes: id, da, db, time. Both sides must change together.
     */
    protected TableTwo(Parcel in) {
        id = in.readInt();
        da = in.readString();
        db = in.readString();
        time = in.readLong();
    }

    public static final Creator<TableTwo> CREATOR = new TableTwoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(da);
        dest.writeString(db);
        dest.writeLong(time);
    }

    public String getDa() {
        return da;
    }

    public String getDb() {
        return db;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
