package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * The user's followed shows. The client writes it back to its cache with Gson after an add or a
 * delete, so it keeps only plain fields.
 */
public class PursueVideoBean {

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
        private String trend;
        private String news;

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

        public String getTrend() {
            return trend;
        }

        public String getNews() {
            return news;
        }
    }
}
