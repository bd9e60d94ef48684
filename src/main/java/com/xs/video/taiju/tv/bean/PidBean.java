package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Play lines of an episode: three groups (stable, per-pid, cloud), each a list of lines. The same
 * answer that VideoParser reads as PidListBean.
 */
public class PidBean {

    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public static class ListBean {

        private String api_type;
        private int pid;
        private String url;

        public String getApi_type() {
            return api_type;
        }

        public int getPid() {
            return pid;
        }

        public String getUrl() {
            return url;
        }
    }
}
