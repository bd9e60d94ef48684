/*
 * Opens the start-ad screen on each broadcast it receives. It skips this when the top activity
 * name is empty or is the app's StartActivity, so the ad never opens while that screen is on top.
 */
package com.xs.video.taiju.tv.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xs.video.taiju.tv.activity.StartAdShowActivity;

import unnamed.ActivityUtils;
import unnamed.Logger;

public class ForegroundTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String topActivity = ActivityUtils.getTopActivity(context);
        Logger.log("ForegroundTaskReceiver", topActivity);
        if (!TextUtils.isEmpty(topActivity) && !topActivity.equals("com.xs.video.taiju.tv.activity.StartActivity")) {
            StartAdShowActivity.openActivity(context);
        }
    }
}
