/*
 * Adds spacing pixels to the left, right and bottom of every RecyclerView item, and to the top of
 * the first adapter item only. Items stacked vertically are therefore one gap apart rather than
 * two.
 */
package com.xs.video.taiju.tv.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Package-private with no constructor here, so it stays 0 unless code in the same package sets
     * it.
     */
    int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        //判断view中是recyclerview的第几个，如果是第0个就将 top 设置上desity
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
    }
}
