/*
 * Holds one video's playback record: its links, cover paths, last position, progress and the ids
 * it belongs to, as public fields with matching getters and setters. It implements Android's
 * Parcelable, so it can be passed between components. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order, because a Parcel is a flat stream with no
 * field names. The only field treated specially is the boxed id, which may be null and so carries
 * its own presence flag in the stream.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBaseInfo implements Parcelable {

    //视频id
    public Long id;
    /**
     * No existing comment; set by callers and copied through the parcel and toString unchanged,
     * with no checks.
     */
    public String videoName;
    //视频链接
    public String url;
    //封面
    public String picUrl;
    //封面本地路径
    public String path;
    //上次播放位置
    public long seeTime;
    //播放进度百分比
    public long percent;
    //最后一次播放时间
    public long saveTime;
    //剧集id
    public String jid;
    public String pid;
    //动漫id
    public String cid;
    public String vid;
    //切换播放源
    public int changeSource;
    //位置
    public int position;
    /**
     * Kept as a String, not a number, and copied through unchanged; nothing here parses it.
     */
    public String videoTime;

    @Override
    public String toString() {
        return "VideoBaseInfo{" +
                "id=" + id +
                ", videoName='" + videoName + '\'' +
                ", url='" + url + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", path='" + path + '\'' +
                ", seeTime=" + seeTime +
                ", percent=" + percent +
                ", saveTime=" + saveTime +
                ", jid='" + jid + '\'' +
                ", pid='" + pid + '\'' +
                ", cid='" + cid + '\'' +
                ", vid='" + vid + '\'' +
                ", changeSource=" + changeSource +
                ", position=" + position +
                ", videoTime='" + videoTime + '\'' +
                '}';
    }

    /**
     * Rebuilds an instance from a Parcel by reading each field in exactly the order writeToParcel
     * wrote it. Adding, removing or reordering a field on one side only shifts every later value
     * and leaves later fields holding the wrong values.
     */
    protected VideoBaseInfo(Parcel in) {
        // A flag byte of 0 means id was null and no long follows; any other value means the next
        // long is the id. For id 42 the stream starts with byte 1 and then 42, and for a null id
        // only byte 0 is written.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        videoName = in.readString();
        url = in.readString();
        picUrl = in.readString();
        path = in.readString();
        seeTime = in.readLong();
        percent = in.readLong();
        saveTime = in.readLong();
        jid = in.readString();
        pid = in.readString();
        cid = in.readString();
        vid = in.readString();
        changeSource = in.readInt();
        position = in.readInt();
        videoTime = in.readString();
    }

    /**
     * Assigns every field as given, with no validation, so null strings and negative numbers are
     * kept as they are.
     */
    public VideoBaseInfo(Long id, String videoName, String url, String picUrl, String path, long seeTime, long percent, long saveTime, String jid, String pid, String cid, String vid, int changeSource, int position, String videoTime) {
        this.id = id;
        this.videoName = videoName;
        this.url = url;
        this.picUrl = picUrl;
        this.path = path;
        this.seeTime = seeTime;
        this.percent = percent;
        this.saveTime = saveTime;
        this.jid = jid;
        this.pid = pid;
        this.cid = cid;
        this.vid = vid;
        this.changeSource = changeSource;
        this.position = position;
        this.videoTime = videoTime;
    }

    /**
     * Leaves id and all strings null and every numeric field 0, so a caller must fill the fields
     * itself or through the setters.
     */
    public VideoBaseInfo() {

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<VideoBaseInfo> CREATOR = new Creator<VideoBaseInfo>() {
        @Override
        public VideoBaseInfo createFromParcel(Parcel in) {
            return new VideoBaseInfo(in);
        }

        @Override
        public VideoBaseInfo[] newArray(int size) {
            return new VideoBaseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong takes a primitive, so unboxing a null id would throw NullPointerException; the
        // flag byte lets null survive the round trip.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(videoName);
        dest.writeString(url);
        dest.writeString(picUrl);
        dest.writeString(path);
        // These three longs are read back in this order (seeTime, percent, saveTime); since they
        // share a type, swapping two would not fail but would silently exchange their values.
        dest.writeLong(seeTime);
        dest.writeLong(percent);
        dest.writeLong(saveTime);
        dest.writeString(jid);
        dest.writeString(pid);
        dest.writeString(cid);
        dest.writeString(vid);
        dest.writeInt(changeSource);
        dest.writeInt(position);
        dest.writeString(videoTime);
    }

    /**
     * The getters and setters touch the same public fields that other code can also read or write
     * directly, so both paths always see the same state.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(long seeTime) {
        this.seeTime = seeTime;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getChangeSource() {
        return changeSource;
    }

    public void setChangeSource(int changeSource) {
        this.changeSource = changeSource;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
