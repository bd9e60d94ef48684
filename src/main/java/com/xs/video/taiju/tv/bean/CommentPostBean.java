/*
 * Three public values. bid is an int that defaults to 0, while jid and vid are Strings that
 * default to null.
 */
package com.xs.video.taiju.tv.bean;

public class CommentPostBean {

    public int bid;
    public String jid;
    public String vid;
}
