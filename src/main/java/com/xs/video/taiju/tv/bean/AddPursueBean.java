package com.xs.video.taiju.tv.bean;

/**
 * Answer to adding a show to the followed list: the added show under list.
 */
public class AddPursueBean {

    private int code;
    private String message;
    private PursueVideoBean.ListBean list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PursueVideoBean.ListBean getList() {
        return list;
    }
}
