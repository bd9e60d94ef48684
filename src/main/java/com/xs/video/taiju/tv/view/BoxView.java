package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The gift box image that floats over the invite screen inside a DragFloatActionLayout.
 */
public class BoxView extends AppCompatImageView {

    public BoxView(Context context) {
        super(context);
    }

    public BoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
