/*
 * A WebView that, on the first draw after a ContentListener is set through setDf, logs the content
 * height and calls onContentReady once. Later draws do nothing more.
 */
package com.xs.video.taiju.tv.initview.web;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.Logger;

public class MyWebView extends WebView {
    ContentListener listener;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context) {
        super(context);
    }

    public void setDf(ContentListener listener) {
        this.listener = listener;
    }

    /**
     * Set only once a listener has been notified, so draws that happen before setDf do not use up
     * the one-time report.
     */
    private boolean contentReported = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!contentReported) {
            if (listener != null) {
                Logger.log("MyWebView", "getContentHeight():" + getContentHeight());
                listener.onContentReady();
                contentReported = true;
            }
        }
    }

    public interface ContentListener {
        void onContentReady();
    }
}
