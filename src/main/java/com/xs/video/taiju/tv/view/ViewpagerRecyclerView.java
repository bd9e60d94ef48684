/*
 * A RecyclerView subclass whose three constructors pass straight to the superclass, adding no
 * behaviour of its own.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ViewpagerRecyclerView extends RecyclerView {
    public ViewpagerRecyclerView(Context context) {
        super(context);
    }

    public ViewpagerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewpagerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
