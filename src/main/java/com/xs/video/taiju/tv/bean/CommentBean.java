/*
 * Response shape whose data list reuses VideoInfoBean.DataBean elements. data stays null until it
 * is assigned.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class CommentBean {

    public int code;
    public String message;
    public List<VideoInfoBean.DataBean> data;
}
