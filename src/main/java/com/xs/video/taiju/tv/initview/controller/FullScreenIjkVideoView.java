/*
 * Subclasses IjkVideoView without adding any behaviour. Each constructor only forwards to the
 * matching superclass constructor, so the view can be built in code, from XML attributes, or from
 * XML with a default style attribute.
 */
package com.xs.video.taiju.tv.initview.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Player of the downloaded-video screen, whose layout fills the whole screen.
 */
public class FullScreenIjkVideoView extends IjkVideoView {

    public FullScreenIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public FullScreenIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
