/*
 * Carries one user's account data between Android components by implementing Parcelable.
 * writeToParcel flattens the fields into a Parcel, and the protected Parcel constructor, reached
 * through CREATOR, rebuilds them. A Parcel stores no field names, so the two methods must write
 * and read the same fields in the same order.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class BayiUser implements Parcelable {

    public String phone;
    public String devid;
    public String password;
    public boolean isDeviceLogin;
    public int level;
    public String name;
    public String uid;
    public String upic;
    public String nickName;
    public String code;
    public String pmurl;
    public long amount;
    public long amount_gold;
    public String devinfo;


    @Override
    public String toString() {
        return "BayiUser{" +
                "phone='" + phone + '\'' +
                ", devid='" + devid + '\'' +
                ", password='" + password + '\'' +
                ", isDeviceLogin=" + isDeviceLogin +
                ", level=" + level +
                ", name='" + name + '\'' +
                ", uid='" + uid + '\'' +
                ", upic='" + upic + '\'' +
                ", nickName='" + nickName + '\'' +
                ", code='" + code + '\'' +
                ", pmurl='" + pmurl + '\'' +
                ", amount=" + amount +
                ", amount_gold=" + amount_gold +
                ", devinfo='" + devinfo + '\'' +
                '}';
    }

    /**
     * Leaves the strings null, the numbers 0 and isDeviceLogin false. Callers fill the public
     * fields directly.
     */
    public BayiUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.devid);
        dest.writeString(this.password);
        // The boolean travels as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isDeviceLogin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeString(this.uid);
        dest.writeString(this.upic);
        dest.writeString(this.nickName);
        dest.writeString(this.code);
        dest.writeString(this.pmurl);
        dest.writeLong(this.amount);
        dest.writeLong(this.amount_gold);
        dest.writeString(this.devinfo);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Adding a field to one method but not at
     * the same position in the other shifts every later read, so for example a string would be
     * read where a long was written.
     */
    protected BayiUser(Parcel in) {
        this.phone = in.readString();
        this.devid = in.readString();
        this.password = in.readString();
        this.isDeviceLogin = in.readByte() != 0;
        this.level = in.readInt();
        this.name = in.readString();
        this.uid = in.readString();
        this.upic = in.readString();
        this.nickName = in.readString();
        this.code = in.readString();
        this.pmurl = in.readString();
        this.amount = in.readLong();
        this.amount_gold = in.readLong();
        this.devinfo = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling the class. newArray only allocates
     * an array of the requested size filled with nulls.
     */
    public static final Creator<BayiUser> CREATOR = new Creator<BayiUser>() {
        @Override
        public BayiUser createFromParcel(Parcel source) {
            return new BayiUser(source);
        }

        @Override
        public BayiUser[] newArray(int size) {
            return new BayiUser[size];
        }
    };
}
