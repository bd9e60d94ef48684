// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.util.SpUtils): SharedPreferences helper.
package com.dueeeke.videoplayer.util;

import android.content.Context;

public class SpUtils {

    public static void setBoolean(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
