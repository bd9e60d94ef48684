/*
 * Draws a thin divider under each list item except the last. getItemOffsets reserves a 1dp gap
 * below those items, and onDraw fills that same gap with a full-width white strip and then a light
 * grey strip starting 12dp from the left, so the line looks inset with white to its left. Both
 * methods share one lazily built Paint and recolour it before each rectangle.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DensityUtil;

public class VideosMineChildItemDecoration extends RecyclerView.ItemDecoration {
    private Context context;

    public VideosMineChildItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int total = parent.getLayoutManager().getItemCount() - 1;
        int current = parent.getChildAdapterPosition(view);
        // total is the last index, so every item but the final one gets the 1dp bottom gap.
        if (total > current) {
            outRect.set(0, 0, 0, DensityUtil.dip2px(context, 1));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    private Paint paint;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int total = layoutManager.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            if (view != null) {
                // Uses the same last-index test as getItemOffsets, so strips are drawn only where
                // a gap was reserved.
                if (total > parent.getChildAdapterPosition(view)) {
                    getPaint().setColor(Color.parseColor("#FFFFFFFF"));
                    c.drawRect(new RectF(0, view.getBottom(), c.getWidth(), view.getBottom() + DensityUtil.dip2px(context, 1)), getPaint());

                    getPaint().setColor(Color.parseColor("#FFF1F1F1"));
                    // Drawn over the white strip; the first 12dp keep the white, giving the grey
                    // line its left inset.
                    c.drawRect(new RectF(DensityUtil.dip2px(context, 12), view.getBottom(), c.getWidth(), view.getBottom() + DensityUtil.dip2px(context, 1)), getPaint());
                }
            }
        }
    }

    /**
     * Creates the Paint on first use and then returns that same instance; callers set the colour
     * each time.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
        }
        return paint;
    }
}
