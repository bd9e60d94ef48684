/*
 * Reads manifest meta-data through AppUtils and checks whether a permission is granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Manifest meta-data of the app and permission checks.
 */
public class DeviceInfoUtils {
    public static String getMetaData(Context context, String key) {
        return AppUtils.getMetaData(context, key);
    }

    public static boolean hasPermission(Context context, String permission) {
        // This is true only when the permission is granted at the time of the call; for a runtime
        // permission the user has not yet granted, it is false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
