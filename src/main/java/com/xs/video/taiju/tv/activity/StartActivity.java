/*
 * Runs the launch screen. Until the "isAccept" flag under "user_setting" is stored as true, it
 * shows an agreement dialog. Once initData runs, it fetches the API host lists, then app info, a
 * hotfix patch version and the price config, all through one AppRepository whose results return
 * through the ConfigView callbacks. A splash ad is dispatched either from the cached "kplist"
 * channel list as soon as the hosts arrive, or from the freshly saved channels in getAppInfo; with
 * no channels, MainActivity opens directly. jumpHandler is the fallback: its what-0 message opens
 * MainActivity, is posted 9 s after each resume and 2 s after the patch dialog closes, and is
 * cleared on pause, on destroy or when that dialog shows.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.umeng.analytics.AnalyticsConfig;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.ApiJxBean;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdConstants;
import unnamed.AdDispatcher;
import unnamed.AdManager;
import unnamed.AppApi;
import unnamed.AppConfig;
import unnamed.AppRepository;
import unnamed.AppUtils;
import unnamed.ApiUrls;
import unnamed.CenterDialog;
import unnamed.ConfigView;
import unnamed.LoadingDialog;
import unnamed.CacheManager;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.Md5Utils;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.DownloadTask;
import unnamed.NetworkDateHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import unnamed.PrefsUtils;
import unnamed.WebVideoSniffer;

public class StartActivity extends BaseActivity implements ConfigView {
    /**
     * Starts true and is set false the first time this screen pauses after initData; nothing in
     * this class sets it back to true.
     */
    public static boolean startActivity = true;
    @BindView(R.id.splashAdContainer) FrameLayout slp_ad;
    /**
     * Splash channel list read from the cache in getBaseUrlList. A non-empty value means the
     * splash ad was already dispatched from the cache, so getAppInfo returns before dispatching a
     * second one.
     */
    private List<String> kpList = new ArrayList<>();
    private TextView skipView;
    /**
     * Stays null until initData creates it, which is why onResume, onPause and onDestroy test it
     * before use.
     */
    private Handler jumpHandler;
    private LoadingDialog loadingDialog;
    /**
     * Single AppRepository created in initData; each network request on this screen goes through
     * it and reports back to this activity as the ConfigView.
     */
    private AppApi patchDownloader;
    private CenterDialog agreementDialog;
    private CenterDialog noAcceptDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the agreement dialog only when the accept flag is unset; an accepted user gets
        // checkPermissions from onStart instead.
        checkPatch();
    }

    @Override
    protected int getLayoutId() {
        // When the launcher brings an existing task forward, this new instance finishes at once
        // and returns 0 instead of a layout id, leaving the running screen on top.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            MyApplication.context.setTop();
            finish();
            return 0;
        }
        return R.layout.activity_start_layout;
    }

    private void checkPatch() {
        // "isAccept" defaults to false, so a fresh install or cleared preferences show the dialog.
        if (!PrefsUtils.getBoolean2(this, "user_setting", "isAccept", false)) {
            // Reuses a shared dialog layout. The close icon is hidden below and cancel and outside
            // touch are disabled, so the dialog can be left only through one of its two buttons.
            agreementDialog = new CenterDialog(true, this, R.layout.center_exit_item,
                    new int[]{R.id.center_cancel, R.id.center_ok,R.id.home_ad,R.id.ad_container,R.id.ad_native});
            if (agreementDialog != null) {
                agreementDialog.show();
                agreementDialog.setCancelable(false);
                agreementDialog.setCanceledOnTouchOutside(false);
                LinearLayout homeAdContainer = agreementDialog.findViewById(R.id.home_ad);
                LinearLayout pauseAdContainer = agreementDialog.findViewById(R.id.ad_container);
                RelativeLayout nativeAdContainer = agreementDialog.findViewById(R.id.ad_native);
                ImageView ivClose = agreementDialog.findViewById(R.id.iv_ad_close);
                FrameLayout flVideoAdContainer = agreementDialog.findViewById(R.id.fra_ad);
                ivClose.setVisibility(View.GONE);

                TextView title = agreementDialog.findViewById(R.id.ext_title);
                TextView content = agreementDialog.findViewById(R.id.ext_content);
                content.setVisibility(View.VISIBLE);
                content.setTextColor(Color.BLACK);
                // The two ClickableSpans below sit at fixed character offsets 44–50 and 51–57 of
                // this string resource. Any edit or translation of user_protocol must keep those
                // ranges on the intended words, and offsets past the string's end make setSpan
                // throw.
                SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.user_protocol));
                //设置部分文字颜色
                content.setMovementMethod(LinkMovementMethod.getInstance());
                // Opens ReliefActivity with a title and a bundled asset page; updateDrawState
                // draws the span in the home color and underlined so it reads as a link.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(StartActivity.this, ReliefActivity.class);
                        intent.putExtra("title", "服务协议");
                        intent.putExtra("url", "file:///android_asset/quanlishengming.html");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.home));
                        ds.setUnderlineText(true);
                    }
                };
                //设置部分文字点击事件

                style.setSpan(clickableSpan, 44, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Same as the first span, but for the second asset page and the second offset
                // range.
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(StartActivity.this, ReliefActivity.class);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", "file:///android_asset/yinsizhengce.html");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.home));
                        ds.setUnderlineText(true);
                    }
                };
                style.setSpan(clickableSpan1, 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setText(style);

                title.setText("用户协议与隐私保护");
                // The ids are swapped relative to the labels: center_cancel becomes the accept
                // button and center_ok the decline button.
                TextView agreement = agreementDialog.findViewById(R.id.center_cancel);
                agreement.setText("同意并继续");
                TextView noAccept = agreementDialog.findViewById(R.id.center_ok);
                noAccept.setText("不同意");
                // Accepting stores the flag before calling checkPermissions, so on later launches
                // checkPatch shows nothing and onStart calls checkPermissions directly.
                agreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreementDialog.dismiss();
                        PrefsUtils.putBoolean(StartActivity.this, "user_setting", "isAccept", true);
                        checkPermissions();
                    }
                });
                // Declining does not exit yet; it opens a second dialog that gives one more chance
                // to accept.
                noAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        agreementDialog.dismiss();
                        initLiveListDb();
                    }
                });
            }
        }
    }
    /**
     * Second-chance dialog, built like the first but with the no_accept text and no links.
     * Accepting here has the same effect as in checkPatch, while declining sets AppConfig.exiting
     * and ends the process with System.exit(0).
     */
    private void initLiveListDb() {
        noAcceptDialog = new CenterDialog(true, this, R.layout.center_exit_item,
                new int[]{R.id.center_cancel, R.id.center_ok,R.id.home_ad,R.id.ad_container,R.id.ad_native});
        if (noAcceptDialog != null) {
            noAcceptDialog.show();
            noAcceptDialog.setCancelable(false);
            noAcceptDialog.setCanceledOnTouchOutside(false);
            LinearLayout homeAdContainer = noAcceptDialog.findViewById(R.id.home_ad);
            LinearLayout pauseAdContainer = noAcceptDialog.findViewById(R.id.ad_container);
            RelativeLayout nativeAdContainer = noAcceptDialog.findViewById(R.id.ad_native);
            ImageView ivClose = noAcceptDialog.findViewById(R.id.iv_ad_close);
            FrameLayout flVideoAdContainer = noAcceptDialog.findViewById(R.id.fra_ad);
            ivClose.setVisibility(View.GONE);

            TextView title = noAcceptDialog.findViewById(R.id.ext_title);
            TextView content = noAcceptDialog.findViewById(R.id.ext_content);
            content.setVisibility(View.VISIBLE);
            content.setTextColor(Color.BLACK);
            content.setText(getResources().getString(R.string.no_accept));

            title.setText("用户协议与隐私保护");
            TextView agreement = noAcceptDialog.findViewById(R.id.center_cancel);
            agreement.setText("同意并继续");
            TextView noAccept = noAcceptDialog.findViewById(R.id.center_ok);
            noAccept.setText("不同意并退出");
            agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noAcceptDialog.dismiss();
                    PrefsUtils.putBoolean(StartActivity.this, "user_setting", "isAccept", true);
                    checkPermissions();
                }
            });
            noAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noAcceptDialog.dismiss();
                    AppConfig.exiting = true;
                    System.exit(0);
                }
            });
        }
    }

    @Override
    protected void initData() {
        // hasInit gates the ad and jump work in onResume and onPause, so nothing is scheduled
        // before this point.
        hasInit = true;
        skipView = findViewById(R.id.skip_view);
        // Posts true to MyApplication's initAppEvent each time initData runs.
        MyApplication.context.initAppEvent.postValue(true);
        // Any exception while showing the loading dialog is swallowed, so the host-list request
        // below still starts.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("正在选择加速通道...");
            loadingDialog.show();
        } catch (Exception e) {
        }

        NetworkDateHelper.getDateString();

        patchDownloader = new AppRepository(this);
        // Starts the request chain. Its getBaseUrlList callback dismisses the loading dialog and
        // then issues the app-info and config requests.
        patchDownloader.getBaseUrlList(this);
        // Only what 0 is handled, and it opens MainActivity. The handler is posted with delays
        // from onResume and cancelTinkerDialog, and is also passed to AdDispatcher.dispatchSplash.
        jumpHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    MainActivity.openActivity(StartActivity.this);
                }
            }
        };
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void showAd() {

    }

    @Override
    public void showTInkerDialog() {
        // Clears any pending jump so MainActivity does not open while the patch dialog is visible.
        if (jumpHandler != null) jumpHandler.removeCallbacksAndMessages(null);
        super.showTInkerDialog();
    }

    @Override
    public void cancelTinkerDialog() {
        super.cancelTinkerDialog();
        // Re-arms the jump 2 s after the dialog closes; jumpHandler is not null-checked here, so
        // initData must already have run.
        jumpHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume after initData reports to AdManager and arms a 9 s fallback jump. Because
        // onPause removes it, returning from another screen, such as a policy page, restarts the
        // full 9 s.
        if (hasInit) {
            AdManager.onSplashComplete(this, false);
            if (jumpHandler != null) {
                jumpHandler.sendEmptyMessageDelayed(0, 9000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasInit) {
            // Cleared on every pause after init, together with the pending jump and
            // AdManager.isActive.
            startActivity = false;
            if (jumpHandler != null) {
                jumpHandler.removeCallbacksAndMessages(null);
            }
            AdManager.isActive = false;
        }
    }

    @Override
    public void onDestroy() {
        // Removing messages first keeps a queued jump from opening MainActivity after this
        // activity is gone.
        if (jumpHandler != null) {
            jumpHandler.removeCallbacksAndMessages(null);
        }
        Logger.log("parseList", "stop");
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Requests the patch version from the rexiufu_api URL, using the UMENG_CHANNEL meta-data as
     * the channel, then saves the info. It then either leaves the cache-started splash alone,
     * dispatches the splash from AppConfig.splashChannels, or opens MainActivity at once. Any
     * exception, such as a null list in info, is swallowed.
     */
    @Override
    public void getAppInfo(AppInfo info) {
        try {
            Logger.log("getAppInfo","当前渠道："+AppUtils.getMetaData(this,"UMENG_CHANNEL"));
            patchDownloader.getTinkerVersion(this, info.getList().getRexiufu_api(), AppUtils.getMetaData(this, "UMENG_CHANNEL"));
            AppConfig.saveAppInfo(info, this);
            // A non-empty cached kpList means getBaseUrlList already dispatched the splash, so
            // returning here avoids starting it twice.
            if (kpList != null && kpList.size() > 0) {
                return;
            }
            // Dispatch starts at index 0 of AppConfig.splashChannels. An empty list means no
            // splash ad, so the timeout is cancelled and MainActivity opens immediately.
            if (AppConfig.splashChannels.size() > 0) {
                AdDispatcher.dispatchSplash(0, StartActivity.this, slp_ad, false, jumpHandler, null);
            } else {
                jumpHandler.removeCallbacksAndMessages(null);
                MainActivity.openActivity(StartActivity.this);
            }
        } catch (Exception e) {

        }
    }

    /**
     * For each URL in the bean's list, a WebVideoSniffer is created, added to
     * AppConfig.videoSniffers and loaded with auto-play on. Each sniffer releases itself once it
     * reports a found video URL, and a null bean does nothing.
     */
    public void getApiJx(ApiJxBean bean) {
        if (bean != null) {
            for (String pro : bean.getList()) {
                WebVideoSniffer sniffer = new WebVideoSniffer(this);
                AppConfig.videoSniffers.add(sniffer);
                sniffer.setIgnoredHosts(AppConfig.ignoredHosts);
                sniffer.setAutoPlay(true);
                sniffer.setFindVideoUrlListener(new WebVideoSniffer.FindVideoUrlListener() {
                    @Override
                    public void onVideoFound(String url, boolean hasAdProvider) {
                        sniffer.release();
                    }
                });
                sniffer.startLoad(pro, true);
            }

        }
    }

    @Override
    public void getForwardConfig(CashConfigBean bean) {
        // Stores the config in AppConfig.priceConfig; a null bean overwrites any earlier value.
        AppConfig.priceConfig = bean;
    }

    @Override
    public void getHomeData(HomeBean bean) {
    }

    /**
     * Requires a non-null bean whose getApp and getUser lists are both non-empty, since element 0
     * of each becomes the active host; an empty list throws IndexOutOfBoundsException. For
     * example, an app list [a, b] makes a the apiHost while the whole list stays in apiHosts.
     */
    @Override
    public void getBaseUrlList(BaseUrlListBean bean) {
        if (loadingDialog != null) loadingDialog.dismiss();

        ApiUrls.apiHosts = bean.getApp();
        ApiUrls.pendingUrls = bean.getUser();

        ApiUrls.apiHost = ApiUrls.apiHosts.get(0);
        ApiUrls.userApiHost = ApiUrls.pendingUrls.get(0);

        Logger.log("getBaseUrlList", ApiUrls.apiHost);

        // The cast checks only that the cached object is a List; the element types are not
        // checked.
        kpList = (List<String>) CacheManager.getInstance(this).getObject("kplist");
        // Cached AppInfo JSON is parsed into AppConfig.appInfo so app info is available before the
        // network reply; a malformed string throws and is ignored, leaving the previous value.
        String json = CacheManager.getInstance(this).getString("AppInfo_45");
        try {
            AppConfig.appInfo = new Gson().fromJson(json, AppInfo.class);
        } catch (Exception e) {

        }
        // The cached splash is dispatched only when the patch dialog from BaseActivity is absent
        // or hidden.
        if (tinkerDialog == null || !tinkerDialog.isShowing()) {
            if (kpList != null && kpList.size() > 0) {
                Logger.log("mKpList", kpList);
                AppConfig.splashChannels = kpList;
                AdDispatcher.dispatchSplash(0, StartActivity.this, slp_ad, false, jumpHandler, null);
            }
        }
        // Requested after the cached path has set kpList, so getAppInfo can tell whether the
        // splash was already dispatched.
        patchDownloader.getAppInfo(this, true);
        patchDownloader.getForwardConfig(this);
    }

    /**
     * Downloads a patch only when the stored version under "patch_ver" for the key "<channel>_<app
     * version>" is lower than the server version parsed as an int. For example, stored 3 and
     * server "5" downloads, while stored 5 skips. A non-numeric server version throws, and the
     * exception is ignored.
     */
    @Override
    public void getTinkerVersion(TinkerUpdateBean bean) {
        try {
        long ver = PrefsUtils.getLong2(MyApplication.context, "patch_ver",  AnalyticsConfig.getChannel(MyApplication.context)+"_"+MyApplication.version, 0);
        Logger.log("getTinkerVersion", bean.data.ver + "----" + ver);
        if (ver < Integer.parseInt(bean.data.ver)) {
                patchDownloader.applyTinkerUpdate(bean, new DownloadListener3() {
                    @Override public void connected(@NonNull DownloadTask task, int basicLength, long requestLength, long cacheLength) {
                    }
                    @Override public void progress(@NonNull DownloadTask task, long length, long cacheLength) {
                    }
                    @Override public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause info) {
                    }
                    // On completion, the server version and patch_txt go into AdConstants, and the
                    // file goes to Tinker only if its MD5 equals the server's md5 string, so a
                    // corrupted download is not installed.
                    @Override public void completed(@NonNull DownloadTask task) {
                        AdConstants.currentAdIndex = Integer.parseInt(bean.data.ver);
                        AdConstants.currentAdId = bean.data.patch_txt;
                        File file = task.getFile();
                        Logger.log("completed",file.getAbsolutePath()+"---md5="+Md5Utils.computeMd5(file));
                        // String.equals is case-sensitive, so the server's md5 must use the same
                        // hex case as Md5Utils.
                        if (file!=null&&Md5Utils.computeMd5(file).equals(bean.data.md5)) {
                            TinkerInstaller.onReceiveUpgradePatch(MyApplication.context, file.getAbsolutePath());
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
    @Override
    public void onError(Object error) {
        Logger.log("onError", error.toString() + "--");
    }

    /**
     * Back and home key events are consumed so the splash cannot be left by key; all other keys
     * use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * On later launches the flag is already true, so permission checking starts here instead of
     * from the dialog buttons.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PrefsUtils.getBoolean2(this, "user_setting", "isAccept", false)) {
            checkPermissions();
        }
    }
}
