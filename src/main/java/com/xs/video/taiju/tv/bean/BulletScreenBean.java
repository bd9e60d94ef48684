package com.xs.video.taiju.tv.bean;

/**
 * Body of a danmaku post. dm carries the danmaku attributes p1 (position in seconds) to p8.
 */
public class BulletScreenBean {

    public int bid;
    public String vid;
    public String jid;
    public long uid;
    public String title;
    public String uname;
    public String content;
    public DmBean dm;

    public static class DmBean {
        public String p1;
        public String p2;
        public String p3;
        public String p4;
        public String p5;
        public String p6;
        public String p7;
        public String p8;
    }
}
