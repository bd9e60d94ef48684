/*
 * Response holder with a list of ListBean records, each holding four public String values that
 * default to null.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class InviteBean {
    public int code;
    public String message;

    public List<ListBean> list;

    public static class ListBean {
        public String inuid;
        public String title;
        public String newstime;
        public String inmobile;
    }
}
