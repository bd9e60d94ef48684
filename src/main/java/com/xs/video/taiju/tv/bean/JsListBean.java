/*
 * Two public Strings, exp and url, both null until assigned.
 */
package com.xs.video.taiju.tv.bean;

public class JsListBean {
    public String exp;
    public String url;
}
