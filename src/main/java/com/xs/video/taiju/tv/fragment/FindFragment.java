/*
 * Shows a web page in a WebView and lets that page drive the download and install of an APK kept
 * at one fixed path on external storage. The page reports the expected MD5 through the JavaScript
 * bridge, which stores it in expectedMd5 and re-checks the stored file. Downloads started by the
 * page and clicks on the install button both go through downloadApk, which hands the transfer to
 * the bound ClingUpnpService. The install button, progress bar and percent text are switched by
 * refreshInstallState and by the download callbacks. A download can start only after the service
 * connection has delivered its binder, and the downloading flag stops a second one from starting
 * while one is running.
 */
package com.xs.video.taiju.tv.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.SearchActivity;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;
import com.xs.video.taiju.tv.service.ClingUpnpService;

import java.io.File;

import unnamed.ApkUtils;
import unnamed.DataCallback;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.Md5Utils;
import unnamed.Toaster;

/**
 * Views are injected by FindFragment_ViewBinding through ButterKnife.bind in onCreateView, and
 * they are nulled again in onDestroyView.
 */
public class FindFragment extends BaseFragment {



    @BindView(R.id.iv_header_back)
    RelativeLayout ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.ll_find)
    LinearLayout llFind;
    @BindView(R.id.lal_find)
    LoadDataLayout lalFind;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.pb_download)
    ProgressBar mPbDownload;
    @BindView(R.id.btn_start_install)
    Button mBtnStartInstall;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    Unbinder binding;
    /**
     * Empty until the page calls showMd5. It is compared with the MD5 of the stored file, so while
     * it is empty the check in onResume is skipped.
     */
    String expectedMd5 = "";
    /**
     * Set just before a download is handed to the service and cleared in onSuccess or onFailure.
     * While it is true, downloadApk only hides the install button and starts no other transfer.
     */
    private boolean downloading;
    /**
     * The last URL given to downloadApk while no download was running. It is kept so the install
     * button can restart the download after the file check fails.
     */
    private String apkUrl;
    /**
     * Null until onServiceConnected runs. Until then downloadApk returns without downloading.
     */
    private ClingUpnpService.ClingUpnpBinder upnpBinder;
    private ClingUpnpService upnpService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        binding = ButterKnife.bind(this, view);
        initViews();
        // Runs after initViews because the listeners below are attached to views that binding has
        // already filled in.
        resetState();
        return view;
    }

    private void resetState() {
        if (lalFind != null) {
            lalFind.setRefreshListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadContent();
                }
            });
        }
        if (mWebView != null) {
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Back is consumed only while the WebView has history. goBack runs on
                    // ACTION_DOWN, and the matching ACTION_UP also returns true, so the fragment
                    // keeps both halves of the key press.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            mWebView.goBack();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        // Installs when the stored file matches expectedMd5. Otherwise it deletes the file and
        // downloads it again from apkUrl. If there is no apkUrl yet, a click on a mismatched file
        // only deletes it.
        mBtnStartInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dir_address = Environment.getExternalStorageDirectory() + "/taijuwang/file/extend.apk";
                File file = new File(dir_address);
                String fileMD5 = Md5Utils.computeMd5(file);
                Logger.log("fileMD5", fileMD5);
                if (file.exists() && fileMD5.equals(expectedMd5)) {
                    Intent intent = ApkUtils.getInstallIntent(getActivity(), file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    FileUtils.deleteFile(dir_address);
                    if (!TextUtils.isEmpty(apkUrl)) {
                        downloadApk(apkUrl);
                        // The bar is reset to 0 out of 100 here. onProgress later replaces the max
                        // with the byte total.
                        mPbDownload.setProgress(0);
                        mPbDownload.setMax(100);
                    }
                }
            }
        });

    }

    private void initViews() {
        initWebView();
        ivHeaderBack.setVisibility(View.INVISIBLE);
        tvHeaderTitle.setText("发现");
        lalFind.setBindView(llFind);
        lalFind.showLoading();
        // The WebView is configured before loadContent loads the page, so the bridge and both
        // clients are in place for the first load.
        loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // There is nothing to compare until the page has supplied the expected MD5.
        if (TextUtils.isEmpty(expectedMd5)) return;

        refreshInstallState();
    }

    /**
     * There are three outcomes. A matching file shows the install button. A mismatched file shows
     * it as a retry button and deletes the file. No file hides both the button and the progress
     * bar.
     */
    private void refreshInstallState() {
        String dir_address = Environment.getExternalStorageDirectory() + "/taijuwang/file/extend.apk";
        File file = new File(dir_address);

        if (file.exists()) {
            String fileMD5 = Md5Utils.computeMd5(file);
            Logger.log("getFileMD5", fileMD5 + "md5=" + expectedMd5);
            if (fileMD5.equals(expectedMd5)) {
                //安装包已存在，能正常安装
                mBtnStartInstall.setVisibility(View.VISIBLE);
            } else {
                //安装包已存在，但是无法安装
                mBtnStartInstall.setVisibility(View.VISIBLE);
                mBtnStartInstall.setText("点击重试");
                FileUtils.deleteFile(dir_address);
            }
        } else {
            Logger.log("getFileMD5", "file not exit");
            //无安装包，不显示安装按钮
            mBtnStartInstall.setVisibility(View.GONE);
            mPbDownload.setVisibility(View.GONE);
        }
    }

    private void loadContent() {
        lalFind.showContent();
        // The host comes from the taiju.apiHost system property, falling back to the built-in
        // default, and /share/ is appended.
        mWebView.loadUrl(System.getProperty("taiju.apiHost", "http://video.example") + "/share/");
        Intent intent = new Intent(getActivity(), ClingUpnpService.class);
        // Starting the service as well as binding it keeps it running after unbindService in
        // onDestroyView, as Android's service lifecycle works. Each call, including a refresh from
        // lalFind, starts and binds again.
        getActivity().startService(intent);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWebView.clearHistory();
        mWebView.destroy();
        // unbindService throws IllegalArgumentException when the connection is not bound, and that
        // exception is swallowed here.
        try {
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {

        }

        // Views are unbound last, after the WebView calls above that still need mWebView.
        binding.unbind();
    }

    @OnClick(R.id.iv_header_search)
    public void onViewClicked() {
        SearchActivity.openSearchActivity(getActivity());
    }

    private void initWebView() {
        // Page script reaches JsBridge as the object named toApp, for example toApp.showMd5(md5).
        mWebView.addJavascriptInterface(new JsBridge(), "toApp");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                downloadApk(url);

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView instead of in an external browser.
                view.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * Installs the stored file at once when its MD5 matches. Otherwise it starts a service
     * download that is also given expectedMd5, and the callbacks then move the UI from the
     * progress display to an install or retry button.
     */
    private void downloadApk(String url) {
        String dir_address = Environment.getExternalStorageDirectory() + "/taijuwang/file/extend.apk";
        File file = new File(dir_address);
        String fileMD5 = Md5Utils.computeMd5(file);
        fileMD5 = Md5Utils.computeMd5(file);
            if (file.exists() && fileMD5.equals(expectedMd5)) {
                Toaster.showShort("下载完成，开始安装");
                Intent intent = ApkUtils.getInstallIntent(getActivity(), file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                //apk文件不存在或校验不符，下载apk
                if (!downloading) {
                    apkUrl = url;
                    // apkUrl is already recorded at this point, so a later button click can retry
                    // once the service is bound.
                    if (upnpBinder == null) return;
                    downloading=true;
                    upnpBinder.downloadFile(url, "丁香书院", "extend.apk", new DataCallback.ProgressCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            downloading=false;
                            // The callback can arrive after the view has been destroyed and
                            // unbinding has nulled these fields.
                            if (getActivity() == null || mBtnStartInstall == null) return;
                            mBtnStartInstall.setText("点击安装");
                            Intent intent = new Intent(getActivity(), ClingUpnpService.class);
                            ClingUpnpService service = upnpService;
                            Logger.log("下载成功");
                            getActivity().startService(intent);
                            mPbDownload.setVisibility(View.GONE);
                            mTvPercent.setVisibility(View.GONE);
                            mBtnStartInstall.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(Object error) {
                            Toaster.showShort("下载失败，请重试");
                            mBtnStartInstall.setVisibility(View.VISIBLE);
                            mBtnStartInstall.setText("点击重试");
                            downloading=false;

                            String dir_address = Environment.getExternalStorageDirectory() + "/taijuwang/file/extend.apk";
                            File file = new File(dir_address);
                            // A partial or failed file is removed so the next check does not treat
                            // it as the APK.
                            if (file.exists()){
                                FileUtils.deleteFile(dir_address);
                            }
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            downloading=true;
                            mBtnStartInstall.setVisibility(View.GONE);
                            mPbDownload.setMax((int) total);
                            mPbDownload.setProgress((int) progress);
                            // progress is a float, so the division is not truncated. For example,
                            // 512 of 2048 gives 0.25 × 100 = 25%.
                            mTvPercent.setText((int) (progress / total * 100) + "%");
                        }
                    }, expectedMd5);
                    // The progress UI is shown as soon as the transfer is handed off, before the
                    // first onProgress call arrives.
                    mPbDownload.setVisibility(View.VISIBLE);
                    mTvPercent.setVisibility(View.VISIBLE);
                    mBtnStartInstall.setVisibility(View.GONE);
                }else {
                    mBtnStartInstall.setVisibility(View.GONE);
                }
            }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service's onBind returning a ClingUpnpBinder.
            upnpBinder = (ClingUpnpService.ClingUpnpBinder) service;
            upnpService = upnpBinder.getService();
            Logger.log("ServiceConnection", "下载服务绑定成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    class JsBridge {
        @JavascriptInterface
        public void showMd5(final String md5) {
            expectedMd5 = md5;
            // JavaScript interface calls arrive on a WebView background thread, so the view
            // changes made in refreshInstallState are posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshInstallState();
                }
            });
        }
    }
}
