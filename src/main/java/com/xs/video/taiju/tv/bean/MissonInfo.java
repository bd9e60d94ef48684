/*
 * Plain holder for one task entry: action and description text, tid, title, reward type, a gold
 * amount, an isOpen int and a hasComplete flag. Each of the eight fields has a getter and a
 * setter, and toString prints all eight.
 */
package com.xs.video.taiju.tv.bean;

/**
 * 任务
 */
public class MissonInfo {
    /**
     * These string fields are package-private, so classes in this package can read and write them
     * directly, bypassing the accessors.
     */
    String actionTitle,desContent,tid,title,ward_type;
    int gold;
    /**
     * isOpen is an int, not a boolean; this class gives its values no meaning, and a new instance
     * holds 0.
     */
    int isOpen;
    /**
     * Stays false until setHasComplete is called; its getter is named isHasComplete, following the
     * bean pattern for booleans.
     */
    boolean hasComplete;

    public String getWard_type() {
        return ward_type;
    }

    public void setWard_type(String ward_type) {
        this.ward_type = ward_type;
    }

    @Override
    public String toString() {
        return "MissonInfo{" +
                "actionTitle='" + actionTitle + '\'' +
                ", desContent='" + desContent + '\'' +
                ", gold=" + gold +
                ", tid='" + tid + '\'' +
                ", title='" + title + '\'' +
                ", isOpen=" + isOpen +
                ", hasComplete=" + hasComplete +
                ", ward_type='" + ward_type + '\'' +
                '}';
    }

    public boolean isHasComplete() {
        return hasComplete;
    }

    public void setHasComplete(boolean hasComplete) {
        this.hasComplete = hasComplete;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getDesContent() {
        return desContent;
    }

    public void setDesContent(String desContent) {
        this.desContent = desContent;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
