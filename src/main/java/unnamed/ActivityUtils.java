/*
 * Reads the top activity's class name from ActivityManager's running-task list. It falls back to
 * an empty string when the service, the task list or the top component is missing, or when the
 * call is refused.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Class name of the activity on top of the app's task, "" when it cannot be read.
 */
public class ActivityUtils {
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        try {
            // Only the front-most task is needed, so the list is capped at one entry.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                if (top != null) {
                    return top.getClassName();
                }
            }
        } catch (SecurityException e) {
            // A refused call is only logged and falls through to the empty result.
            Logger.log("getTopActivity", e.getMessage());
        }
        return "";
    }

    public static String getTopActivity(Context context) {
        return getTopActivityName(context);
    }
}
