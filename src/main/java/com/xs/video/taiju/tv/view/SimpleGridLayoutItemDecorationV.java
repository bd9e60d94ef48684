/*
 * Spaces the items of a vertical GridLayoutManager. Each item gets 3dp on its left and right, so
 * neighbouring columns sit 6dp apart, and items in complete rows also get 8dp below. Horizontal
 * grids and other layout managers get no offsets from this class.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DensityUtil;

public class SimpleGridLayoutItemDecorationV extends RecyclerView.ItemDecoration {

    private Context context;

    public SimpleGridLayoutItemDecorationV(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager llm = parent.getLayoutManager();
        if (llm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) llm;
            int orientation = grid.getOrientation();
            // 1 is GridLayoutManager.VERTICAL; any other orientation leaves outRect as it was
            // passed in.
            if (1 == orientation) {
                //竖向排列
                int spanCount = grid.getSpanCount();
                int i = (itemCount % spanCount) >= 0 ? 0 : 1;
                // i is 0 for any non-negative count, so j is the number of complete rows; with 10
                // items and 3 spans j is 3, so positions 0 to 8 get the bottom gap and position 9,
                // alone in the last row, gets none.
                int j = itemCount / spanCount + i;
                if (spanCount > 0) {
                    if (itemPosition < j * spanCount) {
                        outRect.set(DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 8));
                    } else {
                        outRect.set(DensityUtil.dip2px(context, 3), 0, DensityUtil.dip2px(context, 3), 0);
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

}
