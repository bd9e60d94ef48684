// Stand-in for Umeng push device config (com.umeng.message.common.UmengMessageDeviceConfig): the
// device id is a random id made once per install and kept in the app's preferences.
package com.umeng.message.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengMessageDeviceConfig {
    private static final String PREFS = "umeng_message_device";
    private static final String KEY = "device_id";

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
