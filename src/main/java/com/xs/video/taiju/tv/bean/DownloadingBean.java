/*
 * Holds one download's source url, episode, chosen and usable parse lines, byte progress, cover
 * and a set of state flags. The same object moves two ways: greenDAO persists it, with
 * IntegerListConverter turning pList into one text column, and writeToParcel with the Parcel
 * constructor copy it field by field between Android components. The two Parcel methods share one
 * fixed field order, so a new field has to be added to both at the same step.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * One download task, stored as a row of the greenDAO table DOWNLOADING_BEAN (DownloadingBeanDao)
 * and handed to screens as a Parcelable. The state flags are the strings "true" and "false".
 */
public class DownloadingBean implements Parcelable {

    /**
     * Boxed so it can stay null before the row has a key; writeValue and readValue carry that null
     * through a Parcel unchanged.
     */
    public Long id;
    public String videoUrl;
    public String videoName;
    public String taskId;
    //视频id
    public String vid;
    public String cid;
    //当前解析线路
    public int pid;
    //剧集id
    public String jid;
    //剧集位置
    public int position;
    //m3u8 / mp4
    public String type;
    //下载目录
    public String resolveUrl;
    //可用的解析线路
    public List<Integer> pList;
    public String videoType;
    /**
     * Fraction done is progress / totalSize, for example 512 of 2048 is a quarter; totalSize
     * starts at 0, so check it before dividing.
     */
    public long progress;
    public long totalSize;
    public String picUrl;
    /**
     * Sent with writeParcelable, so VideoInfoBean.DataBean must stay Parcelable; a null value goes
     * through and reads back as null.
     */
    public VideoInfoBean.DataBean dataBean;
    public String isPause;
    public String isWaiting;
    public String isResolve;
    public String isDownload;
    public String isErro;
    public String isNetCut;
    public String isComplete;

    /**
     * Sets every field in declaration order and keeps the given pList and dataBean references
     * without copying them.
     */
    public DownloadingBean(Long id, String videoUrl, String videoName, String taskId, String vid, String cid, int pid, String jid, int position, String type, String resolveUrl, List<Integer> pList, String videoType, long progress, long totalSize, String picUrl, VideoInfoBean.DataBean dataBean, String isPause, String isWaiting, String isResolve, String isDownload, String isErro, String isNetCut, String isComplete) {
        this.id = id;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
        this.taskId = taskId;
        this.vid = vid;
        this.cid = cid;
        this.pid = pid;
        this.jid = jid;
        this.position = position;
        this.type = type;
        this.resolveUrl = resolveUrl;
        this.pList = pList;
        this.videoType = videoType;
        this.progress = progress;
        this.totalSize = totalSize;
        this.picUrl = picUrl;
        this.dataBean = dataBean;
        this.isPause = isPause;
        this.isWaiting = isWaiting;
        this.isResolve = isResolve;
        this.isDownload = isDownload;
        this.isErro = isErro;
        this.isNetCut = isNetCut;
        this.isComplete = isComplete;
    }

    /**
     * Builds an empty task; every state flag starts as null, not "false", until set.
     */
    public DownloadingBean() {
    }

    public Long getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getVideoName() {
        return videoName;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores values without names, so swapping two writes of the same kind, such as
        // videoUrl and videoName, would put each value into the other field on reading.
        dest.writeValue(this.id);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoName);
        dest.writeString(this.taskId);
        dest.writeString(this.vid);
        dest.writeString(this.cid);
        dest.writeInt(this.pid);
        dest.writeString(this.jid);
        dest.writeInt(this.position);
        dest.writeString(this.type);
        dest.writeString(this.resolveUrl);
        dest.writeList(this.pList);
        dest.writeString(this.videoType);
        dest.writeLong(this.progress);
        dest.writeLong(this.totalSize);
        dest.writeString(this.picUrl);
        dest.writeParcelable(this.dataBean, flags);
        dest.writeString(this.isPause);
        dest.writeString(this.isWaiting);
        dest.writeString(this.isResolve);
        dest.writeString(this.isDownload);
        dest.writeString(this.isErro);
        dest.writeString(this.isNetCut);
        dest.writeString(this.isComplete);
    }

    protected DownloadingBean(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.videoUrl = in.readString();
        this.videoName = in.readString();
        this.taskId = in.readString();
        this.vid = in.readString();
        this.cid = in.readString();
        this.pid = in.readInt();
        this.jid = in.readString();
        this.position = in.readInt();
        this.type = in.readString();
        this.resolveUrl = in.readString();
        // readList fills this fresh list, so pList is not null after unparcelling; a null list
        // written on the other side comes back empty.
        this.pList = new ArrayList<>();
        in.readList(this.pList, Integer.class.getClassLoader());
        this.videoType = in.readString();
        this.progress = in.readLong();
        this.totalSize = in.readLong();
        this.picUrl = in.readString();
        this.dataBean = in.readParcelable(VideoInfoBean.DataBean.class.getClassLoader());
        this.isPause = in.readString();
        this.isWaiting = in.readString();
        this.isResolve = in.readString();
        this.isDownload = in.readString();
        this.isErro = in.readString();
        this.isNetCut = in.readString();
        this.isComplete = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild a DownloadingBean from a
     * Parcel.
     */
    public static final Creator<DownloadingBean> CREATOR = new Creator<DownloadingBean>() {
        @Override
        public DownloadingBean createFromParcel(Parcel source) {
            return new DownloadingBean(source);
        }

        @Override
        public DownloadingBean[] newArray(int size) {
            return new DownloadingBean[size];
        }
    };

    /**
     * Stores pList as one TEXT column, the numbers joined by commas ("3,5,8"); an empty list is "".
     */
    public static class IntegerListConverter implements PropertyConverter<List<Integer>, String> {
        @Override
        public List<Integer> convertToEntityProperty(String databaseValue) {
            List<Integer> list = new ArrayList<>();
            // A null or empty column gives an empty list, matching the "" that
            // convertToDatabaseValue writes for an empty list.
            if (!TextUtils.isEmpty(databaseValue)) {
                for (String s : databaseValue.split(",")) {
                    // Each piece must be a bare decimal number: "3,5,8" gives [3, 5, 8], while "3,
                    // 5" throws NumberFormatException because of the space.
                    list.add(Integer.valueOf(s));
                }
            }
            return list;
        }

        @Override
        public String convertToDatabaseValue(List<Integer> entityProperty) {
            // Expects a non-null list; [3, 5, 8] becomes "3,5,8" and an empty list becomes "".
            return TextUtils.join(",", entityProperty);
        }
    }
}
