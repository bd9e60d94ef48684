/*
 * A Tencent X5 WebView that, when built with attributes, adds a 4dp-high ProgressView and feeds it
 * page-load progress through a custom WebChromeClient. The context-only constructor skips this and
 * just sets a white background, so progressView is never created there.
 */
package com.xs.video.taiju.tv.initview.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.util.WindowUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    private Context context;
    private ProgressView progressView;

    /**
     * WebView初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        initProgressBar();
        this.getView().setClickable(true);


    }

    private void initProgressBar() {
        //创建进度条
        progressView = new ProgressView(context);
        //设置进度条高度
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowUtil.dp2px(context, 4)));
        progressView.setColor(Color.parseColor("#ff6600"));
        // Starts at 10 so the bar shows before the first progress callback arrives.
        progressView.setProgress(10);
        addView(progressView);
        //设置progress
        setWebChromeClient(new ProgressChromeClient());
    }

    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    class ProgressChromeClient extends WebChromeClient {

        private ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 0–40 is doubled (30 becomes 60, 40 becomes 80), 41–79 leaves the bar where
            // it is, and 80 or more is shown as is. The bar jumps ahead early and then holds.
            if (newProgress <= 40) {
                progressView.setProgress(newProgress * 2);
            } else if (newProgress >= 80) {
                progressView.setProgress(newProgress);
            }
            // The bar hides at 100 and reappears for any lower value, so a new page load shows it
            // again.
            if (newProgress == 100) {
                progressView.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }
}
