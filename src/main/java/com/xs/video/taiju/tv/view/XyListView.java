/*
 * A ListView that measures itself at full content height and consumes every touch it receives.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 测量时高度不受限制，使ListView完全展开显示所有item
 */

public class XyListView extends ListView {
    public XyListView(Context context) {
        super(context);
    }

    public XyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode takes the top two bits of a measure spec, so the size is shifted down to fit the
        // rest; AT_MOST lets ListView measure all rows and report their total height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims each event whatever ListView's handling returned, so touches are
        // never left to the parent.
        super.onTouchEvent(event);
        return true;
    }
}
