/*
 * Holds one locally kept video's title, episode label, progress, total size, cover URL and vid,
 * and passes it between components as a Parcelable. writeToParcel and the Parcel constructor move
 * the six fields in declaration order, with strings and floats interleaved. Each read must
 * therefore meet the type that was written at that slot.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalVideoBean implements Parcelable {
    public String videoTitle;//视频标题
    public String videoCount;//第几集
    /**
     * No range check is made on progress or totalSize; whatever value is set is parcelled and
     * printed as it is.
     */
    public float progress;
    public float totalSize;
    public String picUrl;//封面
    public String vid;

    @Override
    public String toString() {
        return "LocalVideoBean{" +
                "videoTitle='" + videoTitle + '\'' +
                ", videoCount='" + videoCount + '\'' +
                ", progress=" + progress +
                ", totalSize=" + totalSize +
                ", picUrl='" + picUrl + '\'' +
                ", vid='" + vid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LocalVideoBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoCount);
        // Two floats sit between the strings; reading one of them with readString would misalign
        // every later field.
        dest.writeFloat(this.progress);
        dest.writeFloat(this.totalSize);
        dest.writeString(this.picUrl);
        dest.writeString(this.vid);
    }

    protected LocalVideoBean(Parcel in) {
        this.videoTitle = in.readString();
        this.videoCount = in.readString();
        this.progress = in.readFloat();
        this.totalSize = in.readFloat();
        this.picUrl = in.readString();
        this.vid = in.readString();
    }

    public static final Creator<LocalVideoBean> CREATOR = new Creator<LocalVideoBean>() {
        @Override
        public LocalVideoBean createFromParcel(Parcel source) {
            return new LocalVideoBean(source);
        }

        @Override
        public LocalVideoBean[] newArray(int size) {
            return new LocalVideoBean[size];
        }
    };
}
