/*
 * Measures a vertical list whose height is not exact by measuring each adapter item at the list's
 * width. It sums the item heights and vertical margins, adds the manager's vertical padding, and
 * reports the total as the height, capped by an AT_MOST limit. Each measured view goes straight
 * back to the recycler. Exact heights and horizontal lists keep the stock measurement.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A vertical LinearLayoutManager that, when its height is not fixed, measures every row, so a
 * RecyclerView inside a scrolling parent takes the full height of its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || getOrientation() != VERTICAL) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = 0;
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < state.getItemCount(); i++) {
            View view;
            try {
                // A position the recycler cannot supply ends the loop, and the rows measured so
                // far are kept.
                view = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                break;
            }
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Rows are measured with no height limit, so wrap_content rows take their natural
            // height and fixed heights stay as given.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            height += view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(view);
        }
        height += getPaddingTop() + getPaddingBottom();
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            // For example, three 60px rows plus 8 padding sum to 188. Under AT_MOST 150 the list
            // reports 150, and under UNSPECIFIED it reports 188.
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }
}
