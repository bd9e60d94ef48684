/*
 * Holds the server's reply for a channel's library filters: a status code, a message and one
 * ListBean whose type, area and year fields are string lists. Every field is only read through its
 * getter, and nothing in this class sets one.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Library filters: the type, area and year choices of a channel.
 */
public class VaultInfo {

    private int code;
    private String message;
    private ListBean list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<String> type;
        private List<String> area;
        private List<String> year;

        public List<String> getType() {
            return type;
        }

        public List<String> getArea() {
            return area;
        }

        public List<String> getYear() {
            return year;
        }
    }
}
