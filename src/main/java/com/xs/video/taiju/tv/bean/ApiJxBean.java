package com.xs.video.taiju.tv.bean;

import java.util.List;

/**
 * List of page urls that StartActivity loads in hidden sniffers.
 */
public class ApiJxBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
