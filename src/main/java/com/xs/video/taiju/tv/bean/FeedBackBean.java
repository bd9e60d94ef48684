/*
 * Carries an error report as plain values that the caller fills through setters; the class has no
 * getters, so the values leave it only by serialization.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Body of an error report: the collected entries under data.
 */
public class FeedBackBean {

    private List<DataBean> data;

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One report entry; every field is a String, bid and vid included, so numeric ids have to be
     * converted before they are set.
     */
    public static class DataBean {

        private String bid;
        private String mycall;
        private String vid;
        private String name;
        private String lytext;

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setMycall(String mycall) {
            this.mycall = mycall;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLytext(String lytext) {
            this.lytext = lytext;
        }
    }
}
