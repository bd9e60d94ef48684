/*
 * Abstract Drawable that draws an animated loading indicator with one shared Paint, which is
 * white, filled and anti-aliased. Subclasses build their ValueAnimators in createAnimators and
 * register a listener for each through putUpdateListener. start creates the animators once,
 * attaches those listeners and starts them, while stop removes the listeners and ends the
 * animators. Bounds changes are copied into bounds, which getWidth and getHeight read while
 * drawIndicator runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class LoadingDrawable extends Drawable implements Animatable {
    /**
     * Listeners are kept apart from the animators so that stop can strip them with
     * removeAllUpdateListeners and start can attach them again.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap();
    private ArrayList<ValueAnimator> animators;
    private boolean animatorsInitialized;
    /**
     * Shared zero-size rect used until the first bounds change, so getWidth and getHeight return 0
     * before layout.
     */
    private static final Rect EMPTY_BOUNDS = new Rect();
    protected Rect bounds;
    private int alpha;
    private Paint paint;

    public LoadingDrawable() {
        this.bounds = EMPTY_BOUNDS;
        this.alpha = 255;
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    /**
     * Needs animators to be non-null; start checks this before calling.
     */
    private void startAnimators() {
        for (int i = 0; i < this.animators.size(); ++i) {
            ValueAnimator animator = this.animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = this.updateListeners.get(animator);
            if (updateListener != null) {
                // Adding the listener again on each start restores what stopAnimators removed.
                animator.addUpdateListener(updateListener);
            }

            animator.start();
        }

    }

    private void stopAnimators() {
        if (this.animators != null) {
            for (ValueAnimator animator : this.animators) {
                // Only animators that have started are ended. Removing the listeners first keeps
                // end from pushing a last value into the subclass's state.
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }

    }

    private void ensureAnimators() {
        // createAnimators runs at most once, and later starts reuse the same list even if it came
        // back null.
        if (!this.animatorsInitialized) {
            this.animators = this.createAnimators();
            this.animatorsInitialized = true;
        }
    }

    /**
     * Reports the state of the first animator only; an empty list gives false.
     */
    private boolean areAnimatorsStarted() {
        for (ValueAnimator animator : this.animators) {
            return animator.isStarted();
        }
        return false;
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public abstract ArrayList<ValueAnimator> createAnimators();

    public void setBoundsValues(int left, int top, int right, int bottom) {
        // A new Rect is made on each call, so the shared EMPTY_BOUNDS is never changed.
        this.bounds = new Rect(left, top, right, bottom);
    }

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    public void putUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListeners.put(animator, updateListener);
    }

    public void applyBounds(Rect bounds) {
        this.setBoundsValues(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void refresh() {
        this.invalidateSelf();
    }

    public int getWidth() {
        return this.bounds.width();
    }

    public int getHeight() {
        return this.bounds.height();
    }

    public void draw(Canvas canvas) {
        this.drawIndicator(canvas, this.paint);
    }

    @SuppressLint({"WrongConstant"})
    public int getOpacity() {
        return -1;
    }

    public int getAlpha() {
        return this.alpha;
    }

    /**
     * Like areAnimatorsStarted, this looks only at the first animator, and it returns false before
     * start has created the list.
     */
    public boolean isRunning() {
        if (this.animators == null) {
            return false;
        }
        for (ValueAnimator animator : this.animators) {
            return animator.isRunning();
        }
        return false;
    }

    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps bounds in step with the Drawable's own bounds, so drawIndicator sizes to the
        // current area.
        this.applyBounds(bounds);
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void start() {
        this.ensureAnimators();
        if (this.animators != null) {
            // Skipping a start while the animators are already started keeps each listener from
            // being added a second time.
            if (!this.areAnimatorsStarted()) {
                this.startAnimators();
                this.invalidateSelf();
            }
        }
    }

    public void stop() {
        // The animators are kept after stop, so a later start restarts the same ones.
        this.stopAnimators();
    }
}
