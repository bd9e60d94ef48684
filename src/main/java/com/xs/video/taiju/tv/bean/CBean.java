package com.xs.video.taiju.tv.bean;

/**
 * One channel tile: its title and image resource.
 */
public class CBean {

    private String title;
    private int img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
