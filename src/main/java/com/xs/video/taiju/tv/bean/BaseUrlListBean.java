package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Decrypted host list: app holds the content hosts, user the user-centre hosts (no trailing slash).
 */
public class BaseUrlListBean {

    private List<String> app;
    private List<String> user;

    public List<String> getApp() {
        return app;
    }

    public List<String> getUser() {
        return user;
    }
}
