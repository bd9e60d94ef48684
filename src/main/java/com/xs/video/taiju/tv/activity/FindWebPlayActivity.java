/*
 * Shows a web page inside an X5WebView created in code, using the URL and title passed in the
 * launch intent. initData reads the extras and the blocked-host list and puts the WebView into the
 * web_cot container. showAd loads the URL and installs a client that keeps navigation in the same
 * view and answers blocked hosts with an empty response. Back, from both the system key and the
 * back icon, steps through the page history before closing, and onDestroy tears the WebView down.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.web.X5WebView;

import unnamed.AppConfig;
import unnamed.GridUtils;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.WebViewConfigurer;

/**
 * 网页播放页面
 */

public class FindWebPlayActivity extends BaseActivity {

    @BindView(R.id.web_cot)
    FrameLayout web_cot;
    @BindView(R.id.tv_web_title)
    TextView tvWebTitle;

    private X5WebView webView ;
    private String url;
    private String title;

    //屏蔽的域名列表
    private String blockedHosts = "";

    /**
     * 打开网页播放页
     */
    public static void startFindWebPlayActivity(Activity context, String webUrl, String title) {
        Intent intent = new Intent(context, FindWebPlayActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    protected void initData() {

        // The list comes from AppConfig each time the activity is set up, replacing the field's ""
        // default.
        blockedHosts = AppConfig.blockedHosts;

        url = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        tvWebTitle.setText(title);
        Logger.log("webplayer",url);

        try {
            // Build.VERSION.SDK is a string, so it is parsed first. Any parse failure is
            // swallowed, and the window keeps its default acceleration.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11 ) {
                getWindow().setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED ,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
            }
        } catch (Exception e) {
        }

        // Created here rather than from the layout, and added to fill web_cot. onDestroy later
        // removes it from that parent.
        webView = new X5WebView(this, null);
        web_cot.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        WebViewConfigurer.configure(this, webView);
    }

    @Override
    protected void showAd() {
        if(!GridUtils.isBlank(url)){
            webView.loadUrl(url);
        }else {
            ToastUtils.showShort("播放地址加载失败，请返回重试");
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url){
                // The host is taken from the lowercased URL. A host counts as blocked if it
                // appears in the blockedHosts string as a whole entry. Blocked requests get an
                // empty response.
                final String lowerUrl = url.toLowerCase();
                String host = Uri.parse(lowerUrl).getHost();
                if (host != null && blockedHosts != null && !GridUtils.isBlank(blockedHosts) && WebPlayerActivity.containsHost(blockedHosts, host)) {
                    return new WebResourceResponse(null, null, null);
                }
                // Requests that are not blocked go on with the lowercased URL, not the original
                // one.
                return super.shouldInterceptRequest(view, lowerUrl);
            }
        });
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_web_play;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView !=null){
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView !=null){
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (webView !=null){
            // Loads a blank page and clears history first, then detaches the view from its
            // container before destroy. The field is nulled so the null checks in the other
            // methods see it as gone.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history: after following two links, two presses return to
        // the first page and a third closes the activity.
        checkPatch();
    }

    @OnClick({R.id.iv_play_ref, R.id.iv_web_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_ref:
                // Refresh reloads the URL from the intent, not the page currently shown.
                if(!GridUtils.isBlank(url)){
                    webView.loadUrl(url);
                }else {
                    ToastUtils.showShort("播放地址加载失败，请返回重试");
                }
                break;
            case R.id.iv_web_back:
                checkPatch();
                break;
        }
    }
    private void checkPatch(){
        if (webView != null && webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }
}
