/*
 * Bean with private fields and accessors. jid is a String that defaults to null, and up and grade
 * are ints that default to 0, so an unset value cannot be told from a real 0. Setters store values
 * without any checks.
 */
package com.xs.video.taiju.tv.bean;

public class JidBean {

    private String jid;
    private int up;
    private int grade;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
