// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): page and session calls are
// written to the log only; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end: " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause: " + context.getClass().getName());
    }
}
