/*
 * Configures a WebView library view for web pages. It enables JavaScript, DOM storage and caching,
 * picks the cache mode from the current connection, fits content to the screen with zoom but no
 * zoom buttons, and extends the user agent. It also exposes a JsBridge to page scripts as
 * "android" and asks before handing a download to another app. context must be an Activity,
 * because it is cast to one for the bridge and for finishing after a download starts.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class WebViewConfigurer {
    public static void configure(Context context, WebView webview) {
        WebSettings webSetting = webview.getSettings();
        webview.requestFocusFromTouch();
        // 支持JavaScript
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginsEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        // 设置通用的UA
        String ua = webview.getSettings().getUserAgentString();
        // Appends ";Android" to the agent the view started with.
        webview.getSettings().setUserAgentString(ua + ";Android");
        // 开启缓存机制
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);

        // The cache mode is chosen once, when this runs. If the device is offline at that moment,
        // pages load only from cache even after the network returns.
        if (NetworkUtil.isNetworkConnected(context)) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据。
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ONLY);// 只从缓存取数据
        }
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 让内容自适应屏幕
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // 是否支持缩放
        webSetting.setSupportZoom(true);
        // 设置内置的缩放控件。
        // 若为false，则不可缩放；若为true，则含有缩放
        webSetting.setBuiltInZoomControls(true);
        //隐藏自带的缩放比例控件
        webSetting.setDisplayZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.supportMultipleWindows();
        //设置允许访问文件数据
        webSetting.setAllowFileAccess(true);
        webSetting.setNeedInitialFocus(true);
        //允许脚本自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置webview加载图片资源
        webSetting.setLoadsImagesAutomatically(true);
        // The agent string now ends with ";Android" followed directly by the mobile browser agent,
        // with no separator between them.
        webSetting.setUserAgentString(webSetting.getUserAgentString()
                + "Mozilla/5.0 (iPhone; CPU iPhone OS 9_1 like Mac OS X) AppleWebKit/601.1.46 (KHTML, like Gecko) Version/9.0 Mobile/13B143 Safari/601.1");
        // Lets media start without a tap, so page video can play on its own.
        webSetting.setMediaPlaybackRequiresUserGesture(false);

        // 向页面的JavaScript暴露一个名为 android 的java对象
        webview.addJavascriptInterface(
                new JsBridge((Activity) context), "android");
        // For a download link, this shows a toast and then a confirm dialog with the content
        // disposition as its message. Confirming opens the URL with ACTION_VIEW and finishes this
        // activity; cancelling only shows a toast.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String contentDisposition, String s1, String s2, long l) {
                ToastUtils.showShort("开始下载");
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle("是否下载？")
                        .setMessage(contentDisposition)
                        .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // An ACTION_VIEW intent with the download URL lets another app,
                                // such as a browser, handle the file.
                                context.startActivity(intent);
                                ((Activity) context).finish();

                            }
                        }).
                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        ToastUtils.showShort("取消下载");

                                    }
                                }).
                                setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {

                                    }
                                }).show();

                // The dialog's buttons exist only after show(), so their colours are set here;
                // before show, getButton would return null.
                Button btnPos = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPos.setTextColor(Color.BLUE);

                Button btnNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                btnNeg.setTextColor(Color.RED);
            }
        });

    }
}
