package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Web-player help: message is the heading, each list row a text and an image.
 */
public class HelpBean {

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

        private String str;
        private String img;

        public String getStr() {
            return str;
        }

        public String getImg() {
            return img;
        }
    }
}
