/*
 * Holds a server reply made of a numeric code, a message and one nested ListBean record of account
 * fields such as amounts, level, names, phone, uid and picture. The Parcelable support lets the
 * whole reply pass between Android components. writeToParcel writes the outer fields and then
 * hands the nested record to ListBean's own writeToParcel through writeParcelable. The CREATOR
 * objects rebuild each level through the protected Parcel constructors. At both levels, reading
 * must follow the exact order of writing, because a Parcel carries no field names.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsonResponseBean implements Parcelable {

    public int code;
    public ListBean list;
    public String message;

    @Override
    public String toString() {
        return "JsonResponseBean{" +
                "code=" + code +
                ", list=" + list +
                ", message='" + message + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is code, list, message, and the Parcel constructor reads in that same order,
        // so any new field must be read at the same position as it is written.
        dest.writeInt(this.code);
        // writeParcelable stores the class name ahead of the ListBean data, and readParcelable
        // resolves that name with ListBean's class loader; a null list comes back as null.
        dest.writeParcelable(this.list, flags);
        dest.writeString(this.message);
    }

    public JsonResponseBean() {
    }

    protected JsonResponseBean(Parcel in) {
        this.code = in.readInt();
        this.list = in.readParcelable(ListBean.class.getClassLoader());
        this.message = in.readString();
    }

    public static final Creator<JsonResponseBean> CREATOR = new Creator<JsonResponseBean>() {
        @Override
        public JsonResponseBean createFromParcel(Parcel source) {
            return new JsonResponseBean(source);
        }

        @Override
        public JsonResponseBean[] newArray(int size) {
            return new JsonResponseBean[size];
        }
    };

    /**
     * Account record nested in the reply; all ten fields are strings, so amount, amount_gold and
     * level travel as text and must be parsed before any arithmetic.
     */
    public static class ListBean implements Parcelable {

        public String amount;
        public String amount_gold;
        public String level;
        public String mobile_auth;
        public String name;
        public String nickname;
        public String phone;
        public String pmurl;
        public String uid;
        public String upic;

        @Override
        public String toString() {
            return "ListBean{" +
                    "amount='" + amount + '\'' +
                    ", amount_gold='" + amount_gold + '\'' +
                    ", level='" + level + '\'' +
                    ", mobile_auth='" + mobile_auth + '\'' +
                    ", name='" + name + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", phone='" + phone + '\'' +
                    ", pmurl='" + pmurl + '\'' +
                    ", uid='" + uid + '\'' +
                    ", upic='" + upic + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ten strings are written in declaration order, amount first and upic last, and the
            // Parcel constructor reads them back in that order; swapping two lines on one side
            // would silently put one field's value into another.
            dest.writeString(this.amount);
            dest.writeString(this.amount_gold);
            dest.writeString(this.level);
            dest.writeString(this.mobile_auth);
            dest.writeString(this.name);
            dest.writeString(this.nickname);
            dest.writeString(this.phone);
            dest.writeString(this.pmurl);
            dest.writeString(this.uid);
            dest.writeString(this.upic);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.amount = in.readString();
            this.amount_gold = in.readString();
            this.level = in.readString();
            this.mobile_auth = in.readString();
            this.name = in.readString();
            this.nickname = in.readString();
            this.phone = in.readString();
            this.pmurl = in.readString();
            this.uid = in.readString();
            this.upic = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
