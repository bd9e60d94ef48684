// Stand-in for Umeng share (com.umeng.socialize.media.BaseMediaObject): common part of the share
// contents (a thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
