/*
 * Full-screen splash-ad page that can be opened from any context in a new task. 300 ms after
 * initData it dispatches the splash into slp_ad together with the skip view. jumpHandler finishes
 * the activity on any message, with a 7 s timeout armed on each resume and cleared on pause, stop
 * and destroy. showAd reads the saved app info's rexiufu_api and, when it is set, requests the
 * patch version, which getTinkerVersion compares with the stored version before downloading and
 * verifying the patch.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.ApiJxBean;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;

import java.io.File;

import unnamed.AdConstants;
import unnamed.AdDispatcher;
import unnamed.AdManager;
import unnamed.AppApi;
import unnamed.AppConfig;
import unnamed.AppRepository;
import unnamed.AppUtils;
import unnamed.ConfigView;
import unnamed.Logger;
import unnamed.Md5Utils;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.DownloadTask;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import unnamed.PrefsUtils;

public class StartAdShowActivity extends BaseActivity implements ConfigView {
    private TextView skipView;
    private AppApi patchDownloader;
    @BindView(R.id.splashAdContainer) FrameLayout slp_ad;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application, start this
     * screen.
     */
    public static void openActivity(Context context) {
        Logger.log("StartAdShowActivity", "openActivity");
        Intent intent = new Intent(context, StartAdShowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called with 0, 0 before super.onCreate to suppress the enter animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        WindowManager wm = getWindowManager();

        Display display = wm.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int width = AppUtils.getScreenWidth(this);
        int height = AppUtils.getScreenHeight(this);
        // Forces portrait-shaped window dimensions, with the larger side as height; for example, a
        // 1920×1080 screen gives width 1080 and height 1920.
        if (width > height) {
            layoutParams.height = width;
            layoutParams.width = height;
        } else {
            layoutParams.height = height;
            layoutParams.width = width;
        }
        getWindow().setAttributes(layoutParams);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_layout;
    }

    @Override
    protected void initData() {
        skipView = findViewById(R.id.skip_view);
        // jumpHandler is a field initializer and is already set here. The 300 ms delay runs
        // jumpRunnable, which onStop, onPause and onDestroy remove if the screen goes away first.
        if (this.jumpHandler != null) {
            this.jumpHandler.postDelayed(this.jumpRunnable, 300);
        }
        patchDownloader = new AppRepository(this);
    }
    /**
     * Passing true and skipView sets this ad-show mode apart from StartActivity's call, which
     * passes false and null.
     */
    private Runnable jumpRunnable = new Runnable() {
        public void run() {

            AdDispatcher.dispatchSplash(0, StartAdShowActivity.this, slp_ad, true, jumpHandler,skipView);

        }
    };

    @Override
    protected void initListener() {

    }

    /**
     * Any exception, such as appInfo not being loaded yet, is swallowed, so missing config just
     * skips the patch check.
     */
    @Override
    protected void showAd() {
        try {
            if(!TextUtils.isEmpty(AppConfig.appInfo.getList().getRexiufu_api())) {
                patchDownloader.getTinkerVersion(StartAdShowActivity.this, AppConfig.appInfo.getList().getRexiufu_api(), AppUtils.getMetaData(this, "UMENG_CHANNEL"));
            }
        }catch (Exception e){

        }
    }


    @Override
    public void onStop() {
        super.onStop();
        this.jumpHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume arms a 7 s timeout that finishes the screen; because onPause removes it, the
        // time restarts after every pause.
        jumpHandler.sendEmptyMessageDelayed(0, 7*1000);
        // Reports with true for this ad-show mode, where StartActivity passes false.
        AdManager.onSplashComplete(this,true);

    }

    @Override
    public void onPause() {
        super.onPause();
        jumpHandler.removeCallbacksAndMessages(null);
        AdManager.isActive = false;
    }

    @Override
    public void onDestroy() {
        jumpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built with the no-arg constructor on the thread that constructs the activity, so it uses
     * that thread's looper; any message finishes the activity, whatever its what value.
     */
    private Handler jumpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };

    /**
     * Same version check as StartActivity, but the channel part of the key comes from the
     * UMENG_CHANNEL meta-data. On completion it also sets MyApplication.hasPatch whether or not
     * the MD5 matches, and stores the patch path in AdConstants.currentAdType only for a verified
     * file.
     */
    @Override
    public void getTinkerVersion(TinkerUpdateBean bean) {
        try {
        if(PrefsUtils.getLong2(MyApplication.context, "patch_ver", AppUtils.getMetaData(this, "UMENG_CHANNEL")+"_"+MyApplication.version, 0) <Integer.parseInt(bean.data.ver)) {
            patchDownloader.applyTinkerUpdate(bean, new DownloadListener3() {
                @Override public void connected(@NonNull DownloadTask task, int basicLength, long requestLength, long cacheLength) {
                }
                @Override public void progress(@NonNull DownloadTask task, long length, long cacheLength) {
                }
                @Override public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause info) {
                }
                @Override public void completed(@NonNull DownloadTask task) {
                    AdConstants.currentAdIndex = Integer.parseInt(bean.data.ver);
                    AdConstants.currentAdId = bean.data.patch_txt;
                    MyApplication.hasPatch =true;
                    File file = task.getFile();
                    if (file!=null&&Md5Utils.computeMd5(file).equals(bean.data.md5)) {
                        AdConstants.currentAdType = file.getAbsolutePath();
                        TinkerInstaller.onReceiveUpgradePatch(MyApplication.context,file.getAbsolutePath());
                    }
                }

                @Override public void warn(@NonNull DownloadTask task) {
                }

                @Override public void error(@NonNull DownloadTask task, @NonNull Exception e) {
                }
                @Override public void canceled(@NonNull DownloadTask task) {
                }
                @Override public void started(@NonNull DownloadTask task) {
                }
            });
        }

        }catch (Exception e){

        }
    }

    /**
     * Unlike StartActivity, this screen ignores the parse list.
     */
    public void getApiJx(ApiJxBean bean) {

    }

    @Override
    public void getAppInfo(AppInfo info) {

    }

    @Override
    public void onError(Object error) {

    }

    @Override
    public void getForwardConfig(CashConfigBean bean) {

    }

    @Override
    public void getHomeData(HomeBean bean) {

    }

    @Override
    public void getBaseUrlList(BaseUrlListBean bean) {

    }
    /**
     * Empty, so back does nothing while the ad is shown.
     */
    @Override
    public void onBackPressed() {
    }
}
