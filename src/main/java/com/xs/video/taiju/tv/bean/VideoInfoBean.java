/*
 * Models a named list of items with a row value, where each item carries display text, episode
 * entries and some extra user fields. VideoInfoBean and both nested types implement Parcelable,
 * and each nests the next through Parcel lists. DataBean also acts as a list-item entity for the
 * BaseRecyclerViewAdapterHelper multi-type adapter, and as a greenDAO PropertyConverter that
 * stores a DataBean in a database column as a Gson JSON string. The parcel and the JSON carry
 * different fields. Gson writes every instance field, while the parcel writes only the first block
 * of DataBean fields, so values such as itemType and the user fields are lost when an item crosses
 * a Parcel.
 */
package com.xs.video.taiju.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.Gson;

public class VideoInfoBean implements Parcelable {

    private String name;
    private int row;
    /**
     * Null after the no-arg constructor until setData is called; after unparcelling it always
     * holds a fresh ArrayList.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        return "VideoInfoBean{" +
                "name='" + name + '\'' +
                ", row=" + row +
                ", data=" + data +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Reads name, row and the list in the same order writeToParcel writes them.
     */
    protected VideoInfoBean(Parcel in) {
        name = in.readString();
        row = in.readInt();
        // readList fills an existing list rather than creating one, so a target list is made
        // first; a list written as null comes back here as an empty list, not as null.
        data = new ArrayList<>();
        // writeList records each Parcelable element with its class name, and this class loader
        // lets readList find DataBean and rebuild each element through DataBean.CREATOR.
        in.readList(data, DataBean.class.getClassLoader());
    }

    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel in) {
            return new VideoInfoBean(in);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(row);
        // Each DataBean in the list is written through its own writeToParcel, so only the fields
        // that method writes reach the receiving side.
        dest.writeList(data);
    }

    public VideoInfoBean() {

    }

    /**
     * One type, three jobs: a Parcelable, an adapter entity whose getItemType picks the row
     * layout, and a greenDAO converter. greenDAO calls the converter methods on an instance it
     * creates itself; they use only their argument, never this, so the converter object's own
     * fields do not matter.
     */
    public static class DataBean implements Parcelable, MultiItemEntity, PropertyConverter<DataBean, String> {

        private String area;
        private String cfg_v;
        private String cid;
        private int id;
        private String moviesay;
        private String pinfen;
        private String playadmin;
        private String player;
        private String title;
        private String titlepic;
        private String type;
        private String updatetxt;
        private String year;
        private List<JlistBean> jlist;
        /**
         * Returned by getItemType for the adapter. It is in the Gson JSON but not in the parcel,
         * so it is 0 after unparcelling.
         */
        private int itemType;
        /**
         * Declared with the other fields but not parcelled, so it is null after a Parcel round
         * trip; Gson still stores it.
         */
        private String otherversion;



        @Override
        public String toString() {
            return "DataBean{" +
                    "area='" + area + '\'' +
                    ", cfg_v='" + cfg_v + '\'' +
                    ", cid='" + cid + '\'' +
                    ", id=" + id +
                    ", moviesay='" + moviesay + '\'' +
                    ", pinfen='" + pinfen + '\'' +
                    ", playadmin='" + playadmin + '\'' +
                    ", player='" + player + '\'' +
                    ", title='" + title + '\'' +
                    ", titlepic='" + titlepic + '\'' +
                    ", type='" + type + '\'' +
                    ", updatetxt='" + updatetxt + '\'' +
                    ", year='" + year + '\'' +
                    ", jlist=" + jlist +
                    ", itemType=" + itemType +
                    ", otherversion='" + otherversion + '\'' +
                    ", bid=" + bid +
                    ", level=" + level +
                    ", uid=" + uid +
                    ", uname='" + uname + '\'' +
                    ", upic='" + upic + '\'' +
                    ", vid='" + vid + '\'' +
                    ", jid='" + jid + '\'' +
                    ", content='" + content + '\'' +
                    ", spanSize=" + spanSize +
                    ", time=" + time +
                    '}';
        }

        public String getOtherversion() {
            return otherversion;
        }

        public void setOtherversion(String otherversion) {
            this.otherversion = otherversion;
        }

        /**
         * The fields from here to time appear in toString and in the Gson JSON, but writeToParcel
         * never writes them. After a Parcel round trip the ints and longs are 0 and the strings
         * null.
         */
        private int bid;
        private int level;
        private long uid;
        private String uname;
        private String upic;
        private String vid;
        private String jid;
        private String content;
        private int spanSize;
        private long time;

        public int getBid() {
            return bid;
        }

        public int getLevel() {
            return level;
        }

        public long getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getUpic() {
            return upic;
        }

        public String getVid() {
            return vid;
        }

        public String getJid() {
            return jid;
        }

        public String getContent() {
            return content;
        }

        public int getSpanSize() {
            return spanSize;
        }

        public long getTime() {
            return time;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUpic(String upic) {
            this.upic = upic;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSpanSize(int spanSize) {
            this.spanSize = spanSize;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCfg_v() {
            return cfg_v;
        }

        public void setCfg_v(String cfg_v) {
            this.cfg_v = cfg_v;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoviesay() {
            return moviesay;
        }

        public void setMoviesay(String moviesay) {
            this.moviesay = moviesay;
        }

        public String getPinfen() {
            return pinfen;
        }

        public void setPinfen(String pinfen) {
            this.pinfen = pinfen;
        }

        public String getPlayadmin() {
            return playadmin;
        }

        public void setPlayadmin(String playadmin) {
            this.playadmin = playadmin;
        }

        public String getPlayer() {
            return player;
        }

        public void setPlayer(String player) {
            this.player = player;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitlepic() {
            return titlepic;
        }

        public void setTitlepic(String titlepic) {
            this.titlepic = titlepic;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdatetxt() {
            return updatetxt;
        }

        public void setUpdatetxt(String updatetxt) {
            this.updatetxt = updatetxt;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public List<JlistBean> getJlist() {
            return jlist;
        }

        public void setJlist(List<JlistBean> jlist) {
            this.jlist = jlist;
        }

        /**
         * Returns null for a null column value; otherwise Gson builds a new DataBean by matching
         * JSON keys to field names. For {"title":"A","id":3} the result has title "A" and id 3,
         * and every other field keeps its default. Renaming a field therefore stops older stored
         * JSON from filling it.
         */
        @Override
        public DataBean convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // Creates a new Gson on every call; malformed JSON makes fromJson throw, and the
            // exception reaches the caller.
            return new Gson().fromJson(databaseValue, DataBean.class);
        }

        @Override
        public String convertToDatabaseValue(DataBean entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }


        /**
         * Defaults to 0 unless setItemType was called; Gson restores it from stored JSON, but a
         * Parcel does not.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.area);
            dest.writeString(this.cfg_v);
            dest.writeString(this.cid);
            dest.writeInt(this.id);
            dest.writeString(this.moviesay);
            dest.writeString(this.pinfen);
            dest.writeString(this.playadmin);
            dest.writeString(this.player);
            dest.writeString(this.title);
            dest.writeString(this.titlepic);
            dest.writeString(this.type);
            dest.writeString(this.updatetxt);
            dest.writeString(this.year);
            // Each JlistBean element is written with its class name and its own writeToParcel; a
            // null list is read back as an empty one.
            dest.writeList(this.jlist);
        }

        public DataBean() {
        }

        /**
         * Mirrors writeToParcel field by field; any field not listed keeps its Java default.
         */
        protected DataBean(Parcel in) {
            this.area = in.readString();
            this.cfg_v = in.readString();
            this.cid = in.readString();
            this.id = in.readInt();
            this.moviesay = in.readString();
            this.pinfen = in.readString();
            this.playadmin = in.readString();
            this.player = in.readString();
            this.title = in.readString();
            this.titlepic = in.readString();
            this.type = in.readString();
            this.updatetxt = in.readString();
            this.year = in.readString();
            this.jlist = new ArrayList<JlistBean>();
            // The JlistBean class loader lets readList rebuild each element through
            // JlistBean.CREATOR.
            in.readList(this.jlist, JlistBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * An entry in DataBean's jlist holding a grade, a jid string and an up count; every field
         * is parcelled, so it survives a Parcel round trip intact.
         */
        public static class JlistBean implements Parcelable {

            private int grade;
            private String jid;
            private int up;

            public int getGrade() {
                return grade;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public String getJid() {
                return jid;
            }

            public void setJid(String jid) {
                this.jid = jid;
            }

            public int getUp() {
                return up;
            }

            public void setUp(int up) {
                this.up = up;
            }

            public JlistBean() {
            }

            /**
             * Reads grade, jid and up in the same order the writeToParcel below writes them.
             */
            protected JlistBean(Parcel in) {
                this.grade = in.readInt();
                this.jid = in.readString();
                this.up = in.readInt();
            }

            public static final Parcelable.Creator<JlistBean> CREATOR = new Parcelable.Creator<JlistBean>() {
                @Override
                public JlistBean createFromParcel(Parcel source) {
                    return new JlistBean(source);
                }

                @Override
                public JlistBean[] newArray(int size) {
                    return new JlistBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.grade);
                dest.writeString(this.jid);
                dest.writeInt(this.up);
            }
        }
    }
}
