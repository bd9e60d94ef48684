/*
 * Gives each item of a horizontal list an 8dp gap on its right, except the last item, so the gaps
 * fall only between items and not after the end.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DensityUtil;

public class SimpleLinearLayoutItemDecorationH extends RecyclerView.ItemDecoration {

    private Context context;

    public SimpleLinearLayoutItemDecorationH(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int total = parent.getLayoutManager().getItemCount() - 1;
        int current = parent.getChildAdapterPosition(view);
        // total is the last index, so with 5 items only positions 0 to 3 get the gap and position
        // 4 gets zero.
        if (total > current) {
            outRect.set(0, 0, DensityUtil.dip2px(context, 8), 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }
}
