package unnamed;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * "Never ask again" for storage: a storage permission is still missing and the system no longer
 * shows a rationale for it.
 */
public class PermissionStateChecker {
    public static boolean isNeverAsked(Activity activity) {
        for (String permission : PermissionHelper.STORAGE) {
            if (!DeviceInfoUtils.hasPermission(activity, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
