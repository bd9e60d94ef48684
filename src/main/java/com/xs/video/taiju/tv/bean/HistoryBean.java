package com.xs.video.taiju.tv.bean;

/**
 * One search keyword and the time it was last searched, a row of the greenDAO table HISTORY_BEAN
 * (HistoryBeanDao).
 */
public class HistoryBean {

    private Long id;
    private String history;
    private long time;

    public HistoryBean(Long id, String history, long time) {
        this.id = id;
        this.history = history;
        this.time = time;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
