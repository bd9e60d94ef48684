package com.xs.video.taiju.tv.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import unnamed.ChannelHub;
import unnamed.DataCallback;
import unnamed.FileOpener;
import unnamed.FileSizeFormatter;
import unnamed.Logger;
import unnamed.Md5Utils;
import unnamed.Mp4Info;
import unnamed.Mp4Listener;
import unnamed.Mp4Task;
import unnamed.PlayInfo;
import unnamed.PlayerHandle;

public class ClingUpnpService extends AndroidUpnpServiceImpl {

    private static final String LOG_TAG = SystemService.class.getSimpleName();
    private Binder binder;
    private PlayInfo helper = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ClingUpnpBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public class ClingUpnpBinder extends a {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }

        /**
         * Saves into the taijuwang/file folder on external storage, without overwriting an
         * existing file, with progress reported at most once every 1000 ms. The caller's md5
         * decides success.
         */
        public void downloadFile(String url, String surl, String fileName, DataCallback.ProgressCallback progressCallback, String md5) {
            String pathname = String.valueOf(Environment.getExternalStorageDirectory() + "/taijuwang/file/");
            Logger.log(LOG_TAG, "pathname:" + pathname);

            Mp4Task.DownloadTaskBuilder downloadBuilder = new Mp4Task.DownloadTaskBuilder(url, new File(pathname));
            downloadBuilder.setFileName(fileName) // 设置文件名称
                    .setCallbackInterval(1000)
                    .setOverwrite(false)
                    .build()
                    .start(new Mp4Listener() {
                        @Override
                        public void onInfo(@NonNull Mp4Task mp4Task, @NonNull Mp4Info mp4Info) {

                        }

                        @Override
                        public void onConnected(@NonNull Mp4Task mp4Task, int i, long l, long l1) {

                        }

                        @Override
                        public void onProgress(@NonNull Mp4Task mp4Task, long l, long l1) {
                            // Converts bytes to a percentage reported against a max of 100, e.g.
                            // 512 of 2048 bytes gives 25.0.
                            float value = (l / (float) l1) * 100;
                            Logger.log(LOG_TAG, "下载中:" + l + "/" + l1 + "---" + value);
                            progressCallback.onProgress(value, 100);
                        }

                        @Override
                        public void onStart(@NonNull Mp4Task mp4Task) {
                            showToast("下载任务开始");
                            Logger.log(LOG_TAG, "开始下载");
                        }

                        @Override
                        public void onComplete(@NonNull Mp4Task mp4Task) {
                            showToast("任务下载完成");
                            Logger.log(LOG_TAG, "下载完成");
                            File file = mp4Task.getFile();
                            String fileMd5 = Md5Utils.computeMd5(file);
                            Logger.log(LOG_TAG, "下载完成" + fileMd5);
                            // The match is an exact, case-sensitive string compare. A null
                            // expected md5 or a failed digest always ends in onFailure.
                            if (fileMd5 != null && fileMd5.equals(md5)) {
                                Intent intent = FileOpener.createOpenIntent(ClingUpnpService.this, file);
                                PendingIntent.getActivity(ClingUpnpService.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // Opens the finished file from the service context. Success is
                                // reported only after the open intent is started.
                                startActivity(intent);
                                progressCallback.onSuccess("下载完成");
                            } else {
                                progressCallback.onFailure("md5校验失败");
                            }
                        }

                        @Override
                        public void onPause(@NonNull Mp4Task mp4Task) {

                        }

                        @Override
                        public void onError(@NonNull Mp4Task mp4Task, @NonNull Exception e) {
                            Logger.log(LOG_TAG, "下载是失败" + e.getMessage());
                            // Deletes the whole download folder, not just this task's file, so
                            // other files saved there are lost too.
                            if (new File(pathname).exists()) {
                                FileSizeFormatter.delete(pathname);// 删除文件夹及其的东西
                            }
                            progressCallback.onFailure("下载失败");
                        }

                        @Override
                        public void onCancel(@NonNull Mp4Task mp4Task) {

                        }
                    });

        }

    }

    public PlayerHandle getUpnpRegistry() {
        return a.d();
    }

    public ChannelHub getUpnpControlPoint() {
        return a.b();
    }

    /**
     * Posts to the main looper so it can be called from any thread. A null text is logged and
     * skipped.
     */
    public void showToast(final String text) {
        if (text == null) {
            Log.e(LOG_TAG, "call method showToast, text is null.");
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ClingUpnpService.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
