/*
 * Hosts a LoadingDrawable as this view's content. The constructor makes the view its callback,
 * onSizeChanged fits its bounds inside the padding and onDraw paints it. show starts the animation
 * and onDetachedFromWindow stops it. verifyDrawable must accept the indicator, or the view would
 * ignore the drawable's redraw and scheduling requests and the animation would freeze.
 */
package com.xs.video.taiju.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BallPulseDrawable;
import unnamed.LoadingDrawable;

/**
 * Loading indicator: draws a BallPulseDrawable over the whole view and runs its animation while
 * shown.
 */
public class AVLoadingIndicatorView extends View {
    private final LoadingDrawable indicator = new BallPulseDrawable();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // As the callback, this view receives the drawable's invalidate and frame-scheduling
        // requests.
        indicator.setCallback(this);
    }

    /**
     * Makes the view visible and starts the animation.
     */
    public void show() {
        setVisibility(VISIBLE);
        indicator.start();
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds shrink by the padding: a 100×40 view with 8 padding on each side gives an
        // 84×24 area.
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation once the view leaves the window; show must be called again to
        // restart it.
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
