/*
 * A plain bean holding a data string, a pwd string, a version, a size and a time. It has no Parcel
 * or database mapping. Every field starts as null or 0 until a setter runs, and nothing here
 * checks size or version against the content of data.
 */
package com.melleno.account.data.v1.json;

public class V2BackupItem {
    private String data;
    private String pwd;
    private int version;
    private int size;
    private long time;

    public String getData() {
        return data;
    }

    public String getPwd() {
        return pwd;
    }

    public int getVersion() {
        return version;
    }

    public int getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
