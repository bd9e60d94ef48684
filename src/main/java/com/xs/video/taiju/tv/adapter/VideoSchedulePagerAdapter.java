/*
 * Feeds a ViewPager the fragments held in the activity's mSchedulePagers array, one page per
 * entry, and returns those existing instances instead of creating new ones. The array is read on
 * each call, so its current length sets the page count.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.xs.video.taiju.tv.activity.VideoScheduleActivity;

public class VideoSchedulePagerAdapter extends FragmentStatePagerAdapter {
    final VideoScheduleActivity activity;

    public VideoSchedulePagerAdapter(VideoScheduleActivity activity, FragmentManager fm) {
        super(fm);
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.mSchedulePagers[position];
    }

    @Override
    public int getCount() {
        return activity.mSchedulePagers.length;
    }
}
