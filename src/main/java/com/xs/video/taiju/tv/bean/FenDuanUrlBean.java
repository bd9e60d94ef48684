/*
 * Holds playtime values as a Double list, a long size and a separate url list. Nothing ties the
 * lengths of the two lists together.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class FenDuanUrlBean {

    public List<Double> playtime;
    public long size;
    public List<String> url;

}
