/*
 * Animates three filled circles that shrink and grow in a staggered wave. createAnimators builds
 * one repeating scale animator per circle, and each one writes its current value into scales and
 * asks LoadingDrawable to redraw. drawIndicator then reads scales to size each circle around the
 * drawable's center.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseDrawable extends LoadingDrawable {

    /**
     * Current scale factor for each circle, indexed 0 to 2. All start at full size, so a frame
     * drawn before animation begins shows three whole circles.
     */
    private float[] scales = new float[]{1.0F, 1.0F, 1.0F};

    public BallPulseDrawable() {
    }

    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList animators = new ArrayList();
        // Start offsets of 120, 240 and 360 ms stagger the circles, so each one reaches its
        // smallest size after the one to its left.
        final int[] delays = new int[]{120, 240, 360};

        for (int i = 0; i < 3; ++i) {
            final int index = i;
            // Scale runs 1 → 0.3 → 1 over 750 ms, and a repeat count of -1 makes it repeat without
            // end.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(new float[]{1.0F, 0.3F, 1.0F});
            scaleAnim.setDuration(750L);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay((long) delays[i]);
            // Registered through the base class rather than added here, because LoadingDrawable
            // attaches the listener only when the animators start.
            this.putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    BallPulseDrawable.this.scales[index] = (Float) animation.getAnimatedValue();
                    BallPulseDrawable.this.refresh();
                }
            });
            animators.add(scaleAnim);
        }

        return animators;
    }

    public void drawIndicator(Canvas canvas, Paint paint) {
        float circleSpacing = 4.0F;
        // Three diameters plus two 4-px gaps must fit the shorter side. For a 100×100 drawable,
        // radius = (100 − 8) / 6 ≈ 15.33.
        float radius = (Math.min((float) this.getWidth(), (float) this.getHeight()) - circleSpacing * 2.0F) / 6.0F;
        float x = (float) (this.getWidth() / 2);
        float y = (float) (this.getHeight() / 2);

        for (int i = 0; i < 3; ++i) {
            canvas.save();
            // The first circle sits one diameter plus one gap left of center, and each next one
            // moves one diameter plus one gap to the right. With radius 15.33 the centers fall at
            // x−34.67, x and x+34.67.
            float translateX = x - (radius * 2.0F + circleSpacing) + radius * 2.0F * (float) i + circleSpacing * (float) i;
            canvas.translate(translateX, y);
            // Scaling after the translate shrinks each circle about its own center instead of the
            // canvas origin.
            canvas.scale(this.scales[i], this.scales[i]);
            canvas.drawCircle(0.0F, 0.0F, radius, paint);
            canvas.restore();
        }

    }
}
