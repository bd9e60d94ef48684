/*
 * Draws a horizontal bar whose filled width is a percentage of the view's width. onSizeChanged
 * caches the size, setProgress stores the value and invalidates, and onDraw fills a rectangle from
 * the left edge.
 */
package com.xs.video.taiju.tv.initview.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint paint;
    private int progress;
    private int viewWidth;
    private int viewHeight;

    public ProgressView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);//设置线宽
        paint.setColor(Color.parseColor("#ff6600"));
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic multiplies before dividing: width 1080 and progress 40 give
        // 1080*40/100 = 432 pixels. Progress has no clamp, so 150 would be drawn as 1620 pixels.
        canvas.drawRect(0, 0, viewWidth * progress / 100, viewHeight, paint);
        super.onDraw(canvas);
    }

    public void setProgress(int p) {
        progress = p;
        invalidate();
    }

    /**
     * Changes the colour used on the next draw. It does not invalidate, so the bar repaints only
     * when progress or the layout changes.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }
}
