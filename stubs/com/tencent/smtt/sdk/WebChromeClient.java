// Stand-in for the Tencent X5 web engine (com.tencent.smtt.sdk.WebChromeClient): gets the load
// progress of the Android WebView inside com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
