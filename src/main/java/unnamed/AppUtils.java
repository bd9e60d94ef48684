package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;

/**
 * Device and app information: model, brand and Android version, the app's version and
 * manifest meta-data, screen size, storage space, the user token and the network type.
 */
public class AppUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Android version, e.g. "9". */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The app version the user-centre calls send as ver=. */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /** A manifest meta-data value of the application as text, "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            Logger.log("getMetaData", e.getMessage());
        }
        return "";
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenSize(Context context) {
        return getScreenWidth(context);
    }

    /** Free bytes on the storage holding path, 0 when it cannot be read. */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableSpace(String path) {
        return getAvailableSize(path);
    }

    /** Total bytes of the storage holding path, 0 when it cannot be read (not mounted). */
    public static long getDirSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The signed-in user's token (uid), "" when nobody is signed in. */
    public static String getToken(Context context) {
        return AppConfig.userInfo != null && AppConfig.userInfo.uid != null ? AppConfig.userInfo.uid : "";
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetworkType(Context context) {
        switch (NetworkTypeUtils.getNetworkType(context)) {
            case 1:
                return "WIFI";
            case 0:
                return "MOBILE";
            default:
                return "NONE";
        }
    }
}
