/*
 * Update reply: a code, a message and a DataBean giving a version, a download URL, patch text and
 * an md5 string.
 */
package com.xs.video.taiju.tv.bean;

public class TinkerUpdateBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String ver;
        public String downurl;
        public String patch_txt;
        public String md5;
    }
}
