package unnamed;

import android.util.Log;

/**
 * Second log wrapper of the app: one logcat line per call.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logMessage(Object msg) {
        log(TAG, msg);
    }
}
