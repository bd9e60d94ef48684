/*
 * ButterKnife view binding for WebAdActivity. The constructor looks up R.id.webview_ad in the
 * source view and assigns it to mWebviewAd, failing if the view is missing or is not a WebView.
 * unbind clears that field and may run only once.
 */
package com.xs.video.taiju.tv.utils.adshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.xs.video.taiju.tv.R;

public class WebAdActivity_ViewBinding implements Unbinder {
    private WebAdActivity target;

    @UiThread
    public WebAdActivity_ViewBinding(WebAdActivity target, View source) {
        this.target = target;

        target.mWebviewAd = Utils.findRequiredViewAsType(source, R.id.webview_ad, "field 'mWebviewAd'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebAdActivity target = this.target;
        // target is set to null on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebviewAd = null;
    }
}
