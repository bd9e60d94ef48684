/*
 * Base screen that the app's activities extend. onCreate registers the activity with the
 * application, kills the process when the APK signature check fails in non-debuggable builds,
 * inflates and binds the subclass layout, and reads the network state. When the user_setting
 * isAccept flag is set, a storage-permission flow follows; however it ends, onPermissionsReady
 * opens four static DAO sessions shared by every activity and then calls the subclass hooks
 * initData, initListener and showAd in that order. The network receiver is registered in onResume
 * and unregistered in onPause, and onStart shows a restart prompt while MyApplication.hasPatch is
 * set.
 */
package com.xs.video.taiju.tv.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.video.greendao.gen.DownloadingBeanDao;
import com.video.greendao.gen.SeeListBeanDao;
import com.video.greendao.gen.VideoBaseInfoDao;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.utils.network.NetWorkStateReceiver;

import unnamed.DaoMaster;
import unnamed.DaoSession;
import unnamed.DeviceStateManager;
import unnamed.PermissionHelper;
import unnamed.DatabaseOpenHelper;
import unnamed.CenterDialog;
import unnamed.NonCancelableCenterDialog;
import unnamed.PermissionStateChecker;
import unnamed.DatabaseContext;
import unnamed.DeviceInfoUtils;
import unnamed.SignatureChecker;
import unnamed.PrefsUtils;
import unnamed.AdDispatcher;
import unnamed.AdConstants;
import unnamed.NetworkTypeUtils;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import unnamed.Logger;

public abstract class BaseActivity extends AppCompatActivity implements NetWorkStateReceiver.NetChangeListener {
    /**
     * The sessions are static, so there is one per database for every activity in the process.
     * Each stays null until its init method completes, and the static getters below return it as
     * it is.
     */
    private static DaoSession downloadDao;
    private static DaoSession videoBaseInfoDao;
    private static DaoSession seeListDao;
    private static DaoSession liveListDao;
    public Activity mActivity;
    /**
     * Holds the most recently created activity. onDestroy sets it to null only when it still
     * holds the activity being destroyed.
     */
    public static NetWorkStateReceiver.NetChangeListener evevt;
    private NetWorkStateReceiver netReceiver;
    public CenterDialog tinkerDialog;
    /**
     * Each flag is set before its database is opened. If the open throws, setUpDataBase clears the
     * flag of every session still null, so a later call retries it.
     */
    public static boolean setupDownloadDatabase = false;
    public static boolean setupVideoBaseInfoDatabase = false;
    public static boolean setupSeeListDatabase = false;
    public static boolean setupLiveListDatabase = false;
    /**
     * permissionTipsDialog asks the user to grant storage access; permissionHelperDialog leads to
     * the app settings after the user chose never to be asked. Before the tips dialog is shown, an
     * open helper dialog is dismissed.
     */
    private NonCancelableCenterDialog permissionTipsDialog, permissionHelperDialog;
    /**
     * Set when the tips dialog is shown and cleared only by onPermissionDenied, so the tips dialog
     * appears at most once per activity instance until a denial resets it.
     */
    private boolean permissionDialogShown;

    /**
     * Last network type from NetworkTypeUtils or NetWorkStateReceiver, as read by isNetConnect.
     */
    private int netState;
    /**
     * Read only by onPermissionsReady: while it is true, the database setup and subclass hooks are
     * skipped. This class never writes it.
     */
    public boolean hasInit;

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.context.addActivity(this);
        // Must come before setContentView below, because Android refuses window features requested
        // after content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.in_righttoleft, R.anim.admin_no);
        // Debuggable builds skip the signature comparison entirely.
        if (!SignatureChecker.isDebuggable(this)){
            //签名校验不通过则退出
            if (!new SignatureChecker(this, "20:7C:8B:F6:17:17:AB:CC:02:3D:63:3E:AB:70:39:F5:10:7D:4D:1A").isSignatureValid()){
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // A subclass that returns 0 gets no content view and no ButterKnife binding. Binding has
        // to follow setContentView because it looks up views in that layout.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        // setNavigationBarColor exists only from API 21, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //底部导航栏颜色
            window.setNavigationBarColor(getResources().getColor(R.color.white));
        }

        mActivity = this;
        //对当前网络状态进行判断
        inspectNet();
        evevt = this;
        // Database setup and the subclass hooks run only through the permission flow, so onCreate
        // starts them only when this preference is true.
        if (PrefsUtils.getBoolean(this, "user_setting", "isAccept", false)) {
            checkPermissions();
        }
    }

    /**
     * Shows a non-cancelable restart prompt after a patch has been loaded. Both buttons clear
     * MyApplication.hasPatch, so later activities stop prompting; "restart" relaunches the app and
     * "continue" calls the cancelTinkerDialog hook.
     */
    public void showTInkerDialog() {
        // An exception while building or showing the dialog is caught and ignored, so onStart
        // carries on without a prompt.
        try {
            if (!MyApplication.hasPatch) return;
            // Keeps onStart from stacking a second prompt over one that is still open.
            if (tinkerDialog != null && tinkerDialog.isShowing()) return;
            // Stores AdConstants.currentAdIndex in the "patch_ver" preferences under a key made of
            // the UMENG_CHANNEL meta-data, an underscore and the app version; for example, channel
            // "abc" and version "1.2" give the key "abc_1.2".
            PrefsUtils.put(MyApplication.context, "patch_ver", DeviceInfoUtils.getMetaData(BaseActivity.this, "UMENG_CHANNEL") + "_" + MyApplication.version, AdConstants.currentAdIndex);
            tinkerDialog = new CenterDialog(true, BaseActivity.this, R.layout.center_exit_item, new int[]{R.id.center_cancel, R.id.center_ok, R.id.home_ad, R.id.ad_container, R.id.ad_native});
            if (tinkerDialog != null) {
                tinkerDialog.show();
                tinkerDialog.setCancelable(false);
                tinkerDialog.setCanceledOnTouchOutside(false);
                ImageView iv_close = tinkerDialog.findViewById(R.id.iv_ad_close);
                // With the close icon hidden and cancel disabled, the user can only leave through
                // one of the two buttons.
                iv_close.setVisibility(View.GONE);
                TextView exit_title = tinkerDialog.findViewById(R.id.ext_title);
                TextView ext_content = tinkerDialog.findViewById(R.id.ext_content);
                ext_content.setVisibility(View.VISIBLE);
                ext_content.setTextColor(Color.BLACK);
                // Uses AdConstants.currentAdId as the message text and falls back to the fixed
                // update notice when it is empty.
                ext_content.setText(TextUtils.isEmpty(AdConstants.currentAdId) ? "检测到一项更新，重启生效！" : AdConstants.currentAdId);
                exit_title.setText("更新提示");
                TextView btn_cancel = tinkerDialog.findViewById(R.id.center_cancel);
                btn_cancel.setText("同意并重启");
                TextView btn_ok = tinkerDialog.findViewById(R.id.center_ok);
                btn_ok.setText("继续使用");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the flag before acting stops checkPatch from showing the prompt
                        // again in the next activity.
                        MyApplication.hasPatch = false;
                        tinkerDialog.dismiss();
                        //重启生效
                        restartApplication();
                    }
                });
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.hasPatch = false;
                        tinkerDialog.dismiss();
                        //暂不重启
                        cancelTinkerDialog();
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Called from onCreate so that netState holds a value before the receiver reports any change.
     */
    public boolean inspectNet() {
        this.netState = NetworkTypeUtils.getNetworkType(this);
        return isNetConnect();
    }

    public void restartApplication() {
        // The launch intent is started before the process is killed, so the app comes back in a
        // fresh process. NEW_TASK puts it in a new task, because every activity is finished next.
        final Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        MyApplication.context.finishActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    //用户选择继续使用而不重启时调用，子类可重写
    public void cancelTinkerDialog(){
    }

    @Override
    public void onStart() {
        super.onStart();
        checkPatch();

    }

    private void checkPatch() {
        // Runs on every onStart while a patch is pending, except in activities whose local class
        // name contains StartActivity or StartAdShowActivity.
        if (MyApplication.hasPatch && !getLocalClassName().contains("StartActivity") && !getLocalClassName().contains("StartAdShowActivity")) {
            showTInkerDialog();
        }
    }

    /**
     * Callback from NetWorkStateReceiver: it only updates netState, and subclasses may override it
     * to react to the change.
     */
    @Override
    public void onNetChange(int netMobile, boolean isConnected) {
        this.netState = netMobile;
        isNetConnect();
    }

    /**
     * 是否有网络
     */
    public boolean isNetConnect() {
        // Only the values 0 and 1 count as connected; for example, a netState of -1 or 2 returns
        // false.
        if (netState == 1) {
            return true;
        }
        if (netState == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // One receiver per activity, created on the first resume and reused after that. It is
        // registered again on each resume because onPause unregisters it.
        if (this.netReceiver == null) {
            this.netReceiver = new NetWorkStateReceiver();
        }
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.netReceiver, localIntentFilter);
        // The analytics page name comes from DeviceStateManager.pageNames, keyed by the local
        // class name, and falls back to the class name itself when there is no entry.
        MobclickAgent.onPageStart(DeviceStateManager.pageNames.get(this.getLocalClassName())==null?getLocalClassName():DeviceStateManager.pageNames.get(this.getLocalClassName()));
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, which always runs before a pause.
        unregisterReceiver(this.netReceiver);
        MobclickAgent.onPause(this);

    }

    /**
     * Opens each database at most once per process. The first exception skips the remaining opens,
     * and their getters return null until a later call opens them.
     */
    public void setUpDataBase(){
        // The databases open in a fixed order: download, video info, see list, live list. For
        // example, if opening video info throws, download keeps its flag as true, while see list
        // and live list were never tried and their flags stay false.
        try {
            if (!setupDownloadDatabase){
                initDownloadDb();
            }
            if (!setupVideoBaseInfoDatabase){
                initVideoBaseInfoDb();
            }
            if (!setupSeeListDatabase){
                initSeeListDb();
            }
            if (!setupLiveListDatabase){
                initLiveListDb();
            }
        }catch (Exception e){
            Logger.log("数据库初始化失败");
            setupDownloadDatabase = downloadDao != null;
            setupVideoBaseInfoDatabase = videoBaseInfoDao != null;
            setupSeeListDatabase = seeListDao != null;
            setupLiveListDatabase = liveListDao != null;
        }

    }

    /**
     * Unlike the other three databases, this one uses DaoMaster's own DevOpenHelper instead of
     * DatabaseOpenHelper with a DAO class.
     */
    private void initLiveListDb() {
        setupLiveListDatabase = true;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(new DatabaseContext(), "live_list.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        //2、第二步生成DaoSession管理
        DaoMaster daoMaster = new DaoMaster(db);
        liveListDao = daoMaster.createSession();
    }

    /**
     * Returns null until setUpDataBase has opened live_list.db.
     */
    public static DaoSession getLiveListSession() {
        return liveListDao;
    }

    /**
     * Same steps as the other databases: set the flag, open a writable database through
     * DatabaseOpenHelper with the file name and DAO class, then wrap it in a session. If
     * getWritableDatabase throws, the session stays null.
     */
    private void initSeeListDb() {
        setupSeeListDatabase = true;
        //1、第一步生成SQLiteOpenHelper子类的实例
        DatabaseOpenHelper helper = new DatabaseOpenHelper(new DatabaseContext(), "see_list.db", SeeListBeanDao.class, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        //2、第二步生成DaoSession管理
        DaoMaster daoMaster = new DaoMaster(db);
        seeListDao = daoMaster.createSession();

    }

    /**
     * Returns null until see_list.db has been opened.
     */
    public static DaoSession getSeeListDaoInstant() {
        return seeListDao;
    }

    private void initDownloadDb() {
        setupDownloadDatabase = true;
        //1、第一步生成SQLiteOpenHelper子类的实例
        DatabaseOpenHelper helper = new DatabaseOpenHelper(new DatabaseContext(), "download_bean.db", DownloadingBeanDao.class, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        //2、第二步生成DaoSession管理
        DaoMaster daoMaster = new DaoMaster(db);
        downloadDao = daoMaster.createSession();
    }

    /**
     * Returns null until download_bean.db has been opened.
     */
    public static DaoSession getDownloadDaoInstant() {
        return downloadDao;
    }
    private void initVideoBaseInfoDb() {
        setupVideoBaseInfoDatabase = true;
        //1、第一步生成SQLiteOpenHelper子类的实例
        DatabaseOpenHelper helper = new DatabaseOpenHelper(new DatabaseContext(), "video_base_info.db", VideoBaseInfoDao.class, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        //2、第二步生成DaoSession管理
        DaoMaster daoMaster = new DaoMaster(db);
        videoBaseInfoDao = daoMaster.createSession();
    }

    /**
     * Returns null until video_base_info.db has been opened.
     */
    public static DaoSession getVideoBaseInfoDaoInstant() {
        return videoBaseInfoDao;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
        if (evevt == this) evevt = null;
        // Passes this activity to AdDispatcher.resetActivities and removes it from the
        // application's activity list, matching addActivity in onCreate.
        AdDispatcher.resetActivities(this);
        MyApplication.context.removeActivity(this);
    }
    /**
     * Starts the storage-permission flow. It either hands over to PermissionHelper directly or
     * first shows the tips dialog, whose "open now" button makes the same request and whose
     * "never" button continues without one.
     */
    protected void checkPermissions() {
        if (this.permissionTipsDialog != null && permissionTipsDialog.isShowing()) {
            //防止弹窗多次创建
            return;
        }
        // && binds tighter than ||, so this tests denyPermission or (read and write both held).
        // For example, a first launch with neither permission granted and no earlier denial shows
        // the tips dialog instead.
        if (PrefsUtils.getBoolean(this, "setting", "denyPermission", false) ||
                DeviceInfoUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        DeviceInfoUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
            PermissionHelper.requestWithCheck(this);
        } else {
            // A new dialog is built on every call, but it is shown only while
            // permissionDialogShown is false.
            permissionTipsDialog = new NonCancelableCenterDialog(true, this, R.layout.permissions_opentips_dialog, new int[0]);
            if (!permissionDialogShown) {
                if (this.permissionHelperDialog != null && this.permissionHelperDialog.isShowing()) {
                    this.permissionHelperDialog.dismiss();
                }
                permissionTipsDialog.show();
                permissionDialogShown = true;
                TextView open_now_tv = this.permissionTipsDialog.findViewById(R.id.open_now_tv);
                TextView open_now_tv_never = this.permissionTipsDialog.findViewById(R.id.open_now_tv_never);
                open_now_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionTipsDialog.dismiss();
                        permissionTipsDialog = null;
                        //允许存储权限弹窗
                        PermissionHelper.requestWithCheck(BaseActivity.this);
                    }
                });
                open_now_tv_never.setOnClickListener(view->onNeverAskClicked(view));
            }
        }
    }

    /**
     * The end point of every branch of the permission flow: grant, denial and the never-ask
     * buttons all lead here. The hasPermission preference is therefore written even when access
     * was refused.
     */
    public void onPermissionsReady() {
        if (this.permissionHelperDialog != null && this.permissionHelperDialog.isShowing()) {
            this.permissionHelperDialog.dismiss();
        }
        PrefsUtils.put(this, "app_setting", "hasPermission", true);
        if (!hasInit) {
            // Databases are opened first so that subclass initData can use the static sessions.
            setUpDataBase();
            initData();
            initListener();
            showAd();
        }
    }

    /**
     * Recording the denial makes the next checkPermissions skip the tips dialog, and resetting
     * permissionDialogShown lets the tips dialog be shown again later. Startup continues without
     * the permissions.
     */
    public void onPermissionDenied() {
        Logger.log("已拒绝一个或以上权限");
        permissionDialogShown = false;
        PrefsUtils.put(this, "setting", "denyPermission", true);
        onPermissionsReady();
    }

    /**
     * Clears denyPermission so the next checkPermissions shows the tips dialog again. It then
     * either continues startup, if both permissions are now held, or offers the settings helper.
     */
    public void multiNeverAsk() {
        PrefsUtils.put(this, "setting", "denyPermission", false);
        permissionHelperDialog = new NonCancelableCenterDialog(false, this, R.layout.permissions_helper_dialog, new int[0]);
        if (PermissionUtils.hasSelfPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,})) {
            onPermissionsReady();
        } else {
            permissionHelperDialog.setCancelable(false);
            permissionHelperDialog.setCanceledOnTouchOutside(false);
            //弹窗
                boolean overNever = PermissionStateChecker.isNeverAsked(this);

            if (permissionHelperDialog != null && overNever) {
                permissionHelperDialog.show();
                TextView set_tv = permissionHelperDialog.findViewById(R.id.set_tv);
                TextView open_now_tv_never = permissionHelperDialog.findViewById(R.id.open_now_tv_never);
                set_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The helper stays open while the user is in settings, because this button
                        // does not dismiss it.
                        openAppSettings(BaseActivity.this);
                    }
                });
                open_now_tv_never.setOnClickListener(view->onNeverAskClicked(view));
            }
        }
    }
    /**
     * Continues startup without the permissions. The "never" buttons on both the tips dialog and
     * the helper dialog call it.
     */
    private void onNeverAskClicked(View view) {
        if (permissionTipsDialog != null) permissionTipsDialog.dismiss(); // null when the never-ask helper is the dialog shown
        permissionTipsDialog = null;
        //不再询问权限弹窗
        onPermissionsReady();
    }
    /**
     * Takes the pending request as callback. If a permission is missing and the tips dialog has
     * not been shown, the request waits for the "open now" button; if the dialog was already
     * shown, it proceeds at once. With both permissions held, startup continues directly.
     */
    public void requestStoragePermission(PermissionRequest callback) {
        if (!PermissionUtils.hasSelfPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,})) {
            if (!permissionDialogShown) {
                permissionTipsDialog = new NonCancelableCenterDialog(true, this, R.layout.permissions_opentips_dialog, new int[0]);
                Logger.log("权限提示弹窗",permissionTipsDialog.isShowing());
                if (this.permissionHelperDialog != null && this.permissionHelperDialog.isShowing()) {
                    this.permissionHelperDialog.dismiss();
                }
                permissionTipsDialog.show();
                permissionDialogShown = true;
                TextView open_now_tv = permissionTipsDialog.findViewById(R.id.open_now_tv);
                open_now_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionTipsDialog.dismiss();
                        permissionTipsDialog = null;
                        // Continues the pending permission request after the user accepts the
                        // tips.
                        callback.proceed();
                    }
                });
            } else {
                callback.proceed();
            }
        } else {
            onPermissionsReady();
        }
    }

    /**
     * The two branches together cover every SDK level. API 9 and later open the app's details page
     * through a package URI; older levels open the legacy InstalledAppDetails screen by class
     * name, with the package name as an extra.
     */
    private void openAppSettings(Context mContext) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                    getPackageName());
        }
        startActivity(localIntent);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to PermissionHelper after the framework
        // call.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Layout resource for setContentView; returning 0 skips both inflation and binding.
     */
    protected abstract int getLayoutId();

    /**
     * Called from onPermissionsReady after setUpDataBase, while hasInit is false.
     */
    protected abstract void initData();

    /**
     * Called right after initData.
     */
    protected abstract void initListener();

    /**
     * Called last, after initListener.
     */
    protected abstract void showAd();
}
