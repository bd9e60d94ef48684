package com.xs.video.taiju.tv.initview.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;

/**
 * Controller of the downloaded-video screen: the standard controls on a screen held in landscape.
 */
public class FullScreenVideoController extends StandardVideoController {

    public FullScreenVideoController(@NonNull Context context) {
        super(context);
    }

    /**
     * Turns the hosting screen to landscape for the full-screen player.
     */
    public void setActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
