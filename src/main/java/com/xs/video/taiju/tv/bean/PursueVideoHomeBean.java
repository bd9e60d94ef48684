/*
 * Models the drama-tracking home page and, unlike HomeBean, offers setters so a decoded page can
 * be edited. A section can be built or reshaped through setRow, setName, setCid and setData, and a
 * video can be updated through its setters, including progress and the new flag. Each section
 * reports its row as the item type, so a multi-type adapter picks the layout from it.
 */
package com.xs.video.taiju.tv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The drama-tracking home page: sections shown by row (1 banner, 2 and 3 grids, 4 the header the
 * client inserts), each with its videos under data. progress is set by the client only.
 */
public class PursueVideoHomeBean {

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
            // getItemType and getRow read the same field, so setRow also changes the layout the
            // adapter picks for the section.
            return row;
        }

        public int getRow() {
            return row;
        }

        /**
         * Setting row to 4 makes a section the header type; a value outside 1 to 4 matches none of
         * the types listed above.
         */
        public void setRow(int row) {
            this.row = row;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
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
         * Stores the given list itself, not a copy, so later changes to that list show up in this
         * section.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One video; id and cid are Strings here, while the section's cid is an int.
         */
        public static class DataBean {

            private String id;
            private String cid;
            private String title;
            private String titlepic;
            private String ver;
            private String pinfen;
            private String trend;
            /**
             * The JSON key is "new", a Java keyword that cannot be a field name, so Gson maps it
             * onto isNew through this annotation; when the key is missing the field keeps false.
             */
            @SerializedName("new")
            private boolean isNew;
            /**
             * No annotation and no fixed format here; the setter stores whatever String it gets.
             */
            private String progress;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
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

            public String getVer() {
                return ver;
            }

            public String getPinfen() {
                return pinfen;
            }

            public String getTrend() {
                return trend;
            }

            public void setTrend(String trend) {
                this.trend = trend;
            }

            public boolean isNew() {
                return isNew;
            }

            public void setNew(boolean isNew) {
                this.isNew = isNew;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }
        }
    }
}
