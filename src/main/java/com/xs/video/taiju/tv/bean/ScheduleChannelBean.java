package com.xs.video.taiju.tv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Channels of the timetable and ranking: each a cid and the type label sent back with it.
 */
public class ScheduleChannelBean {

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

    public static class ListBean implements Serializable {

        private int cid;
        private String type;

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
