// Stand-in for the Tencent X5 web engine (com.tencent.smtt.sdk.DownloadListener): called when the
// Android WebView inside com.tencent.smtt.sdk.WebView meets a download.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);
}
