/*
 * Shared interpolation helpers: one reusable fast-out-slow-in interpolator and an integer
 * interpolation between two values.
 */
package unnamed;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

public class Interpolations {

    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR =
            new FastOutSlowInInterpolator();


    /**
     * Linear interpolation between two ints, rounded, e.g. (50, 200, 0.5) gives 125.
     * */
    public static int interpolate(int initTemp, int finalTemp, float fraction) {
        // A fraction outside 0 to 1 extrapolates, e.g. (0, 100, 1.5) gives 150.
        return initTemp + Math.round(fraction * (finalTemp - initTemp));
    }
}
