/*
 * Pairs a long URL with its short form and an integer type.
 */
package com.xs.video.taiju.tv.bean;

public class ShortUrlBean {

    public String url_long;
    public String url_short;
    public int type;
}
