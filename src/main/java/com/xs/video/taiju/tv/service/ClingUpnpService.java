/*
 * Runs an Android UPnP service whose binder also offers a file download. A client binds, takes the
 * binder and calls downloadFile, which queues an okdownload task into a fixed folder on external
 * storage. Progress reaches the caller's callback as a percentage out of 100. On completion the
 * file's MD5 is compared with the expected value, and on a match an intent to open the file is
 * started. Toasts go through a main-looper handler so they run on the UI thread whichever thread
 * the download listener calls from.
 */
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

import org.fourthline.cling.controlpoint.ControlPoint;
import unnamed.DataCallback;
import unnamed.FileOpener;
import unnamed.FileSizeFormatter;
import unnamed.Logger;
import unnamed.Md5Utils;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.DownloadTask;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.registry.Registry;

public class ClingUpnpService extends AndroidUpnpServiceImpl {

    private static final String LOG_TAG = SystemService.class.getSimpleName();
    private Binder binder;
    private LocalDevice helper = null;
    /**
     * Tied to the main looper so showToast can be called from any thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        // onBind hands this one binder instance to every client.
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

    public class ClingUpnpBinder extends AndroidUpnpServiceImpl.Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }

        /**
         * Downloads url into the external-storage folder under fileName and reports through
         * progressCallback; md5 is the expected digest, compared by string equality with the
         * result of Md5Utils.computeMd5.
         */
        public void downloadFile(String url, String surl, String fileName, DataCallback.ProgressCallback progressCallback, String md5) {
            String pathname = String.valueOf(Environment.getExternalStorageDirectory() + "/taijuwang/file/");
            Logger.log(LOG_TAG, "pathname:" + pathname);

            // The File given here is the parent directory; the file's own name comes from
            // setFilename.
            DownloadTask.Builder downloadBuilder = new DownloadTask.Builder(url, new File(pathname));
            // Progress callbacks come at most once per second, and
            // setPassIfAlreadyCompleted(false) downloads a file that is already complete again
            // instead of finishing at once.
            downloadBuilder.setFilename(fileName) // 设置文件名称
                    .setMinIntervalMillisCallbackProcess(1000)
                    .setPassIfAlreadyCompleted(false)
                    .build()
                    .enqueue(new DownloadListener3() {
                        @Override
                        public void retry(@NonNull DownloadTask mp4Task, @NonNull ResumeFailedCause mp4Info) {

                        }

                        @Override
                        public void connected(@NonNull DownloadTask mp4Task, int i, long l, long l1) {

                        }

                        @Override
                        public void progress(@NonNull DownloadTask mp4Task, long l, long l1) {
                            // Bytes so far over total bytes, times 100: 25 MB of 100 MB gives
                            // 25.0, which is reported against a maximum of 100.
                            float value = (l / (float) l1) * 100;
                            Logger.log(LOG_TAG, "下载中:" + l + "/" + l1 + "---" + value);
                            progressCallback.onProgress(value, 100);
                        }

                        @Override
                        public void started(@NonNull DownloadTask mp4Task) {
                            showToast("下载任务开始");
                            Logger.log(LOG_TAG, "开始下载");
                        }

                        @Override
                        public void completed(@NonNull DownloadTask mp4Task) {
                            showToast("任务下载完成");
                            Logger.log(LOG_TAG, "下载完成");
                            File file = mp4Task.getFile();
                            String fileMd5 = Md5Utils.computeMd5(file);
                            Logger.log(LOG_TAG, "下载完成" + fileMd5);
                            // A null digest counts as a mismatch, the same as any differing value.
                            if (fileMd5 != null && fileMd5.equals(md5)) {
                                Intent intent = FileOpener.createOpenIntent(ClingUpnpService.this, file);
                                PendingIntent.getActivity(ClingUpnpService.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // The file is opened with the intent from FileOpener, and success
                                // is reported only after the activity start call returns.
                                startActivity(intent);
                                progressCallback.onSuccess("下载完成");
                            } else {
                                progressCallback.onFailure("md5校验失败");
                            }
                        }

                        @Override
                        public void warn(@NonNull DownloadTask mp4Task) {

                        }

                        @Override
                        public void error(@NonNull DownloadTask mp4Task, @NonNull Exception e) {
                            Logger.log(LOG_TAG, "下载是失败" + e.getMessage());
                            // The path passed is the download directory, not the task's own file.
                            if (new File(pathname).exists()) {
                                FileSizeFormatter.delete(pathname);// 删除文件夹及其的东西
                            }
                            progressCallback.onFailure("下载失败");
                        }

                        @Override
                        public void canceled(@NonNull DownloadTask mp4Task) {

                        }
                    });

        }

    }

    /**
     * Both getters read from upnpService, which the parent AndroidUpnpServiceImpl provides.
     */
    public Registry getUpnpRegistry() {
        return upnpService.getRegistry();
    }

    public ControlPoint getUpnpControlPoint() {
        return upnpService.getControlPoint();
    }

    /**
     * Null text is logged and dropped; any other text is shown as a short toast posted to the main
     * thread.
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
