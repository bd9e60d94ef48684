package com.xs.video.taiju.tv.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xs.video.taiju.tv.activity.BaseActivity;

import unnamed.NetworkTypeUtils;

/**
 * Registered by BaseActivity for CONNECTIVITY_CHANGE. On each change it hands the network type
 * (1 wifi, 0 mobile data, -1 none) and whether a connection is up to the current activity,
 * BaseActivity.evevt.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onNetChange(int netMobile, boolean isConnected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType = NetworkTypeUtils.getNetworkType(context);
        if (BaseActivity.evevt != null) {
            BaseActivity.evevt.onNetChange(netType, netType != -1);
        }
    }
}
