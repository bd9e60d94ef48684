/*
 * Holds a response code, a message and a list of entries, each made of four public strings; not
 * parcelable.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class WithDrawInfo {

    public int code;
    public String message;
    public List<ListBean> list;


    public static class ListBean {

        public String re_code;
        public String title;
        public String newstime;
        public String remark;
    }
}
