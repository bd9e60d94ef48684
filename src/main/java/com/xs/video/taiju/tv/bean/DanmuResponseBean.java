/*
 * Response holder with an int code, a message and a flat list of strings, each left at its default
 * until assigned.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class DanmuResponseBean {

    public int code;
    public String message;
    public List<String> data;

}
