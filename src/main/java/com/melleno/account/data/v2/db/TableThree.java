/*
 * A row of table_three with two string columns, da and db, and a time, mapped by the litesuits ORM
 * annotations and able to pass through a Parcel. The COL_ constants give the column names that the
 * annotations use, so queries built from the same constants match the stored columns.
 */
package com.melleno.account.data.v2.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("table_three")
public class TableThree implements Parcelable {
    public static final String COL_ID = "_id";
    public static final String COL_DA = "_da";
    public static final String COL_DB = "_db";
    public static final String COL_TIME = "_time";

    /**
     * The database assigns the id on insert, so it stays 0 until then; JSON output leaves it out.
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

    public TableThree() {
    }

    /**
     * time stays 0 until setTime is called.
     */
    public TableThree(String da, String db) {
        this.da = da;
        this.db = db;
    }

    /**
     * Reads in the order writeToParcel writes: id, da, db, time. Changing one side without the
     * other misaligns every later field.
     */
    protected TableThree(Parcel in) {
        id = in.readInt();
        da = in.readString();
        db = in.readString();
        time = in.readLong();
    }

    /**
     * Parcel code such as createTypedArrayList finds this type through this field.
     */
    public static final Creator<TableThree> CREATOR = new TableThreeCreator();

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
