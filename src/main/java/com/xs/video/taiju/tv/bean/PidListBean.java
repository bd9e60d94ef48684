/*
 * Holds a two-level list of ListBean entries, each made of an api_type, a numeric pid and a url;
 * toString prints the nested lists through their own toString.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class PidListBean {

    /**
     * An outer list of inner lists, so a single entry is reached as list.get(i).get(j).
     */
    public List<List<ListBean>> list;


    @Override
    public String toString() {
        return "PidListBean{" +
                "list=" + list +
                '}';
    }

    public static class ListBean {

        public String api_type;
        public int pid;
        public String url;

        @Override
        public String toString() {
            return "ListBean{" +
                    "api_type='" + api_type + '\'' +
                    ", pid=" + pid +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
