package unnamed;

import android.util.Log;

/**
 * The app's log wrapper: every call writes one line to logcat under the given tag
 * (or the default tag "Logger" for the one-argument forms).
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void log(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(Object msg) {
        log(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void a(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void a(Object msg) {
        a(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(Object msg) {
        log(TAG, msg);
    }

    public static void logMessage(Object msg) {
        log(TAG, msg);
    }
}
