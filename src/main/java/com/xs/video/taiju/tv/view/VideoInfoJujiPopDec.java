/*
 * Pads each item of a RecyclerView with 12 raw pixels on all four sides, not scaled by density, so
 * adjacent items end up 24 pixels apart.
 */
package com.xs.video.taiju.tv.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoInfoJujiPopDec extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(12, 12, 12,12);
    }
}
