package unnamed;

import android.content.Context;

/**
 * Device checks used by the topic list: whether a network connection is up.
 */
public class DeviceUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
