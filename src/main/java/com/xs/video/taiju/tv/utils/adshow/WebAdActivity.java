/*
 * Shows an ad's click URL in an embedded web view. showAd reads a Parcelable ad bean from the
 * "adsBean" extra, configures the view and loads the first meta group's click_url. It also reads
 * the "isKP" extra, which decides whether StartActivity is started when this screen is destroyed.
 * onCreate binds the annotated view through ButterKnife after the base onCreate runs.
 */
package com.xs.video.taiju.tv.utils.adshow;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.activity.StartActivity;
import com.xs.video.taiju.tv.bean.ZhiheRespnseBean;

import unnamed.WebViewConfigurer;

public class WebAdActivity extends BaseActivity {

    @BindView(R.id.webview_ad)
    WebView mWebviewAd;
    private boolean launchedFromSplash;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_ad;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void showAd() {
        ZhiheRespnseBean.AdsBean adsBean = getIntent().getParcelableExtra("adsBean");
        if (adsBean != null) {
            WebViewConfigurer.configure(this, mWebviewAd);
            WebSettings settings = mWebviewAd.getSettings();
            // Set after WebViewConfigurer runs, so this fixed mobile user agent replaces any agent
            // the configurer set.
            settings.setUserAgent("Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
            mWebviewAd.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    webView.loadUrl(s);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // On any certificate error the load is cancelled, not continued.
                    sslErrorHandler.cancel();
                }
            });
            mWebviewAd.setWebChromeClient(new WebChromeClient());
            // meta_groups must have at least one entry, and only the first entry's click_url is
            // loaded.
            mWebviewAd.loadUrl(adsBean.meta_groups.get(0).click_url);
        }
        // Read even when no ad bean was supplied, so the return to StartActivity on destroy still
        // depends only on this extra.
        launchedFromSplash = getIntent().getBooleanExtra("isKP", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // When the screen was opened with isKP set, closing it starts StartActivity before the
        // base teardown.
        if (launchedFromSplash) {
            Intent intent = new Intent(this, StartActivity.class);
            startActivity(intent);
        }
        super.onDestroy();
    }
}
