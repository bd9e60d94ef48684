package com.xs.video.taiju.tv.listener;

import android.support.v4.view.ViewPager;

import com.xs.video.taiju.tv.activity.VideoScheduleActivity;

/**
 * Marks the selected weekday in the schedule screen's day strip when the user swipes the pager.
 */
public class VideoSchedulePagerListener implements ViewPager.OnPageChangeListener {

    final VideoScheduleActivity activity;

    public VideoSchedulePagerListener(VideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.refreshDayLabels(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
