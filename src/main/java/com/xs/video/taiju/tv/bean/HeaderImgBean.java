/*
 * Response holder with an int code, a message and a list of strings, all public and never
 * validated here.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class HeaderImgBean {

    public int code;
    public String message;
    public List<String> list;

}
