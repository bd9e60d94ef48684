/*
 * Wraps the sign-in answer: a status code, a message and the updated sign-in rows.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Sign-in answer: the sign-in ladder after a task was completed.
 */
public class QdListBean {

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

        /**
         * Uses TaskInfoBean's row type, so rows from this answer and from the task info are the
         * same class and one piece of code can handle both.
         */
        private List<TaskInfoBean.ListBean.QdlistBean> qdlist;

        public List<TaskInfoBean.ListBean.QdlistBean> getQdlist() {
            return qdlist;
        }
    }
}
