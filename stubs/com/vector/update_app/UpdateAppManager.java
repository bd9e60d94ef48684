// Stand-in for update-app's UpdateAppManager (+ Builder), which no registry serves: asks the
// version URL through the app's HttpManager, hands the parsed answer to the app's UpdateCallback,
// and on request shows a plain Android update dialog, downloads the APK into the target path
// through the same HttpManager (with a progress dialog) and opens the installer (request code 99).
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public class UpdateAppManager {

    public static final int REQ_CODE_INSTALL_APP = 99;
    private static final String PREFS = "update_app";
    private static final String KEY_IGNORED = "ignore_version";

    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final String mTargetPath;
    private final String mAppKey;
    private final boolean mShowIgnoreVersion;
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        this.mActivity = builder.activity;
        this.mHttpManager = builder.httpManager;
        this.mUpdateUrl = builder.updateUrl;
        this.mTargetPath = builder.targetPath;
        this.mAppKey = builder.appKey;
        this.mShowIgnoreVersion = builder.showIgnoreVersion;
    }

    /** Checks, and shows the update dialog when the answer names a new APK. */
    public void update() {
        checkNewApp(new UpdateCallback());
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mAppKey)) {
            params.put("appKey", mAppKey);
        }
        mHttpManager.asyncGet(mUpdateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                if (result == null) {
                    callback.noNewApp("empty answer");
                    return;
                }
                try {
                    mUpdateApp = callback.parseJson(result);
                } catch (Exception e) {
                    callback.noNewApp("bad answer: " + e.getMessage());
                    return;
                }
                if (mUpdateApp != null && mUpdateApp.isUpdate()) {
                    callback.hasNewApp(mUpdateApp, UpdateAppManager.this);
                } else {
                    callback.noNewApp("no new version");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        });
    }

    /**
     * The update dialog: version and log; a forced update cannot be dismissed. With
     * showIgnoreVersion() the user may skip this version, which is then not offered again.
     */
    public void showDialogFragment() {
        if (mUpdateApp == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final SharedPreferences prefs = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String newVersion = mUpdateApp.getNewVersion();
        if (mShowIgnoreVersion && newVersion != null && newVersion.equals(prefs.getString(KEY_IGNORED, null))) {
            return;
        }
        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(mUpdateApp.getTargetSize())) {
            message.append("新版本大小：").append(mUpdateApp.getTargetSize()).append("\n\n");
        }
        if (!TextUtils.isEmpty(mUpdateApp.getUpdateLog())) {
            message.append(mUpdateApp.getUpdateLog());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("是否升级到" + mUpdateApp.getNewVersion() + "版本？")
                .setMessage(message.toString())
                .setCancelable(!mUpdateApp.isConstraint())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!mUpdateApp.isConstraint()) {
            builder.setNegativeButton("取消", null);
            if (mShowIgnoreVersion) {
                builder.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putString(KEY_IGNORED, newVersion).apply();
                    }
                });
            }
        }
        builder.show();
    }

    /**
     * The answer's md5 is never compared, so an APK already in the target path is downloaded again
     * each time. The library instead installs an already downloaded APK whose md5 matches.
     */
    private void download() {
        String url = mUpdateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            fileName = "update.apk";
        }
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setTitle("正在下载");
        progressDialog.setCancelable(false);
        mHttpManager.download(url, mTargetPath, fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                progressDialog.show();
            }

            @Override
            public void onProgress(float progress, long total) {
                progressDialog.setProgress(Math.round(progress * 100));
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                Toast.makeText(mActivity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file) {
                progressDialog.dismiss();
                install(file);
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mActivity.startActivityForResult(intent, REQ_CODE_INSTALL_APP);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private String targetPath;
        private String appKey;
        private boolean showIgnoreVersion;

        /** Sent as the appKey parameter of the version check. */
        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder showIgnoreVersion() {
            this.showIgnoreVersion = true;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(@NonNull HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(@NonNull String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            this.targetPath = targetPath;
            return this;
        }

        /**
         * No required setting is checked here, so a missing activity, HttpManager or update URL
         * only fails later when it is used, unlike the library, whose build throws for them. An
         * empty target path falls back to the activity's cache directory.
         */
        public UpdateAppManager build() {
            if (TextUtils.isEmpty(targetPath) && activity != null) {
                targetPath = activity.getCacheDir().getAbsolutePath();
            }
            return new UpdateAppManager(this);
        }
    }
}
