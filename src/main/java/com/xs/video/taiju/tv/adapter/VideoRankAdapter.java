/*
 * Feeds a ViewPager the fragments already built and held in the activity's pagerList, one page per
 * entry. Page titles come from the static VideosActivityRank.area array at the same index, so area
 * needs at least as many entries as pagerList.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.xs.video.taiju.tv.activity.VideosActivityRank;

public class VideoRankAdapter extends FragmentStatePagerAdapter {
    final VideosActivityRank activity;

    public VideoRankAdapter(VideosActivityRank activity,FragmentManager fm) {
        super(fm);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.pagerList[position];
    }

    @Override
    public int getCount() {
        return activity.pagerList.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return  VideosActivityRank.area[position];
    }
}
