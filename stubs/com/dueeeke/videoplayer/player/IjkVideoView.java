// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.player.IjkVideoView): the player view the
// app extends; all behaviour is in BaseIjkVideoView (a plain stand-in over android.widget.VideoView).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class IjkVideoView extends BaseIjkVideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
