/*
 * Wraps a channel's timetable or ranking answer: a status code, a message and the shows in the
 * order the answer lists them.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Timetable or ranking of one channel: the shows with their follower counts.
 */
public class PursueSchaduleBean {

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

    public static class ListBean {

        private String id;
        private String cid;
        private String name;
        private String pic;
        /**
         * Kept as a String like every field here; parse it before sorting or summing, since as
         * text "9" sorts after "10".
         */
        private String follow;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getFollow() {
            return follow;
        }
    }
}
