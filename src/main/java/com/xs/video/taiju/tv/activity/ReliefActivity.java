/*
 * Shows a page in a WebView, either the url passed in the intent or a bundled local page, and
 * manages fetching and installing an APK at a fixed path on external storage. Page JavaScript
 * pushes an expected MD5 through the "toApp" bridge, which stores it in md5 and refreshes the
 * install button from whatever file is on disk. A download started by the page or by the install
 * button goes through a binder from ClingUpnpService, which is bound only for http urls. The
 * downloading flag, pendingUrl and md5 are shared between the button, the WebView callbacks and
 * the download callbacks, and the file is installed only when its computed MD5 equals md5.
 */
package com.xs.video.taiju.tv.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.service.ClingUpnpService;

import java.io.File;

import unnamed.ApkUtils;
import unnamed.DataCallback;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.Md5Utils;
import unnamed.ToastUtils;

public class ReliefActivity extends BaseActivity {

    @BindView(R.id.iv_header_search)
    RelativeLayout ivHeaderSearch;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.web_relief)
    WebView webRelief;
    @BindView(R.id.pb_download)
    ProgressBar mPbDownload;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.btn_start_install)
    Button mBtnStartInstall;

    /**
     * Expected hash supplied by the page through showMd5; it stays empty until that call arrives.
     */
    String md5 = "";
    /**
     * True from the start of a download until onSuccess or onFailure, so a second request while it
     * is set only hides the button.
     */
    private boolean downloading;
    /**
     * Last url passed to downloadApk, reused when the install button finds the file on disk absent
     * or with a hash different from md5.
     */
    private String pendingUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relief;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        // Runs before showAd loads any page, so the JavaScript bridge, settings and clients are in
        // place for the first load.
        checkPatch();
        if (!TextUtils.isEmpty(title)) {
            tvHeaderTitle.setText(title);
        } else {
            tvHeaderTitle.setText("免责声明");
        }
        ivHeaderSearch.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initListener() {
        mBtnStartInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = Environment
                        .getExternalStorageDirectory()
                        + "/taijuwang/file/extend.apk";
                File filePro = new File(path);
                String fileMD5 = Md5Utils.computeMd5(filePro);
                Logger.log("fileMD5", fileMD5);
                // A missing or mismatched file is deleted and fetched again from pendingUrl, and
                // the bar is reset to 0 of 100 until onProgress reports real sizes. Nothing is
                // fetched if no download url has been seen yet.
                if (!filePro.exists() || !fileMD5.equals(md5)) {
                    FileUtils.deleteFile(path);
                    if(!TextUtils.isEmpty(pendingUrl)){
                        downloadApk(pendingUrl);
                        mPbDownload.setProgress(0);
                        mPbDownload.setMax(100);
                    }
                } else {
                    //直接安装
                    Intent intent = ApkUtils.getInstallIntent(ReliefActivity.this, filePro);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void showAd() {
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webRelief.loadUrl(url);
            Logger.log("加载协议", url);
            // The service is started and bound only for http urls; other pages leave upnpBinder
            // null, so downloadApk cannot start a transfer for them.
            if (url.startsWith("http")) {
                Intent intent1 = new Intent(this, ClingUpnpService.class);
                startService(intent1);
                bindService(intent1, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            webRelief.loadUrl("file:///android_asset/disclaimer.html");
        }
    }

    private ClingUpnpService.ClingUpnpBinder upnpBinder;
    private ClingUpnpService upnpService;
    /**
     * Supplies the binder used by downloadApk; upnpBinder stays null until this bind completes
     * asynchronously after showAd.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            upnpBinder = (ClingUpnpService.ClingUpnpBinder) service;
            upnpService = upnpBinder.getService();
            Logger.log("ServiceConnection", "下载服务绑定成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, since checkPatch and the title code use webRelief
        // and tvHeaderTitle.
        ButterKnife.bind(this);
        initData();
        showAd();

    }

    private void checkPatch() {
        // Exposes Md5JsBridge to page script under the name "toApp"; JavaScript is enabled below
        // so the page can call it.
        webRelief.addJavascriptInterface(new Md5JsBridge(), "toApp");
        webRelief.setVerticalScrollBarEnabled(false);
        webRelief.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webRelief.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webRelief.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download the page triggers is routed to downloadApk rather than handled by
                // the WebView.
                downloadApk(url);
            }
        });
        webRelief.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Order of checks: an existing file whose hash equals md5 is installed at once; otherwise a
     * running download only hides the button; otherwise the url is recorded and, when the binder
     * is present, a new transfer starts with md5 passed along and the progress views shown.
     */
    private void downloadApk(String url) {
        String path = Environment
                .getExternalStorageDirectory()
                + "/taijuwang/file/extend.apk";
        File apk = new File(path);
        Md5Utils.computeMd5(apk);
        String fileMD5 = Md5Utils.computeMd5(apk);
        if (apk.exists() && fileMD5.equals(md5)) {
            ToastUtils.showShort("下载完成，开始安装");
            //直接安装
            Intent intent = ApkUtils.getInstallIntent(ReliefActivity.this, apk);
            startActivity(intent);
            return;
        }

        if (downloading) {
            mBtnStartInstall.setVisibility(View.GONE);
            return;
        }
        downloading = true;
        pendingUrl = url;
        if (upnpBinder != null) {
            upnpBinder.downloadFile(url, "丁香书院", "extend.apk", new DataCallback.ProgressCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Hides the progress views and relabels the button, so the next press goes
                    // through the install branch in initListener.
                    downloading = false;
                    mBtnStartInstall.setText("点击安装");
                    Intent intent = new Intent(ReliefActivity.this, ClingUpnpService.class);
                    Logger.log("下载成功");
                    startService(intent);
                    mPbDownload.setVisibility(View.GONE);
                    mTvPercent.setVisibility(View.GONE);
                    mBtnStartInstall.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Object data) {
                    // Any partial file is removed so the next attempt starts clean, and the button
                    // comes back as a retry.
                    ToastUtils.showShort("下载失败，请重试");
                    mBtnStartInstall.setVisibility(View.VISIBLE);
                    mBtnStartInstall.setText("点击重试");
                    downloading = false;
                    String path = Environment
                            .getExternalStorageDirectory()
                            + "/taijuwang/file/extend.apk";
                    File file = new File(path);
                    if (file.exists()) {
                        FileUtils.deleteFile(path);
                    }
                }

                @Override
                public void onProgress(float progress, long max) {
                    downloading = true;
                    mBtnStartInstall.setVisibility(View.GONE);
                    mPbDownload.setMax((int) max);
                    mPbDownload.setProgress((int) progress);
                    // The percentage uses float division. For example, progress 512 of max 2048
                    // gives 0.25, times 100, shown as 25%.
                    mTvPercent.setText((int) (progress / max * 100) + "%");
                }
            }, md5);
            mPbDownload.setVisibility(View.VISIBLE);
            mTvPercent.setVisibility(View.VISIBLE);
            mBtnStartInstall.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the page supplies md5. A matching file shows the button for install, a mismatched
     * file is deleted and the button becomes a retry, and no file hides both the button and the
     * progress bar.
     */
    private void initLiveListDb() {
        String path = Environment
                .getExternalStorageDirectory()
                + "/taijuwang/file/extend.apk";
        File filePro = new File(path);
        if (filePro.exists()) {
            String fileMD5 = Md5Utils.computeMd5(filePro);
            Logger.log("getFileMD5", (fileMD5 + "md5=" + md5));

            if (fileMD5.equals(md5)) {
                mBtnStartInstall.setVisibility(View.VISIBLE);
            } else {
                mBtnStartInstall.setVisibility(View.VISIBLE);
                mBtnStartInstall.setText("点击重试");
                FileUtils.deleteFile(path);
            }
        } else {
            Logger.log("getFileMD5", "file not exit");
            mBtnStartInstall.setVisibility(View.GONE);
            mPbDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Methods marked with JavascriptInterface are called from page script on a thread that is not
     * the UI thread.
     */
    class Md5JsBridge {

        public Md5JsBridge() {
        }

        @JavascriptInterface
        public void showMd5(final String ms) {
            md5 = ms;
            // The view updates in initLiveListDb must run on the UI thread, so the call is posted
            // there; md5 is assigned first so the posted call sees the new value.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initLiveListDb();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService throws when the connection was never bound, as happens for non-http urls,
        // so that failure is caught and printed.
        try {
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
