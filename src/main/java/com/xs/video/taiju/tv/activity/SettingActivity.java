/*
 * A settings screen that shows and edits the app's stored preferences, the cache size, the version
 * label and links to two agreement pages. `onStart` reloads every shown value from the
 * "app_setting" preferences, the cache folder and the login file, so changes made elsewhere appear
 * whenever the screen returns. The two switches write their preference as soon as they are
 * toggled. Row clicks all go through one `onClick`, which opens `ItemSettingActivity`, opens the
 * user page, starts an update check, or opens a confirmation dialog for logout or cache clearing.
 * The cache dialog uses `cachePath`, which `onStart` fills, so it relies on `onStart` having run
 * first.
 */
package com.xs.video.taiju.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.suke.widget.SwitchButton;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;

import java.io.File;

import unnamed.CenterDialog;
import com.vector.update_app.UpdateAppManager;
import unnamed.HttpClientImpl;
import unnamed.ApiUrls;
import unnamed.FileSizeFormatter;
import unnamed.AppUtils;
import unnamed.PrefsUtils;
import unnamed.ToastUtils;
import unnamed.AppConfig;
import unnamed.ProgressDialogHelper;
import unnamed.CacheManager;
import unnamed.Logger;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateCallback;
import unnamed.FolderSizeUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.fl_login_back)
    ImageView mFlLoginBack;
    @BindView(R.id.iv_setting_arrow_myinfo)
            ImageView mIvSettingArrowMyinfo;
    @BindView(R.id.rl_setting_user)
            RelativeLayout mRlSettingUser;
    @BindView(R.id.rl_setting_download)
    RelativeLayout mRlSettingDownload;
    @BindView(R.id.iv_setting_arrow_cachedir)
    ImageView mIvSettingArrowCachedir;
    @BindView(R.id.iv_setting_arrow_thread)
    ImageView mIvSettingArrowThread;
    @BindView(R.id.rl_setting_thread)
    RelativeLayout mRlSettingThread;
    @BindView(R.id.iv_setting_arrow_clear_cache)//清除缓存右箭头
            ImageView mIvSettingArrowClearCache;
    @BindView(R.id.rl_setting_clear)
            RelativeLayout mRlSettingClear;
    @BindView(R.id.swicth_setting_download)//非wifi环境下载
            SwitchButton mSwicthSettingDownload;
    @BindView(R.id.swicth_setting_video)//非wifi环境播放
            SwitchButton mSwicthSettingVideo;
    @BindView(R.id.rl_setting_save_dir)
    RelativeLayout mRlSettingSaveDir;
    @BindView(R.id.tv_setting_save_dir)
    TextView mTvSettingSaveDir;
    @BindView(R.id.tv_setting_thread_count)
    TextView mTvSettingThreadCount;
    @BindView(R.id.tv_setting_cache)
            TextView mTvSettingCache;
    @BindView(R.id.iv_setting_arrow_clear_exit)
            ImageView mIvSettingArrowClearExit;
    @BindView(R.id.tv_setting_exit)//退出登录
            TextView mTvSettingExit;
    @BindView(R.id.rl_setting_exit)
    RelativeLayout mRlSettingExit;
    @BindView(R.id.tv_play_thread_count)//并发任务数
            TextView mTvPlayThreadCount;
    @BindView(R.id.rl_play_thread)//并发任务数
            RelativeLayout mRlPlayThread;
    @BindView(R.id.ll_check_update)
            LinearLayout mLlCheckUpdate;
    @BindView(R.id.tv_zhengce)
    TextView mTvZhengce;

    @Override
    protected int getLayoutId() {
        // The bound fields below must all exist in this layout, because the view binding fails on
        // any missing id.
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // The version name gets a "v" prefix, so a version name of "1.2.0" is shown as "v1.2.0".
        mTvVersion.setText("v" + AppUtils.getVersionName(this));
    }


    @Override
    protected void initListener() {

        // The rows listed here and the two rows registered after the switches share this
        // activity's `onClick`, which tells them apart by view id.
        mRlSettingSaveDir.setOnClickListener(this);
        mFlLoginBack.setOnClickListener(this);
        mRlSettingThread.setOnClickListener(this);
        mRlSettingExit.setOnClickListener(this);
        mRlSettingUser.setOnClickListener(this);
        mLlCheckUpdate.setOnClickListener(this);
        mSwicthSettingDownload.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Logger.log("isRight", isChecked);
                // The value is stored under the same file and key that `onStart` reads back, with
                // a default of false. Each state then sends a different broadcast action, so
                // listening components can react without reading preferences.
                PrefsUtils.putBoolean(SettingActivity.this, "app_setting", "allowNetDownload", isChecked);
                if (isChecked)
                    sendBroadcast(new Intent("xs.video.bayi.setting_allow_download"));
                else
                    sendBroadcast(new Intent("xs.video.bayi.setting_not_allow_download"));
            }
        });
        mSwicthSettingVideo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Logger.log("isRight", isChecked);
                // Unlike the download switch, this only stores the value and sends no broadcast.
                PrefsUtils.putBoolean(SettingActivity.this, "app_setting", "allowNetPlay", isChecked);
            }
        });
        mRlSettingClear.setOnClickListener(this);
        mRlPlayThread.setOnClickListener(this);
    }

    @Override
    protected void showAd() {


        // The builder holds the resource text so that clickable ranges can be placed on parts of
        // it.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.user_protocol_2));

        // Without `LinkMovementMethod`, the TextView would not pass touches to the
        // `ClickableSpan`s, and the links would not respond.
        mTvZhengce.setMovementMethod(LinkMovementMethod.getInstance());

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Both spans open `ReliefActivity` and pass a title and a local asset page as
                // extras. Only those two values differ between them.
                Intent intent = new Intent(SettingActivity.this, ReliefActivity.class);
                intent.putExtra("title", "服务协议");
                intent.putExtra("url", "file:///android_asset/quanlishengming.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // This replaces the default link styling, so both links are drawn in the `home`
                // colour and underlined.
                ds.setColor(getResources().getColor(R.color.home));
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SettingActivity.this, ReliefActivity.class);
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
        // The spans cover characters 0–4 and 7–11 (end exclusive) of the resource string. That
        // string must therefore be at least 11 characters long, or `setSpan` throws. Changing the
        // text also means moving these offsets.
        builder.setSpan(clickableSpan1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan2, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvZhengce.setText(builder);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty or missing value shows the default storage label instead of a directory name.
        String saveDir = PrefsUtils.getString2(this, "app_setting", "dirName", "");
        if (TextUtils.isEmpty(saveDir)) {
            mTvSettingSaveDir.setText("手机存储");
        } else {
            mTvSettingSaveDir.setText(saveDir);
        }

        String saveCount = PrefsUtils.getString2(this, "app_setting", "threadCount", "");
        if (TextUtils.isEmpty(saveCount)) {
            // The counts are stored as strings. With nothing stored, the defaults "8个" and "3个"
            // are shown; a stored "5" is shown as "5个".
            mTvSettingThreadCount.setText("8个");
        } else {
            mTvSettingThreadCount.setText(saveCount + "个");
        }

        String  playCount = PrefsUtils.getString2(this, "app_setting", "playCount", "");
        if (TextUtils.isEmpty(playCount)) {
            mTvPlayThreadCount.setText("3个");
        } else {
            mTvPlayThreadCount.setText(playCount + "个");
        }

        // Both switches default to off when nothing has been saved yet.
        boolean allowNetDownload = PrefsUtils.getBoolean2(this, "app_setting", "allowNetDownload", false);
        mSwicthSettingDownload.setChecked(allowNetDownload);

        boolean allowNetPlay = PrefsUtils.getBoolean2(this, "app_setting", "allowNetPlay", false);
        mSwicthSettingVideo.setChecked(allowNetPlay);
        try {
            // This also sets the field that the clear-cache dialog later deletes and measures.
            cachePath = "data/data/" + getPackageName() + "/cache";
            // If the size lookup throws, the cache label keeps its previous text.
            String cache = FolderSizeUtils.getFolderSize(new File(cachePath));
            mTvSettingCache.setText(cache);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // the logout row is only shown while the stored login file has content
        if (TextUtils.isEmpty(FileSizeFormatter.readText(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat"))) {
            mRlSettingExit.setVisibility(View.GONE);
        } else {
            mRlSettingExit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after `super.onCreate`. Until then, every `@BindView` field is null.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

        // One intent is built up front. Each row that needs it adds a different "tag" extra to the
        // same `ItemSettingActivity`; the back, logout, clear, user and update branches ignore it.
        Intent intent = new Intent(this, ItemSettingActivity.class);
        switch (v.getId()) {
            case R.id.rl_setting_save_dir:
                intent.putExtra("tag", "saveDir");
                startActivity(intent);
                break;
            case R.id.fl_login_back:
                finish();
                break;
            case R.id.rl_setting_thread:
                intent.putExtra("tag", "threadCount");
                startActivity(intent);
                break;
            case R.id.rl_play_thread:
                intent.putExtra("tag", "playThreadCount");
                startActivity(intent);
                break;
            // Logout happens only after the user confirms it in a dialog.
            case R.id.rl_setting_exit:
                initLiveListDb();
                break;
            case R.id.rl_setting_clear://清理缓存
                initSeeListDb();
                break;
            case R.id.rl_setting_user://用户信息
                // A null `AppConfig.userInfo` is treated as logged out, which blocks the user page
                // and shows a warning.
                if (AppConfig.userInfo != null) {
                    startActivity(new Intent(SettingActivity.this, UserInfoActivity.class));
                } else {
                    ToastUtils.showWarning("请先登录");
                }
                break;
            case R.id.ll_check_update://检查更新
                checkPatch();
                break;
        }
    }

    private void checkPatch() {
        // The builder takes the host activity, app key, download target path, version URL and HTTP
        // client. In the callback, `onBefore` and `onAfter` show and hide a progress dialog around
        // the check, and the other two callbacks show either the update dialog or a "latest
        // version" toast.
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setAppKey(MyApplication.version)
                .setTargetPath(MainActivity.path)
                .setUpdateUrl(ApiUrls.getVersionsUrl())
                .setHttpManager(new HttpClientImpl()).build()
                .checkNewApp(new UpdateCallback() {
            @Override
            public void hasNewApp(UpdateAppBean info, UpdateAppManager config) {
                config.showDialogFragment();
            }

            @Override
            public void onBefore() {
                ProgressDialogHelper.show(SettingActivity.this);
            }

            @Override
            public void onAfter() {
                ProgressDialogHelper.dismissForActivity(SettingActivity.this);
            }

            @Override
            public void noNewApp(String path) {
                ToastUtils.showMessage("已经是最新版本");
            }
        });
    }

    /**
     * Both confirmation dialogs share this field. Each open replaces it with a new instance, and
     * the button handlers dismiss whatever the field holds at click time.
     */
    private CenterDialog dialog;

    private void initLiveListDb() {
        // The same dialog layout serves both confirmations. Only this one replaces the title and
        // message text.
        dialog = new CenterDialog(true, this, R.layout.center_exit_item_setting);
        if (dialog != null) {
            dialog.show();
            TextView title = (TextView) dialog.findViewById(R.id.ext_title);
            title.setText("退出登录");
            TextView content = (TextView) dialog.findViewById(R.id.tv_ext_content);
            content.setText("确定退出登录吗？");
            // The view with id `center_cancel` runs the confirm action, and the one with id
            // `center_ok` only dismisses the dialog.
            TextView ok = (TextView) dialog.findViewById(R.id.center_cancel);
            TextView cancle = (TextView) dialog.findViewById(R.id.center_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Deleting the login file makes `onStart` hide the logout row the next time
                    // this screen starts. The in-memory user and the cached "mine_pursue_data"
                    // entry are cleared as well.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/taijuwang.dat");
                    if (file.exists()) {
                        FileSizeFormatter.deleteFile(file.getAbsolutePath());
                    }
                    AppConfig.userInfo = null;
                    CacheManager.get(getApplicationContext()).remove("mine_pursue_data");
                    ToastUtils.showMessage("退出成功");
                    // The thread pauses for 100 ms after the toast, and then the screen closes.
                    SystemClock.sleep(100);
                    finish();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Set in `onStart`, and read when the cache is cleared.
     */
    private String cachePath;

    private void initSeeListDb() {
        dialog = new CenterDialog(true, this, R.layout.center_exit_item_setting);
        if (dialog != null) {
            dialog.show();
            TextView ok = (TextView) dialog.findViewById(R.id.center_cancel);
            TextView cancle = (TextView) dialog.findViewById(R.id.center_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // After deleting, the folder size is measured again so the label shows the
                    // remaining size. The success toast appears only if that measurement does not
                    // throw.
                    FileSizeFormatter.deleteDir(cachePath);
                    try {
                        String cache = FolderSizeUtils.getFolderSize(new File(cachePath));
                        mTvSettingCache.setText(cache);
                        ToastUtils.showMessage("清理成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }
}
