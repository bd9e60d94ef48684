/*
 * Holds two network times as strings with plain accessors; each must be parsed to a long before
 * the two can be compared or subtracted.
 */
package com.xs.video.taiju.tv.bean;

public class TimeBean {
    private String sysTime1;//网络时间-1 毫秒时间戳
    private String sysTime2;//网络时间-2 毫秒时间戳

    public String getSysTime1() {
        return sysTime1;
    }

    public void setSysTime1(String sysTime1) {
        this.sysTime1 = sysTime1;
    }

    public String getSysTime2() {
        return sysTime2;
    }

    public void setSysTime2(String sysTime2) {
        this.sysTime2 = sysTime2;
    }
}
