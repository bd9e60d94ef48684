/*
 * Fades HomeFragment's mHomeTransformView in as its list scrolls down, using a scroll offset it
 * adds up in the fragment's currentIndex field. Alpha rises in a straight line from 0 at offset 0
 * to 1 at 80 dp, and stays at 1 after that.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.v7.widget.RecyclerView;

import unnamed.DensityUtil;

public class RecycleListener extends RecyclerView.OnScrollListener {
    HomeFragment homeFragment;

    RecycleListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset is built up from each dy, so it is only right if currentIndex starts at the
        // list's real position.
        homeFragment.currentIndex += dy;
        if (homeFragment.currentIndex == 0) {
            homeFragment.mHomeTransformView.setAlpha(0);
        } else if (homeFragment.currentIndex < DensityUtil.dpToPx(homeFragment.getContext(), 80)) {
            // The float cast avoids integer division. If dpToPx returns 240, an offset of 120
            // gives an alpha of 0.5.
            homeFragment.mHomeTransformView.setAlpha(((float) homeFragment.currentIndex) / DensityUtil.dpToPx(homeFragment.getContext(), 80));
        } else {
            homeFragment.mHomeTransformView.setAlpha(1);
        }
    }
}
