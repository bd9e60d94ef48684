/*
 * Wraps a single list of strings under infoKey, reached through a plain getter and setter.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class JsonVideoKey {
    private List<String> infoKey;

    public List<String> getInfoKey() {
        return infoKey;
    }

    public void setInfoKey(List<String> info) {
        this.infoKey = info;
    }
}
