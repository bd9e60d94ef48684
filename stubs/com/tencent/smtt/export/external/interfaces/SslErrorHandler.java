// Stand-in for the Tencent X5 web engine (com.tencent.smtt.export.external.interfaces.SslErrorHandler):
// hands on to the Android WebView's android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
