/*
 * Lists topics under a name and an int row, with data holding one DataBean per topic made of
 * title, titlepic and zid strings. toString prints the name, the row and each DataBean through its
 * own toString, so a null data prints as null.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class TopicListBean {

    public String name;
    public int row;
    public List<DataBean> data;


    @Override
    public String toString() {
        return "TopicListBean{" +
                "name='" + name + '\'' +
                ", row=" + row +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        public String title;
        public String titlepic;
        public String zid;


        @Override
        public String toString() {
            return "DataBean{" +
                    "title='" + title + '\'' +
                    ", titlepic='" + titlepic + '\'' +
                    ", zid='" + zid + '\'' +
                    '}';
        }
    }
}
