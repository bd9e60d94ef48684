package com.xs.video.taiju.tv.bean;

/**
 * Host-list answer before decryption: list.data holds the encrypted BaseUrlListBean JSON.
 */
public class BaseUrlListBeanResonse {

    private int code;
    private ListBean list;

    public int getCode() {
        return code;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private String data;

        public String getData() {
            return data;
        }
    }
}
