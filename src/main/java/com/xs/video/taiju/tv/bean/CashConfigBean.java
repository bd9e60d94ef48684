/*
 * Plain response holder: an int code, a message and a ListBean of limits and status, all public
 * fields. The toString methods nest, so printing the outer bean prints list through ListBean's own
 * toString, or prints "null" when list is unset.
 */
package com.xs.video.taiju.tv.bean;

public class CashConfigBean {
    public int code;
    public ListBean list;
    public String message;

    @Override
    public String toString() {
        return "CashConfigBean{" +
                "code=" + code +
                ", list=" + list +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * The int fields default to 0, and nothing here keeps cs_min at or below cs_max.
     */
    public static class ListBean {
        public int cs_max;
        public int cs_min;
        public String msg;
        public int propt;
        public int status;

        @Override
        public String toString() {
            return "ListBean{" +
                    "cs_max=" + cs_max +
                    ", cs_min=" + cs_min +
                    ", msg='" + msg + '\'' +
                    ", propt=" + propt +
                    ", status=" + status +
                    '}';
        }
    }
}
