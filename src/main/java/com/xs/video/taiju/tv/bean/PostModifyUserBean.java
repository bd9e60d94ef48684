/*
 * Carries uid, nickname, pswd, upic and pushid as public strings for a user update.
 */
package com.xs.video.taiju.tv.bean;

public class PostModifyUserBean {
    public String uid;

    public String nickname;

    public String pswd;

    public String upic;

    public String pushid;
}
