/*
 * Converts dp to pixels with the display density and reports the screen size in pixels. The two
 * other conversion names simply call dp2px.
 */
package unnamed;

import android.content.Context;

/**
 * dp to px conversion and the screen size in px.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to nearest, e.g. 3 dp at density 1.5
        // gives 4.5+0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
