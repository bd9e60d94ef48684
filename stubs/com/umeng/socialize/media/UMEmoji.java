// Stand-in for Umeng share (com.umeng.socialize.media.UMEmoji): an emoji/gif file to share.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMEmoji extends BaseMediaObject {
    private final File file;

    public UMEmoji(Context context, File file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "UMEmoji{" + file + "}";
    }
}
