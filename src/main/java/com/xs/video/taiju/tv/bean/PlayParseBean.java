package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * Decrypted parse answer: the parse apis to try in turn with url, and cloud ("0" or "1").
 */
public class PlayParseBean {

    private List<String> apilist;
    private String url;
    private String cloud;

    public List<String> getApilist() {
        return apilist;
    }

    public String getUrl() {
        return url;
    }

    public String getCloud() {
        return cloud;
    }
}
