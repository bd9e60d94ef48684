/*
 * Describes one topic page: a name, an int row, a DataBean with intro, ztid, ztimg and ztname, and
 * a list of ListBean items with cid, id, title, titlepic and ver strings. toString nests
 * DataBean's and each ListBean's own toString. It prints data before name, even though name is
 * declared first.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class TopicInfoBean {

    public String name;
    public int row;
    public DataBean data;
    /**
     * Null until it is set, and toString then prints list=null rather than failing.
     */
    public List<ListBean> list;


    @Override
    public String toString() {
        return "TopicInfoBean{" +
                "data=" + data +
                ", name='" + name + '\'' +
                ", row=" + row +
                ", list=" + list +
                '}';
    }

    public static class DataBean {

        public String intro;
        public String ztid;
        public String ztimg;
        public String ztname;

        @Override
        public String toString() {
            return "DataBean{" +
                    "intro='" + intro + '\'' +
                    ", ztid='" + ztid + '\'' +
                    ", ztimg='" + ztimg + '\'' +
                    ", ztname='" + ztname + '\'' +
                    '}';
        }
    }

    /**
     * All five fields are strings, so a numeric id or ver must be parsed before it is compared as
     * a number.
     */
    public static class ListBean {

        public String cid;
        public String id;
        public String title;
        public String titlepic;
        public String ver;

        @Override
        public String toString() {
            return "ListBean{" +
                    "cid='" + cid + '\'' +
                    ", id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", titlepic='" + titlepic + '\'' +
                    ", ver='" + ver + '\'' +
                    '}';
        }
    }
}
