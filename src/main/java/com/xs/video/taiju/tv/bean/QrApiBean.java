package com.xs.video.taiju.tv.bean;

/**
 * Invite QR answer: list is the QR image url prefix, a String here, not a collection.
 */
public class QrApiBean {

    private int code;
    private String list;

    public int getCode() {
        return code;
    }

    public String getList() {
        return list;
    }
}
