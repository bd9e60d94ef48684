package com.xs.video.taiju.tv.utils.cypher;

import android.content.Context;

import unnamed.AesUtils;
import unnamed.CryptoUtils;

/**
 * Tokens and the host-list decryption of the app's wire format with its server:
 * <ul>
 * <li>smt (appended to every API url): "&lt;seconds&gt;.&lt;sign&gt;", sign = the first 8 hex digits
 * of CryptoUtils.md5(seconds + packageName);</li>
 * <li>patch tk: CryptoUtils.md5(packageName + versionName);</li>
 * <li>decStr(ctx, name, data): AesUtils.decrypt(data, key) with key = the first 16 hex digits of
 * CryptoUtils.md5(name).</li>
 * </ul>
 */
public class Cryptoutils {

    public static String getSmt(Context context) {
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        return seconds + "." + CryptoUtils.md5(seconds + context.getPackageName()).substring(0, 8);
    }

    public static String getPatchTk(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // keeps "" as the version
        }
        return CryptoUtils.md5(context.getPackageName() + versionName);
    }

    public static String decStr(Context context, String name, String data) {
        return AesUtils.decrypt(data, CryptoUtils.md5(name).substring(0, 16));
    }
}
