/*
 * Describes one channel page as a status code, a message and its sections, each section holding
 * its filter values (type, area, year, cid) and its videos. Sections implement MultiItemEntity, so
 * a multi-type adapter can pick a layout for each section from getItemType. The class has no
 * setters, so its values stay as decoded.
 */
package com.xs.video.taiju.tv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One home channel page: its sections, each shown by row (1 banner, 2 two-column grid,
 * 3 three-column grid) with its videos under data.
 */
public class HomeBean {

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

    public static class ListBean implements MultiItemEntity {

        private int row;
        private String name;
        /**
         * An int here, while each video's cid below is a String, so comparing the two needs a
         * conversion on one side.
         */
        private int cid;
        private String type;
        private String area;
        private String year;
        private List<DataBean> data;

        /**
         * The view type of the section is its row.
         */
        @Override
        public int getItemType() {
            // A row missing from the answer stays 0, which is none of the types 1 to 3 named
            // above.
            return row;
        }

        public String getName() {
            return name;
        }

        public int getCid() {
            return cid;
        }

        public String getType() {
            return type;
        }

        public String getArea() {
            return area;
        }

        public String getYear() {
            return year;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One video tile; every value, id and pinfen included, is a String and is not parsed here.
         */
        public static class DataBean {

            private String id;
            private String cid;
            private String title;
            private String titlepic;
            private String pinfen;
            private String ver;

            public String getId() {
                return id;
            }

            public String getCid() {
                return cid;
            }

            public String getTitle() {
                return title;
            }

            public String getTitlepic() {
                return titlepic;
            }

            public String getPinfen() {
                return pinfen;
            }

            public String getVer() {
                return ver;
            }
        }
    }
}
