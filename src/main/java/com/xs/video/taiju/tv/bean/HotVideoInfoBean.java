/*
 * Response holder whose ListBean adds a name and an int row to a list of VideoInfoBean.DataBean
 * items. ListBean's toString prints data through the list's own toString, so each element appears
 * as its own toString output.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class HotVideoInfoBean {

    public int code;
    public String message;
    public HotVideoInfoBean.ListBean list;

    public static class ListBean {

        public String name;
        public int row;
        public List<VideoInfoBean.DataBean> data;

        @Override
        public String toString() {
            return "ListBean{" +
                    "name='" + name + '\'' +
                    ", row=" + row +
                    ", data=" + data +
                    '}';
        }
    }
}
