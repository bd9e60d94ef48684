/*
 * Wraps a search answer in nested levels list, movie and data before the video rows; a row is
 * reached through getList().getMovie().getData().
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Search answer: list.movie.data holds the matching videos.
 */
public class SearchBean {

    private int code;
    private String message;
    /**
     * Nothing here sets a default for list, movie or data, so each stays null unless the answer
     * filled it; check every level before reading the rows.
     */
    private ListBean list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private MovieBean movie;

        public MovieBean getMovie() {
            return movie;
        }

        public static class MovieBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * One matching video; every field is a String, id, cid and year included, so numeric
             * use needs parsing first.
             */
            public static class DataBean {

                private String id;
                private String cid;
                private String title;
                private String titlepic;
                private String cname;
                private String year;
                private String area;
                private String player;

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

                public String getCname() {
                    return cname;
                }

                public String getYear() {
                    return year;
                }

                public String getArea() {
                    return area;
                }

                public String getPlayer() {
                    return player;
                }
            }
        }
    }
}
