/*
 * Pairs a data string with tips, a count and a time, and passes them through a Parcel in that
 * order. Nothing here ties count to what data holds; the caller sets all four values.
 */
package com.melleno.account.data.v2.json;

import android.os.Parcel;
import android.os.Parcelable;

public class DatabaseAndTips implements Parcelable {
    private String data;
    private String tips;
    private int count;
    private long time;

    public DatabaseAndTips() {
    }

    /**
     * The values are stored as given, with no check.
     */
    public DatabaseAndTips(String data, String tips, int count, long time) {
        this.data = data;
        this.tips = tips;
        this.count = count;
        this.time = time;
    }

    /**
     * Must read in the order writeToParcel writes: data, tips, count, time.
     */
    protected DatabaseAndTips(Parcel in) {
        data = in.readString();
        tips = in.readString();
        count = in.readInt();
        time = in.readLong();
    }

    public static final Creator<DatabaseAndTips> CREATOR = new DatabaseAndTipsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeString(tips);
        dest.writeInt(count);
        dest.writeLong(time);
    }

    public int getCount() {
        return count;
    }

    public String getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public String getTips() {
        return tips;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
