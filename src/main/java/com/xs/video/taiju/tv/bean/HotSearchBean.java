/*
 * Groups hot search keywords by tab, each tab a name and its keywords. Only the keyword entries
 * are Parcelable, so a tab's keyword list can go into a Bundle while the outer types stay plain.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot searches: one tab per list entry, named name, with its keywords under data. The keywords
 * travel to their fragment as a Parcelable list.
 */
public class HotSearchBean {

    private int code;
    private String message;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        /**
         * Declared as ArrayList rather than List, which is the type Bundle.putParcelableArrayList
         * accepts.
         */
        private ArrayList<DataBean> data;

        public String getName() {
            return name;
        }

        public ArrayList<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Parcelable {

            private String title;

            public String getTitle() {
                return title;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // title is the only field, so the parcel holds exactly one string and the Parcel
                // constructor reads exactly one back; a new field needs a write here and a read
                // there in the same order.
                dest.writeString(this.title);
            }

            public DataBean() {
            }

            protected DataBean(Parcel in) {
                this.title = in.readString();
            }

            /**
             * Android finds this public static CREATOR field by name when it rebuilds a keyword,
             * one at a time or inside a parcelled list.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
