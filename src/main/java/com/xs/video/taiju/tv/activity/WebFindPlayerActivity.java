package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.web.X5WebView;

import java.io.UnsupportedEncodingException;

import unnamed.ApiUrls;
import unnamed.GridUtils;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.WebViewConfigurer;

/**
 * Hosts an X5 WebView for browsing a play page. It shows a parse button only while the loaded page
 * matches a known player URL pattern.
 */
public class WebFindPlayerActivity extends BaseActivity {

    @BindView(R.id.web_cot)
    FrameLayout web_cot;
    @BindView(R.id.tv_parse)
    TextView tv_parse;
    @BindView(R.id.tv_web_title)
    TextView tvWebTitle;
    private X5WebView webView;
    private String webUrl;
    private String parseUrl = "";
    private String pageTitleArg;
    private String currentUrl = "";
    private String pageTitle = "";

    /**
     * Extras "webUrl" and "title" are read back in initData.
     */
    public static void startWebFindPlayerActivity(Activity mContext, String playUrl, String title) {
        Intent mIntent = new Intent(mContext, WebFindPlayerActivity.class);
        mIntent.putExtra("webUrl", playUrl);
        mIntent.putExtra("title", title);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_find_player;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initData() {
        webUrl = getIntent().getStringExtra("webUrl");
        pageTitleArg = getIntent().getStringExtra("title");
        tvWebTitle.setText(pageTitleArg);
        // Tracks the last finished or followed URL. Refresh reloads this value.
        currentUrl = webUrl;
        webView = new X5WebView(this, null);
        web_cot.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewConfigurer.configure(this, webView);
        // A blank URL only shows a toast. The client below is still installed and nothing loads.
        if (!GridUtils.isBlank(webUrl)) {
            webView.loadUrl(currentUrl);
        } else {
            ToastUtils.showShort("播放地址加载失败，请返回重试");
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.log(url);
               // A null title keeps the previous one. pageTitle is passed on to the parse screen.
               if (view.getTitle() != null){
                   pageTitle = view.getTitle();
               }
                updateParseButton(url);
                currentUrl = url;
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // App deep-link schemes are swallowed instead of loaded
                if (!url.contains("tenvideo2://") && !url.contains("youku://")&& !url.contains("iqiyi://") && !url.contains("hntvmobile://") && !url.contains("sohuvideo://") && !url.contains("fivesixapp://") && !url.contains("letvclient://") && !url.contains("tbopen://") && !url.contains("pptv://") && !url.contains("sinaweibo://") && !url.contains("yykiwi://") && !url.contains("pandatv://") && !url.contains("douyutvtest://") && !url.contains("huajiao://") && !url.contains("plulongzhulive://") && !url.contains("yymobile://")){
                    view.loadUrl(url);
                    Logger.log(url);
                    currentUrl = url;
                }
                // Always true, so the WebView never navigates by itself. Allowed URLs are loaded
                // explicitly above and the listed app schemes are dropped.
                return true;
            }
        });
    }

    /**
     * Shows the parse button for matching URLs. parseUrl keeps its last match when the button is
     * hidden, and only the visible button reads it.
     */
    private void updateParseButton(String url) {
        if (url.contains("m.youku.com/video/id") || (url.contains("m.v.qq.com/") && url.contains("cover") && url.contains(".html")) || url.contains("m.iqiyi.com/v") || url.contains("m.mgtv.com/b") || url.contains("m.tv.sohu.com/v") || url.contains("m.film.sohu.com/album") || url.contains("m.le.com/vplay") || url.contains("m.pptv.com/show") || url.contains("vip.1905.com/play")) {
            parseUrl = url;
            tv_parse.setVisibility(View.VISIBLE);
        } else  {
            // INVISIBLE rather than GONE, so the title bar layout does not shift as pages change.
            tv_parse.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void showAd() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (null != webView) {
            // A blank page is loaded and history is cleared before destroy. The view is destroyed
            // before super.onDestroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back steps through web history first. The screen closes only when there is no history or
        // no web view.
        checkPatch();
    }

    @OnClick({R.id.iv_back_home, R.id.tv_parse, R.id.iv_web_ref, R.id.iv_web_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_home:
                finish();
                break;
            case R.id.iv_web_back:
                checkPatch();
                break;
            case R.id.iv_web_ref:
                Logger.log(currentUrl);
                if (!GridUtils.isBlank(currentUrl) && webView != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    ToastUtils.showShort("地址失效");
                }
                break;
            case R.id.tv_parse:
                // Stays blank until a page matching a player pattern has finished loading.
                if (GridUtils.isBlank(parseUrl)) {
                    ToastUtils.showShort("正在获取解析地址请稍等");
                } else {
                    try {
                        // If building the parse URL fails with an encoding error, it is printed
                        // and nothing opens.
                        FindWebPlayActivity.startFindWebPlayActivity(this, ApiUrls.getFxPlayUrl(parseUrl), pageTitle);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void checkPatch(){
        if (null != webView){
            if (webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }
        }else {
            finish();
        }
    }
}
