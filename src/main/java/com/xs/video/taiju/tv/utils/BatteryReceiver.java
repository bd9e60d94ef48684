/*
 * Updates an ImageView's battery icon from battery broadcasts. It turns the level and scale extras
 * into a percentage and maps that onto ten icons, one for each step of ten up to full.
 */
package com.xs.video.taiju.tv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.xs.video.taiju.tv.R;

public class BatteryReceiver extends BroadcastReceiver {

    private ImageView batteryIcon;

    public BatteryReceiver(ImageView batteryIcon) {
        this.batteryIcon = batteryIcon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Intents with no extras are ignored; a missing level or scale key reads as 0.
        if (extras == null) return;
        int level = extras.getInt("level");
        int scale = extras.getInt("scale");
        // Integer division truncates: level 37 of scale 100 gives 37, and level 4 of scale 7 gives
        // 57.
        int batteryLevel = level * 100 / scale;
        // Each threshold sits halfway between two icons, so the level rounds to the nearest ten.
        // For 37, the checks below 15, 25 and 35 fail and the one below 45 passes, so the 40 icon
        // shows; 95 and above shows the full icon.
        if (batteryLevel < 15) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_10);
        } else if (batteryLevel < 25) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_20);
        } else if (batteryLevel < 35) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_30);
        } else if (batteryLevel < 45) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_40);
        } else if (batteryLevel < 55) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_50);
        } else if (batteryLevel < 65) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_60);
        } else if (batteryLevel < 75) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_70);
        } else if (batteryLevel < 85) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_80);
        } else if (batteryLevel < 95) {
            batteryIcon.setImageResource(R.drawable.ic_action_battery_90);
        } else {
            batteryIcon.setImageResource(R.drawable.ic_action_battery);
        }

    }
}
