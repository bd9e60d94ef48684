/*
 * Holds a type, a URL and an int pid, and passes them through a Parcel. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them: type, url, then pid.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUrlBean implements Parcelable {

    public String type;
    public String url;
    public int pid;

    @Override
    public String toString() {
        return "VideoUrlBean{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", pid=" + pid +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing this order without changing the Parcel constructor the same way would hand the
     * string fields the wrong values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeInt(pid);
    }

    public VideoUrlBean() {
    }

    protected VideoUrlBean(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
        this.pid = in.readInt();
    }

    public static final Parcelable.Creator<VideoUrlBean> CREATOR = new Parcelable.Creator<VideoUrlBean>() {
        @Override
        public VideoUrlBean createFromParcel(Parcel source) {
            return new VideoUrlBean(source);
        }

        @Override
        public VideoUrlBean[] newArray(int size) {
            return new VideoUrlBean[size];
        }
    };
}
