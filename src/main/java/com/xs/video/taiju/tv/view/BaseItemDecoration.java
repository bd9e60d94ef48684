package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves an 8dp gap below every section row of a home or track list except the last one.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;

    public BaseItemDecoration(Context context) {
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        outRect.set(0, 0, 0, position >= 0 && position < last ? gap : 0);
    }
}
