/*
 * MainActivity is the app's main screen: five tabs switch among fragments inside one container,
 * and startup housekeeping runs alongside. initData registers the tab-selection broadcast
 * receiver, starts and binds the download service, and shows the user-agreement dialog until it
 * has been accepted. showAd runs startup work in a fixed order: the update check, then restoring
 * the saved user into AppConfig.userInfo, then cache cleanup, the daily-task reset and the
 * push-token upload. The last two only act when that saved user was restored. The first
 * network-change callback selects the home tab, guarded by the static isFirst flag. Mission-center
 * results come back through getMissionCenter, which stores sign-in and remaining-task counts under
 * the "day_task" preferences.
 */
package com.xs.video.taiju.tv.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.BayiUser;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.bean.PostModifyUserBean;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.bean.TaskInfoBean;
import com.xs.video.taiju.tv.fragment.FindFragment;
import com.xs.video.taiju.tv.fragment.HomeFragment;
import com.xs.video.taiju.tv.fragment.LiveFragment;
import com.xs.video.taiju.tv.fragment.UserFragment;
import com.xs.video.taiju.tv.fragment.VideosTrackFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;
import com.xs.video.taiju.tv.service.DownloadVideoTaskService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.vector.update_app.UpdateAppManager;
import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.HttpClientImpl;
import unnamed.CenterDialog;
import unnamed.FeedbackReporter;
import unnamed.MissionRepository;
import unnamed.PursuePresenter;
import unnamed.FileSizeFormatter;
import unnamed.ExternalStorageFinder;
import unnamed.GridUtils;
import unnamed.AppUtils;
import unnamed.PrefsUtils;
import unnamed.ToastUtils;
import unnamed.ActivityUtils;
import unnamed.AppConfig;
import unnamed.AesUtils;
import unnamed.MissionView;
import unnamed.PursueView;
import unnamed.CacheManager;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;

/**
 * Implements MissionView and PursueView so the presenters created in initData can call back into
 * this activity; only getMissionCenter does anything with its result.
 */
public class MainActivity extends BaseActivity implements MissionView, PursueView {
    /**
     * Target folder for APKs downloaded by the update check in initHttpConfig, built once from the
     * external storage root when the class loads.
     */
    public static final String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "taijuDownApp";
    @BindView(R.id.ldl_home)
    LoadDataLayout mLdlHome;
    @BindView(R.id.rl_show_layout)
    RelativeLayout rl_show_layout;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    /**
     * Written only by onNetChange: true after a Wi-Fi or mobile-data connection (and left true
     * when netStatus is false); false after a disconnect or an unknown type with netStatus true.
     */
    public static boolean isWifi = true;
    private HomeFragment homeFragment;
    private LiveFragment liveFragment;
    private VideosTrackFragment videosTrackFragment;
    private FindFragment findFragment;
    private UserFragment userFragment;
    /**
     * Static, so it keeps the last selected tab id across instances; every branch of the tab
     * listener sets it before it shows a fragment.
     */
    public static int mLastId;
    private Activity activity;
    private CenterDialog videosExitDialog;//视频退出提示框
    private SelectRadioReceiver selectRadioReceiver;
    /**
     * Null until onServiceConnected runs; binding is asynchronous, so it is not yet set when
     * initData returns.
     */
    private DownloadVideoTaskService.LocalBinder downloadBinder;
    /**
     * Used by initDownloadDb to ask for the mission center; the answer arrives in
     * getMissionCenter.
     */
    public MissionRepository mPresenter;
    private CenterDialog exitConfirmDialog;//退出提示框
    /**
     * Used by loadLoginUser to query the restored user's pursue list.
     */
    private PursuePresenter loginManager;
    private CenterDialog protocolDialog;//用户协议弹窗

    /**
     * Acts only when the top activity is one of the two startup screens; it starts MainActivity
     * and finishes the caller. From any other screen, or when the name is empty, the call does
     * nothing.
     */
    public static void openActivity(Activity activity) {
        String activityName = ActivityUtils.getTopActivityName(activity);
        if (!TextUtils.isEmpty(activityName) && (activityName.equals("com.xs.video.taiju.tv.activity.StartActivity") || activityName.equals("com.xs.video.taiju.tv.activity.StartAdShowActivity"))) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Registers the receiver, binds the loading layout, creates both presenters, starts the
     * download service and then checks for agreement consent. The receiver registered here is
     * unregistered in onDestroy, so the two must stay paired.
     */
    @Override
    protected void initData() {
        activity = this;
        selectRadioReceiver = new SelectRadioReceiver();
        IntentFilter filter = new IntentFilter("SELECT_RADIO_BTN");
        registerReceiver(selectRadioReceiver, filter);
        mLdlHome.setBindView(rl_show_layout);
        // The loading view stays up until showAd posts showContent 300 ms later.
        mLdlHome.showLoading();
        mPresenter = new MissionRepository(this);
        loginManager = new PursuePresenter(this);
        try {
            Intent intent = new Intent(this, DownloadVideoTaskService.class);
            // startService before bindService keeps the service running after this activity
            // unbinds in onDestroy, which a binding alone would not do. Any failure here is only
            // printed, so the activity carries on without the service.
            startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkPatch();
    }

    /**
     * Returns at once when "isAccept" in "user_setting" is true. Otherwise it builds a modal
     * agreement dialog whose text holds two tappable links.
     */
    private void checkPatch() {//未同意过时显示用户协议弹窗
        boolean isAccept = PrefsUtils.getBoolean2(this, "user_setting", "isAccept", false);
        if (isAccept) {
            return;
        }
        protocolDialog = new CenterDialog(true, this, R.layout.center_exit_item,
                new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
        if (protocolDialog != null) {
            protocolDialog.show();
            // Not cancelable by back or an outside touch, so the user has to press one of the two
            // buttons.
            protocolDialog.setCancelable(false);
            protocolDialog.setCanceledOnTouchOutside(false);
            LinearLayout adBase = protocolDialog.findViewById(R.id.home_ad);
            LinearLayout adContainerBase = protocolDialog.findViewById(R.id.ad_container);
            RelativeLayout adNativeBase = protocolDialog.findViewById(R.id.ad_native);
            ImageView ivAdColse = protocolDialog.findViewById(R.id.iv_ad_close);
            FrameLayout mAdContainer = protocolDialog.findViewById(R.id.fra_ad);
            // Hides the dialog layout's close icon so the dialog cannot be closed that way.
            ivAdColse.setVisibility(View.GONE);
            TextView title = protocolDialog.findViewById(R.id.ext_title);
            TextView content = protocolDialog.findViewById(R.id.ext_content);
            content.setVisibility(View.VISIBLE);
            content.setTextColor(Color.BLACK);
            SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.user_protocol));
            // LinkMovementMethod is needed for the TextView to pass taps to the ClickableSpans;
            // without it the links show but do not respond.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {//服务协议
                    Intent intent = new Intent(MainActivity.this, ReliefActivity.class);
                    intent.putExtra("title", "服务协议");
                    intent.putExtra("url", "file:///android_asset/quanlishengming.html");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Draws each link in the app's home colour, underlined, instead of the default
                    // link style.
                    ds.setColor(getResources().getColor(R.color.home));
                    ds.setUnderlineText(true);
                }
            };
            // Offsets index into the user_protocol string: start 45 inclusive, end 49 exclusive,
            // so characters 45 to 48 (four characters) become the service-agreement link. Changing
            // that string's text means moving these offsets, or the link covers the wrong words or
            // throws if the text gets shorter.
            builder.setSpan(clickableSpan1, 45, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {//隐私政策
                    Intent intent = new Intent(MainActivity.this, ReliefActivity.class);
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
            // Characters 52 to 55 of the same string become the privacy-policy link; the same rule
            // about keeping offsets and text in step applies.
            builder.setSpan(clickableSpan2, 52, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(builder);
            title.setText("用户协议与隐私保护");
            TextView btnCancel = protocolDialog.findViewById(R.id.center_cancel);
            // In this layout the center_cancel view carries the agree action and center_ok carries
            // the refuse action, so the labels are set to match.
            btnCancel.setText("同意并继续");
            TextView btnSure = protocolDialog.findViewById(R.id.center_ok);
            btnSure.setText("不同意");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocolDialog.dismiss();
                    // Persisting the flag makes checkPatch return early on every later launch;
                    // dismissing alone would show the dialog again next time.
                    PrefsUtils.putBoolean(MainActivity.this, "user_setting", "isAccept", true);
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    protocolDialog.dismiss();
                    // Refusing does not exit straight away; it opens the second confirmation built
                    // in initLiveListDb.
                    initLiveListDb();
                }
            });
        }
    }

    /**
     * Second chance after a refusal, built on the same layout and locked the same way. Agreeing
     * saves the same "isAccept" flag as the first dialog; refusing again ends the process.
     */
    private void initLiveListDb() {//拒绝协议后的二次确认弹窗

        exitConfirmDialog = new CenterDialog(true, this, R.layout.center_exit_item,
                new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
        if (exitConfirmDialog != null) {
            exitConfirmDialog.show();
            exitConfirmDialog.setCancelable(false);
            exitConfirmDialog.setCanceledOnTouchOutside(false);
            LinearLayout adBase = exitConfirmDialog.findViewById(R.id.home_ad);
            LinearLayout adContainerBase = exitConfirmDialog.findViewById(R.id.ad_container);
            RelativeLayout adNativeBase = exitConfirmDialog.findViewById(R.id.ad_native);
            ImageView ivAdColse = exitConfirmDialog.findViewById(R.id.iv_ad_close);
            FrameLayout mAdContainer = exitConfirmDialog.findViewById(R.id.fra_ad);
            ivAdColse.setVisibility(View.GONE);
            TextView title = exitConfirmDialog.findViewById(R.id.ext_title);
            TextView content = exitConfirmDialog.findViewById(R.id.ext_content);
            content.setVisibility(View.VISIBLE);
            content.setTextColor(Color.BLACK);
            content.setText(getResources().getString(R.string.no_accept));
            title.setText("用户协议与隐私保护");
            TextView btnCancel = exitConfirmDialog.findViewById(R.id.center_cancel);
            btnCancel.setText("同意并继续");
            TextView btnSure = exitConfirmDialog.findViewById(R.id.center_ok);
            btnSure.setText("不同意并退出");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitConfirmDialog.dismiss();
                    PrefsUtils.putBoolean(MainActivity.this, "user_setting", "isAccept", true);
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitConfirmDialog.dismiss();
                    // Both static flags are set before System.exit(0) stops the whole process, not
                    // just this activity.
                    isFirst = true;
                    AppConfig.isExit = true;
                    System.exit(0);
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each tab creates its fragment on first selection, adds it to rl_show_layout and shows it.
     * Later selections only call showFragment when that fragment is hidden, so selecting the
     * visible tab again changes nothing but mLastId.
     */
    @Override
    protected void initListener() {
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rb_home://首页
                        mLastId = R.id.rb_home;
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                            // pageName is set only on this lazy-creation path, before the fragment
                            // is added.
                            homeFragment.pageName = "首页";
                            addFragment(homeFragment);
                            showFragment(homeFragment);
                        } else {
                            if (homeFragment.isHidden()) {
                                showFragment(homeFragment);
                            }

                        }
                        break;

                    case R.id.rb_live://直播
                        mLastId = R.id.rb_live;
                        if (liveFragment == null) {
                            liveFragment = new LiveFragment();
                            liveFragment.pageName = "直播";
                            addFragment(liveFragment);
                            showFragment(liveFragment);
                        } else {
                            if (liveFragment.isHidden()) {
                                showFragment(liveFragment);
                            }
                        }
                        break;
                    case R.id.rb_sort://追剧
                        mLastId = R.id.rb_sort;
                        if (videosTrackFragment == null) {
                            videosTrackFragment = new VideosTrackFragment();
                            videosTrackFragment.pageName = "追剧";
                            addFragment(videosTrackFragment);
                            showFragment(videosTrackFragment);
                        } else {
                            if (videosTrackFragment.isHidden()) {
                                showFragment(videosTrackFragment);
                            }
                        }

                        break;
                    case R.id.rb_video:// 发现
                        mLastId = R.id.rb_video;
                        if (findFragment == null) {
                            findFragment = new FindFragment();
                            findFragment.pageName = "发现";
                            addFragment(findFragment);
                            showFragment(findFragment);
                        } else {
                            if (findFragment.isHidden()) {
                                showFragment(findFragment);
                            }
                        }
                        break;
                    case R.id.rb_user:// 我的
                        mLastId = R.id.rb_user;
                        if (userFragment == null) {
                            userFragment = new UserFragment();
                            userFragment.pageName = "我的";
                            addFragment(userFragment);
                            showFragment(userFragment);
                        } else {
                            if (userFragment.isHidden()) {
                                showFragment(userFragment);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Order matters: loadLoginUser fills AppConfig.userInfo, and both initDownloadDb and
     * initSeeListDb skip their server calls when it is still null. initVideoBaseInfoDb runs its
     * file deletion on its own thread, so it does not hold up the rest.
     */
    @Override
    protected void showAd() {
        initHttpConfig();
        loadLoginUser();
        initVideoBaseInfoDb();
        initDownloadDb();
        initSeeListDb();
        // The Handler is built on the calling thread's looper, so showContent runs there 300 ms
        // later whether or not any request has returned.
        Handler mHandler = new Handler();//网络没有请求回来之前显示加载图
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLdlHome.showContent();
            }
        }, 300);
    }

    //设备号变化时上传新的推送id
    private void initSeeListDb() {
        // Uploads the push id only when the current token is non-empty and differs from the saved
        // one. For example, saved "" and a new token gives an upload; equal tokens return early.
        final String deviceToken = MyApplication.context.mDeviceToken;
        String saveDeviceToken = PrefsUtils.getString2(this, "sp_user", "deviceToken", "");
        Logger.log("doModifyDeviceToken", deviceToken + "\n" + saveDeviceToken);
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        if (saveDeviceToken.equals(deviceToken)) {
            return;
        }
        Logger.log("doModifyDeviceToken", deviceToken);
        if (AppConfig.userInfo != null) {
            PostModifyUserBean bean = new PostModifyUserBean();
            bean.uid = AppConfig.userInfo.uid;
            bean.pushid = deviceToken;
            Logger.log("doModifyDeviceToken", new Gson().toJson(bean));
            // The request goes out only for a restored user; without one nothing is sent and
            // nothing is saved, so the compare runs again next launch.
            FeedbackReporter.postParams(ApiUrls.getEditUrl("pushid"), new Gson().toJson(bean), "data", new DialogCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    Logger.log("erro", e.getMessage());
                }

                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    Logger.log("sendcommentData", result);
                    JsonResponseBean2 jsonResponseBean = new Gson().fromJson(result, JsonResponseBean2.class);
                    if (jsonResponseBean != null && jsonResponseBean.code == 200) {
                        // The token is saved only on code 200. A failed or non-200 reply leaves
                        // the old value, so the upload is retried on the next launch.
                        PrefsUtils.putString(MainActivity.this, "sp_user", "deviceToken", deviceToken);
                    }
                }
            });
        }
    }

    //每天首次启动时重置每日任务记录
    private void initDownloadDb() {
        // The day key is today's date as eight digits (year, month, day). When that key is
        // missing, the whole "day_task" file is cleared, including the previous day's is_sign and
        // task_count, and then the new key is stored.
        Date date = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
        boolean is_day_task = PrefsUtils.getBoolean2(MyApplication.context, "day_task", format1.format(date), false);
        if (!is_day_task) {
            PrefsUtils.clearPrefs(MyApplication.context, "day_task");
            PrefsUtils.putBoolean(MyApplication.context, "day_task", format1.format(date), true);
            if (AppConfig.userInfo != null) {
                // Asked for only on the first run of the day and only with a restored user; the
                // reply is handled by getMissionCenter.
                mPresenter.loadMissionCenter(AppConfig.userInfo.uid);
            }
        }
    }

    //清理未完成的下载文件和图片缓存
    private void initVideoBaseInfoDb() {
        // Runs on a plain thread because it walks and deletes files. For every storage directory
        // with free space, it picks that volume's video folder and removes leftovers, then deletes
        // the whole image cache folder.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ExternalStorageFinder finder = new ExternalStorageFinder(MainActivity.this);
                    File[] dirs = finder.getStorageDirs();
                    for (int i = 0; i < dirs.length; i++) {
                        if (AppUtils.getAvailableSize(dirs[i].getAbsolutePath()) > 0) {//判断SD卡是否有可用空间
                            String filePath;
                            // Emulated primary storage keeps videos under the volume root. Other
                            // volumes on API 20 and above use the app-specific Android/data path,
                            // and older versions fall back to the root.
                            if (dirs[i].getAbsolutePath().contains("emulated")) {
                                filePath = dirs[i].getAbsolutePath() + "/taijuwang/video/";
                            } else {
                                if (Build.VERSION.SDK_INT >= 20) {
                                    filePath = dirs[i].getAbsolutePath() + "/Android/data/" + getPackageName() + "/files/taijuwang/video/";
                                } else {
                                    filePath = dirs[i].getAbsolutePath() + "/taijuwang/video/";
                                }
                            }
                            File file = new File(filePath);
                            if (file.exists()) {
                                // Any exception here, such as a null listing, is caught by the
                                // outer catch. It ends the sweep for all remaining volumes and
                                // also skips the image-cache deletion below.
                                File files[] = file.listFiles();
                                for (int j = 0; j < files.length; j++) {
                                    // The underscore test runs on the full absolute path, not just
                                    // the file name. Matching files are deleted; inside a
                                    // "tempDir" folder, matching entries are deleted as whole
                                    // folders.
                                    if (files[j].getAbsolutePath().contains("_")) {
                                        FileSizeFormatter.deleteFile(files[j].getAbsolutePath());
                                    } else if (files[j].getAbsolutePath().contains("tempDir")) {
                                        File files1[] = files[j].listFiles();
                                        for (int k = 0; k < files1.length; k++) {
                                            if (files1[k].getAbsolutePath().contains("_")) {
                                                FileSizeFormatter.deleteFolder(files1[k]);

                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // The image cache is removed in full on every launch, not only the partial
                    // files.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/image/");
                    FileSizeFormatter.deleteFolder(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * On connect it gives the service binder a reference to this activity. onServiceDisconnected
     * clears nothing, so downloadBinder keeps its last value.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadBinder = (DownloadVideoTaskService.LocalBinder) iBinder;
            downloadBinder.bindActivity(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    //读取本地保存的登录用户
    private void loadLoginUser() {
        // Reads the saved user file, AES-decrypts it with a fixed key string and parses it as a
        // BayiUser. On success the user becomes AppConfig.userInfo and their pursue list is
        // queried.
        File sdFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat");
        String data = FileSizeFormatter.readFile(sdFile.getAbsolutePath());
        String key = GridUtils.md5("SALT_PLACEHOLDER" + ApiUrls.getTodayDate()).
                substring(0, 16);
        if (!TextUtils.isEmpty(data)) {
            data = AesUtils.decrypt(data, "AES_KEY_16_BYTES");
            try {
                BayiUser bayiUser = new Gson().fromJson(data, BayiUser.class);
                // A null parse result counts as an expired login: the cached "mine_pursue_data"
                // entry and the saved file are both removed.
                if (bayiUser != null) {
                    AppConfig.userInfo = bayiUser;
                    loginManager.queryPursue(this, bayiUser.uid, true);
                    String cacheString = "";
                    if (bayiUser.isDeviceLogin) {
                        cacheString = "{\"devid\":\"" + bayiUser.devid + "\"}";
                    } else {
                        cacheString = "{\"phone\":\"" + bayiUser.phone + "\"," + "\"password\":\"" + bayiUser.password
                                + "\"}";
                    }
                } else {
                    Logger.logMessage("用户信息已过期");
                    CacheManager.get(getApplicationContext()).remove("mine_pursue_data");
                    FileSizeFormatter.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("JsonSyntaxException", e.getMessage());
                // Only exceptions whose message contains "JsonException" remove the cache entry
                // and the file. Any other failure is logged and leaves the file to be read again
                // next launch.
                if (e.getMessage() != null && e.getMessage().contains("JsonException")) {
                    Logger.logMessage("用户信息已过期");
                    CacheManager.get(getApplicationContext()).remove("mine_pursue_data");
                    FileSizeFormatter.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat");
                }

            }
        } else {
            // With no saved data there is no user, so the cached pursue list is dropped to keep
            // the user fragment from showing stale data.
            CacheManager.get(getApplicationContext()).remove("mine_pursue_data");
        }
    }

    /**
     * Called from the first network callback. It shows the home fragment, creating it if needed,
     * and checks the home button. The tab listener then finds home already visible and only
     * updates mLastId.
     */
    private void showHomeFragment() {
        //第一次启动时选中第0个tab
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            addFragment(homeFragment);
            showFragment(homeFragment);
        } else {

            showFragment(homeFragment);

        }
        rbHome.setChecked(true);
        // Clearing isFirst stops later network changes from forcing the home tab again.
        isFirst = false;
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state,
     * where commit() would throw.
     */
    public void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.rl_show_layout, fragment); // R.id.rl_show_layout是盛放fragment的父容器
        ft.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        // Unlike the add and show helpers, this uses commit(), which throws if the activity has
        // already saved its state.
        ft.commit();
    }

    /**
     * Hides every tab fragment created so far and shows the target, all in one transaction, so
     * exactly one tab is visible afterwards. For example, going from the user tab to live hides
     * all of them, sets the user tab's visible hint to false, shows live and sets its hint to
     * true.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (videosTrackFragment != null) {
            ft.hide(videosTrackFragment);
        }
        if (findFragment != null) {
            ft.hide(findFragment);
        }
        if (liveFragment != null) {
            ft.hide(liveFragment);
        }
        if (userFragment != null) {
            ft.hide(userFragment);
            userFragment.setUserVisibleHint(false);
        }
        ft.show(fragment);
        fragment.setUserVisibleHint(true);
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts the update check against the versions URL, passing the app version as the key and
     * path as the download folder. showIgnoreVersion lets the user skip a version.
     */
    private void initHttpConfig() {
        UpdateAppManager.Builder build = new UpdateAppManager.Builder();
        build.setActivity(this)
                .setTargetPath(path)
                .setAppKey(MyApplication.version)
                .setUpdateUrl(ApiUrls.getVersionsUrl())
                .setHttpManager(new HttpClientImpl())
                .showIgnoreVersion()
                .build()
                .update();
    }

    /**
     * Back never finishes the activity directly; it always asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showExitWarning();
    }

    /**
     * Lets a WebView go back through its history first; the exit dialog appears only when there is
     * no WebView or no history left.
     */
    public void haswebviw(WebView webView) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else
            showExitWarning();
    }

    /**
     * 退出时提示警告框
     */
    private void showExitWarning() {
        // A new dialog is built on every call; cancel only dismisses it, and confirm ends the
        // process.
        videosExitDialog = new CenterDialog(true, this, R.layout.videos_res_dialog_application_exit_warning,
                new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
        if (videosExitDialog != null) {
            videosExitDialog.show();
            TextView btnCancel = videosExitDialog.findViewById(R.id.center_cancel);
            TextView btnSure = videosExitDialog.findViewById(R.id.center_ok);
            LinearLayout adBase = videosExitDialog.findViewById(R.id.home_ad);
            LinearLayout adContainerBase = videosExitDialog.findViewById(R.id.ad_container);
            RelativeLayout adNativeBase = videosExitDialog.findViewById(R.id.ad_native);
            ImageView ivAdColse = videosExitDialog.findViewById(R.id.iv_ad_close);
            FrameLayout mAdContainer = videosExitDialog.findViewById(R.id.fra_ad);
            getWindowManager().getDefaultDisplay();
            ivAdColse.setVisibility(View.GONE);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videosExitDialog.dismiss();
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videosExitDialog.dismiss();
                    isFirst = true;
                    AppConfig.isExit = true;
                    System.exit(0);

                }
            });
        }
    }

    /**
     * netType 1 is Wi-Fi, 0 is mobile and -1 is a disconnect, each counting only when netStatus is
     * true. Trace: (0, true) sets isWifi true with a caution toast; (-1, true) sets false; (5,
     * true) sets false without a toast; any netStatus false keeps the true set at the top.
     */
    @Override
    public void onNetChange(int netType, boolean netStatus) {
        isWifi = true;
        if (netType == 1 && netStatus) {//wifi
            isWifi = true;
            ToastUtils.showShort("当前已连接wifi,请放心使用");
        } else if (netType == 0 && netStatus) {//移动数据
            isWifi = true;
            ToastUtils.showShort("当前是移动数据,请小心使用");
        } else if (netType == -1 && netStatus) {//网络断开
            isWifi = false;
            ToastUtils.showShort("当前无网络连接");
        } else if (netStatus) {
            isWifi = false;
        }
        // Whatever the network state, the first callback shows the home tab while isFirst is still
        // true.
        if (isFirst) {
            showHomeFragment();
        }

    }


    /**
     * Starts true, is cleared by showHomeFragment and is set back to true just before either exit
     * path ends the process.
     */
    public static boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Unbinds the service and unregisters the receiver registered in initData. The started service
     * is not stopped here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        unregisterReceiver(selectRadioReceiver);
    }


    /**
     * Repeats the day-key reset, then counts tasks with code 1 as done. A completed tid "1" sets
     * is_sign. Remaining tasks are stored as task_count: five tasks with two done stores 3. A null
     * list or task_list throws.
     */
    @Override
    public void getMissionCenter(TaskInfoBean taskInfoBean) {
        Logger.log("getMissionCenter", taskInfoBean);
        Date date = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");
        boolean is_day_task = PrefsUtils.getBoolean2(MyApplication.context, "day_task", format1.format(date), false);
        if (!is_day_task) {
            PrefsUtils.clearPrefs(MyApplication.context, "day_task");
            PrefsUtils.putBoolean(MyApplication.context, "day_task", format1.format(date), true);
        }
        List<TaskInfoBean.ListBean.TaskListBean> taskList = taskInfoBean.list.task_list;
        int task_ok_count = 0;
        for (int i = 0; i < taskList.size(); i++) {
            // code为1代表已完成
            if (taskList.get(i).code == 1) {
                task_ok_count = task_ok_count + 1;
                if (taskList.get(i).tid.equals("1")) {
                    PrefsUtils.putBoolean(MainActivity.this, "day_task", "is_sign", true);
                }
            } else if (taskList.get(i).tid.equals("2")) {//观看任务
                if (taskList.get(i).code != 1) {
                    long see_time = PrefsUtils.getLong2(MyApplication.context, "day_task", format1.format(date) + "_see_time", 0L);
                }
            }
        }
        PrefsUtils.putLong(MainActivity.this, "day_task", "task_count", (taskInfoBean.list.task_list.size() - task_ok_count));
    }

    /**
     * This callback and those below fill the MissionView and PursueView contracts and do nothing
     * in this activity.
     */
    @Override
    public void queryPursueVideo(PursueVideoBean pursueVideoBean) {

    }

    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean pursueVideoHomeBean) {

    }

    @Override
    public void taskComplete(String tid, List<TaskInfoBean.ListBean.QdlistBean> qdlistBean) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean pursueSchaduleBean) {

    }

    @Override
    public void onError(Object o) {

    }

    @Override
    public void addPursueVideo(PursueVideoBean.ListBean listBean) {

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean scheduleChannelBean) {

    }

    /**
     * Handles the "SELECT_RADIO_BTN" broadcast registered in initData. Checking rb_video makes the
     * tab listener create or show FindFragment, the same as tapping that tab.
     */
    class SelectRadioReceiver extends BroadcastReceiver {
        private SelectRadioReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("onReceive", intent);
            rgMain.check(R.id.rb_video);
        }
    }
}
