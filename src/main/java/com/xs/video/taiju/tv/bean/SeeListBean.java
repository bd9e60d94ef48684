package com.xs.video.taiju.tv.bean;

/**
 * One video of the "see list", a row of the greenDAO table SEE_LIST_BEAN (SeeListBeanDao).
 */
public class SeeListBean {

    public Long id;
    //视频id
    public String vid;
    public String cid;
    //封面
    public String picUrl;
    public String videoTitle;

    public SeeListBean(Long id, String vid, String cid, String picUrl, String videoTitle) {
        this.id = id;
        this.vid = vid;
        this.cid = cid;
        this.picUrl = picUrl;
        this.videoTitle = videoTitle;
    }

    public SeeListBean() {
    }
}
