package com.xs.video.taiju.tv.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the video library. itemType 1 marks an ad row, spanSize 3 a full-width cell; both
 * come from the server and are 0 when absent (a normal cell).
 */
public class VaultBean {

    private int code;
    private String message;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity {

        private String id;
        private String title;
        private String titlepic;
        private String pinfen;
        private String ver;
        private int itemType;
        private int spanSize;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTitlepic() {
            return titlepic;
        }

        public String getPinfen() {
            return pinfen;
        }

        public String getVer() {
            return ver;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public int getSpanSize() {
            return spanSize;
        }
    }
}
