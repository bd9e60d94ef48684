package unnamed;

import java.util.Calendar;

/**
 * Groups a watch time (millis since 1970) by day: "今天" (today), "昨天" (yesterday) or "更早" (earlier).
 */
public class TimeLabelFormatter {
    public static String formatLabel(long timeMillis) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        if (timeMillis >= startOfToday) {
            return "今天";
        }
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (timeMillis >= today.getTimeInMillis()) {
            return "昨天";
        }
        return "更早";
    }
}
