/*
 * Runs video downloads in a bound, sticky Android service and mirrors each download's state into
 * DownloadingBean records through DownloadingBeanRepository. HLS tasks are kept in a map keyed by
 * task id, and the single MP4 task is kept in a field. Clients get a LocalBinder and call
 * bindActivity to supply the Activity that later calls pass to preferences, network checks and
 * DownloadResolver. Each start cancels running work and then dispatches on bean.type: m3u8 and mp4
 * go to their start methods, and any other type goes to the resolver. Download callbacks update
 * the record's string flags, the shared speed and currentBean. A 3-second poll loop persists
 * progress, redraws the foreground notification, switches source after slow periods and watches
 * storage, while NetworkConnectChangedReceiver pauses, marks net-cut or restarts records as
 * connectivity and the allow-download setting change.
 */
package com.xs.video.taiju.tv.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.DownloadingVideoActivity;
import com.xs.video.taiju.tv.bean.DownloadingBean;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.DownloadResolver;
import unnamed.DownloadingBeanRepository;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedbackReporter;
import unnamed.FileSizeFormatter;
import unnamed.FileSizeFormatter2;
import unnamed.GridUtils;
import unnamed.Logger;
import unnamed.M3u8Task;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.liulishuo.okdownload.DownloadTask;
import unnamed.NetworkTypeUtils;
import unnamed.NetworkUtil;
import unnamed.PrefsUtils;
import unnamed.ProgressCallback;
import unnamed.ToastUtils;
import unnamed.VideoParser;

/**
 * Service state is shared by the download callbacks, the binder, the network receiver and the poll
 * runnable, and all of them read and write the fields below. The bean flags are strings compared
 * with "true" and "false" rather than booleans.
 */
public class DownloadVideoTaskService extends Service {

    /**
     * The one MP4 task. It is replaced on each startMp4Download call and cancelled by the stop,
     * delete, resume and network paths.
     */
    private DownloadTask mp4Task;
    /**
     * Byte count from the previous MP4 progress callback. The difference to the next sofar value
     * is reported as speed.
     */
    private long mp4ByteCount;
    /**
     * Counts down on each positive progress delta, and a refreshAdapter event is posted only while
     * it stays above zero. It is reset to 2 on every start, so only the first positive delta posts
     * (2 to 1); the second (1 to 0) and later ones do not.
     */
    private int refreshCount = 2;
    /**
     * Downloaded total from the previous HLS byte report, used as the baseline for the next speed
     * delta.
     */
    private long lastProgress = 0;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private boolean downloading = false;  //标识当前是否在下载
    /**
     * The record the poll loop writes back on every tick. Callbacks and startTask set it, and each
     * poll replaces it with the first pending record it reads.
     */
    private DownloadingBean currentBean = new DownloadingBean();
    /**
     * Number of consecutive HLS byte reports with zero speed. Any positive delta resets it.
     */
    private int stallCount;
    /**
     * Number of 3-second poll ticks spent below 10240 speed units. Reaching 33 hands the record
     * back to the resolver for another source.
     */
    private int slowSpeedTicks = 0;
    private int resolveState = 0;
    /**
     * Title line that the poll loop and the completion handlers draw into the notification.
     */
    private String notificationText = "";
    /**
     * Latest transfer rate, shared by both download paths, the poll loop's notification text and
     * its slow-speed check.
     */
    private long speed;
    /**
     * Registered once in bindActivity and unregistered in onDestroy when present.
     */
    private NetworkConnectChangedReceiver networkReceiver;
    /**
     * Number of same-URL retries already made after errors. It is compared with retryLimit to
     * choose between retrying and switching source.
     */
    private int retryCount = 0;

    private long fileTotalSize;
    /**
     * Static, so other classes can read it. The receiver restarts downloads only on the first
     * connected broadcast after this was false.
     */
    public static boolean netConnected;
    /**
     * The first Activity passed to bindActivity; later binds keep it. It is used for preference
     * reads, network checks and DownloadResolver calls.
     */
    private Activity activity;
    /**
     * HLS tasks keyed by getTaskId(). startM3u8Download cancels and clears the earlier entries
     * before adding its own.
     */
    private HashMap<String, M3u8Task> m3u8Tasks = new HashMap<>();

    private int retryLimit = 1;// 重试N次
    /**
     * Total received bytes reported by TrafficStats when the service object is constructed.
     */
    public long startRxBytes = TrafficStats.getTotalRxBytes();
    /**
     * The no-argument Handler binds to the looper of the constructing thread. The poll loop and
     * the delayed temp-file deletions run on it.
     */
    private Handler handler = new Handler();
    private final int maxRetry = 2;
    /**
     * Task id of the first pending record seen on the previous poll tick.
     */
    private String lastTaskId = "";


    /**
     * Set to true when the poll loop hands a slow download to the resolver for another source. It
     * is public so other code can read it.
     */
    public boolean urlChanging = false;

    /**
     * Every bind returns a new LocalBinder, and each one acts on this same service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /**
     * Registers the low-importance channel_1, which is the id buildNotification assigns on Android
     * 8.0 and later. Creating an existing channel again is allowed by the platform.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        NotificationChannel channel = new NotificationChannel("channel_1", "channel_name_1", NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Starts the poll loop before fetching the NotificationManager. The posted runnable only runs
     * after onCreate returns on the same looper, so notificationManager and remoteViews are
     * already set by the first tick.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();

        if (handler != null && pollTask != null) {
            handler.post(pollTask);
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A single RemoteViews is reused by every notification build and updated in place by the
        // poll loop and the completion handlers.
        remoteViews = new RemoteViews(getPackageName(), R.layout.item_downloading_video_large);
    }


    /**
     * Starts an HLS download of downloadUrl for bean. It proceeds only when getNetworkType returns
     * nonzero or the allowNetDownload setting is on; otherwise it returns with nothing changed. A
     * non-numeric threadCount setting makes Integer.parseInt throw, and the exception propagates
     * through the throws clause to callers, which catch it and print it.
     */
    private void startM3u8Download(final DownloadingBean bean, String downloadUrl) throws Exception {

        // Resetting the counter to 2 lets the first positive byte delta of this download post one
        // adapter refresh.
        refreshCount = 2;
        int networkType = NetworkTypeUtils.getNetworkType(MyApplication.context);
        boolean hasPermissionDown = PrefsUtils.getBoolean2(MyApplication.context, "app_setting", "allowNetDownload", false);
        if (networkType != 0 || hasPermissionDown) {
            // Cancels and drops every earlier HLS task, so after the put below the map holds only
            // this download's task.
            Iterator<String> it = m3u8Tasks.keySet().iterator();
            while (it.hasNext()) {
                M3u8Task task = m3u8Tasks.get(it.next());
                task.cancel();
            }
            m3u8Tasks.clear();
            // The thread count comes from the threadCount setting, with both a missing value and a
            // blank value becoming 8.
            String sp_threadCount = PrefsUtils.getString2(activity, "app_setting", "threadCount", "8");
            if (TextUtils.isEmpty(sp_threadCount)) {
                sp_threadCount = "8";
            }
            String tag;
            // The tag uses position when cid is "1" and jid otherwise; for example, vid 57 at
            // position 3 gives the tag 57-3.
            if (bean.cid.equals("1")) {
                tag = bean.vid + "-" + bean.position;
            } else {
                tag = bean.vid + "-" + bean.jid;
            }
            // The tag, the thread count and the application's user agent are passed to the task's
            // constructor.
            final M3u8Task m3u8Task = new M3u8Task(tag, Integer.parseInt(sp_threadCount), MyApplication.context.getUA());

            m3u8Task.setResumable(false);

            m3u8Tasks.put(m3u8Task.getTaskId(), m3u8Task);

            // When no storage root is recorded, the playlist and segment directory are placed
            // under external storage, and that root is saved into resolveUrl for later path
            // building. Otherwise the stored root is used. Segments go under tempDir, in a folder
            // named by the task id.
            if (GridUtils.isBlank(bean.resolveUrl)) {
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                m3u8Task.setM3u8Path(dir + "/taijuwang/video/" + m3u8Task.getTaskId() + ".m3u8");
                m3u8Task.setTempDir(dir + "/taijuwang/video/tempDir/" + m3u8Task.getTaskId());
                bean.resolveUrl = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                m3u8Task.setM3u8Path(bean.resolveUrl + "/taijuwang/video/" + m3u8Task.getTaskId() + ".m3u8");
                m3u8Task.setTempDir(bean.resolveUrl + "taijuwang/video/tempDir/" + m3u8Task.getTaskId());
            }
            if (TextUtils.isEmpty(sp_threadCount)) {
                m3u8Task.setThreadCount(8);
            } else {
                m3u8Task.setThreadCount(Integer.parseInt(sp_threadCount));
            }

            // The task id is stored and persisted before start. This lets the callbacks below
            // match the bean to this task, and lets resumeTask and deleteTasks find the task in
            // the map.
            bean.taskId = m3u8Task.getTaskId();

            DownloadingBeanRepository.updateDownloading(bean);


            // The callbacks below change the bean flags and the service counters. Which transfer
            // event triggers each one is defined by M3u8Task, so each is described here by the
            // state it sets.
            m3u8Task.start(downloadUrl, new ProgressCallback() {
                // Applies only while bean.taskId still equals this task's id. progress holds the
                // segment index capped at totalTs - 1, and totalSize holds the segment count, so
                // the poll loop shows at most 99% from here. With totalTs 120 and curTs 120,
                // progress is 119 and the bar reads 99%.
                @Override
                public void onSegmentProgress(final long itemFileSize, final int totalTs, final int curTs) {
                    Logger.log("OndownloadCurTs", m3u8Task.getTaskId() + "下载中.....itemFileSize=" + itemFileSize + "\ttotalTs=" + totalTs + "\tcurTs=" + curTs + ":::" + lastProgress);
                    if (m3u8Task.getTaskId() != null && bean != null && bean.taskId != null) {
                        if (bean.taskId.equals(m3u8Task.getTaskId())) {
                            if (curTs >= totalTs) {
                                bean.progress = totalTs - 1;
                            } else {
                                bean.progress = curTs;
                            }
                            bean.totalSize = totalTs;
                            bean.taskId = m3u8Task.getTaskId();
                            // Handing the bean to currentBean lets the next poll tick persist the
                            // segment progress.
                            currentBean = bean;
                        }
                    }
                }

                @Override
                public void onStart() {
                    VideoParser.pidIndex = 0;
                    VideoParser.failCount = 0;

                    downloading = false;
                    bean.progress = bean.totalSize;
                    bean.isComplete = "true";
                    bean.isErro = "false";
                    bean.isPause = "false";
                    bean.isWaiting = "false";
                    bean.isDownload = "false";
                    bean.isResolve = "false";
                    bean.isNetCut = "false";

                    try {
                        Intent intent = new Intent("xs.video.bayi.deleteTask");
                        intent.putExtra("downloadBean", bean);
                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    bean.videoUrl = ("http://127.0.0.1:8080" + bean.resolveUrl + "taijuwang/video/" + m3u8Task.getTaskId() + ".m3u8").replace(" ", "%20");
                    DownloadingBeanRepository.updateDownloading(bean);
                    // Only the first paused record is started. The rest wait for a later
                    // completion or another trigger.
                    List<DownloadingBean> pausedDownloads = DownloadingBeanRepository.queryPausedDownloads();
                    if (pausedDownloads != null && pausedDownloads.size() > 0) {
                        LocalBinder localBinder = new LocalBinder();
                        DownloadResolver.startDownload(activity, pausedDownloads.get(0), localBinder);
                    }
                    // When nothing unfinished remains, the foreground state and notification 110
                    // are removed. Otherwise the shared RemoteViews shows the finished title at
                    // 100% with zero speed until the next poll tick redraws it.
                    List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
                    if (unfinishedDownloads.size() == 0) {
                        stopForeground(true);
                        notificationManager.cancel(110);
                    } else {

                        speed = 0;
                        notificationText = "\"" + bean.videoName + "\"" + "下载完成";
                        remoteViews.setTextViewText(R.id.tv_downloading_name, notificationText);
                        remoteViews.setTextViewText(R.id.tv_downloading_percent, "100%");
                        remoteViews.setTextViewText(R.id.tv_download_paus, FileSizeFormatter.format(speed) + "/s");
                        remoteViews.setProgressBar(R.id.pb_download, 100, 100, false);
                    }
                }

                // Derives speed from the growth of the downloaded total since the previous report,
                // divided by 3. For example, a previous total of 1,500,000 and a new total of
                // 3,000,000 give a delta of 1,500,000 and a speed of 500,000. A zero or negative
                // delta sets speed to 0.
                @Override
                public void onBytesDownloaded(final long downloaded) {
                    DownloadingBeanRepository.queryByKey(bean.getTaskId());
                    // This local copy of the new total shadows the field of the same name. The
                    // field is reached through DownloadVideoTaskService.this and is overwritten at
                    // the end.
                    long lastProgress = downloaded;
                    if (downloaded - DownloadVideoTaskService.this.lastProgress > 0) {
                        String lastProgressString = FileSizeFormatter2.getInstance().formatSize(downloaded - DownloadVideoTaskService.this.lastProgress) + "/s";
                        speed = (int) (downloaded - DownloadVideoTaskService.this.lastProgress) / 3;
                        refreshCount--;
                        if (refreshCount > 0) {
                            notifyAdapterRefresh();
                        }
                    } else {
                        speed = 0;
                    }
                    // Any positive delta resets the stall count. Five reports in a row with speed
                    // 0 bring it to 5, which exceeds 4 and pauses the task.
                    if (speed == 0) {
                        stallCount++;
                    } else {
                        stallCount = 0;
                    }
                    // Pause the task once it has stalled for several consecutive reports
                    if (stallCount > 4) {
                        m3u8Task.pause();
                    }
                    // The total is stored after the speed step, so the next report measures its
                    // delta from this one.
                    DownloadVideoTaskService.this.lastProgress = lastProgress;
                }


                // Marks the bean as downloading, persists it, builds the notification and promotes
                // the service to the foreground with id 110, then uploads download feedback.
                // Afterwards, every record returned by queryFlaggedDownloads is set back to
                // waiting; fileTotalSize is copied into totalSize for the bean and for those
                // records.
                @Override
                public void onFinish() {
                    downloading = true;
                    bean.taskId = m3u8Task.getTaskId();

                    bean.isComplete = "false";
                    bean.isWaiting = "false";
                    bean.isDownload = "true";
                    bean.isPause = "false";
                    bean.isErro = "false";
                    bean.totalSize = fileTotalSize;
                    bean.isResolve = "false";
                    bean.isNetCut = "false";
                    DownloadingBeanRepository.updateDownloading(bean);
                    notificationText = "正在下载 \"" + bean.videoName + "\"";
                    buildNotification();

                    // startForeground needs the builder that buildNotification has just created.
                    // Calling it before buildNotification would leave notificationBuilder unset on
                    // the first download.
                    startForeground(110, notificationBuilder.build());

                    FeedbackReporter.uploadDownloadFeedback();
                    List<DownloadingBean> downloadingBeans = DownloadingBeanRepository.queryFlaggedDownloads();
                    if (downloadingBeans != null && downloadingBeans.size() > 0) {
                        for (int i = 0; i < downloadingBeans.size(); i++) {
                            downloadingBeans.get(i).isComplete = "false";
                            downloadingBeans.get(i).isWaiting = "true";
                            downloadingBeans.get(i).isDownload = "false";
                            downloadingBeans.get(i).isPause = "false";
                            downloadingBeans.get(i).isErro = "false";
                            downloadingBeans.get(i).totalSize = fileTotalSize;
                            downloadingBeans.get(i).isResolve = "false";
                            downloadingBeans.get(i).isNetCut = "false";
                            DownloadingBeanRepository.updateDownloading(downloadingBeans.get(i));
                        }
                    }

                }

                // Checks free space first. Below 10000, it sets storageLow, pauses every
                // unfinished record and returns without any retry. Otherwise it saves the message
                // text after the first colon under the video name in the download_erro
                // preferences; for example, "IO:timeout" is stored as "ERRO:timeout". The error
                // then follows one of three branches.
                @Override
                public void onError(Throwable errorMsg) {
                    long space = AppUtils.getAvailableSpace(bean.resolveUrl);

                    Logger.log("sadasdadsatyuuui", errorMsg);
                    if (space < 10000) {
                        AppConfig.storageLow = true;
                        List<DownloadingBean> list = DownloadingBeanRepository.queryUnfinishedDownloads();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isComplete = "false";
                            list.get(i).isDownload = "false";
                            list.get(i).isErro = "false";
                            list.get(i).isPause = "true";
                            list.get(i).isWaiting = "false";
                            list.get(i).isResolve = "false";
                            list.get(i).isNetCut = "false";
                            DownloadingBeanRepository.updateDownloading(list.get(i));
                            ToastUtils.showShort("存储空间不足，请及时清理！");
                        }
                        return;
                    }
                    Logger.log("downloadingBeanonError", errorMsg.getMessage());
                    if (errorMsg != null && errorMsg.getMessage() != null && errorMsg.getMessage().contains(":")) {
                        PrefsUtils.putString(getApplicationContext(), "download_erro", bean.videoName, "ERRO:" + errorMsg.getMessage().substring(errorMsg.getMessage().indexOf(":") + 1));
                    }
                    Logger.log("errorMsg", errorMsg.toString());

                    downloading = false;

                    // A message containing "cancel" only zeroes the speed. The bean flags stay as
                    // set by whatever cancelled the task.
                    if (errorMsg.getMessage() != null && errorMsg.getMessage().contains("cancel")) {
                        speed = 0;
                    } else if (!NetworkUtil.isNetworkAvailable(activity)) {
                        bean.isComplete = "false";
                        bean.isDownload = "false";
                        bean.isErro = "false";
                        bean.isPause = "false";
                        bean.isResolve = "false";
                        bean.isWaiting = "false";
                        bean.isNetCut = "true";
                        DownloadingBeanRepository.updateDownloading(bean);

                    } else {
                        bean.isComplete = "false";
                        bean.isDownload = "false";
                        bean.isErro = "true";
                        bean.isPause = "false";
                        bean.isResolve = "false";
                        bean.isWaiting = "false";
                        bean.isNetCut = "false";
                        DownloadingBeanRepository.updateDownloading(bean);
                        EventBus.getDefault().post("downloadstate");
                        // Points the resolver at pid's position in pList, so a later resolve
                        // continues from that source. indexOf yields -1 when pid is absent.
                        if (bean.pid > 0 && bean.pList != null && bean.pList.size() > 0) {
                            VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                        }
                        // With retryLimit 1, the first failure (retryCount 0) restarts the same
                        // URL and raises retryCount to 1. The next failure finds 1 > 0, hands the
                        // bean to DownloadResolver for another source and resets retryCount to 0.
                        // failCount grows only for videoType "0".
                        if (retryCount > retryLimit - 1) {
                            if (bean.videoType != null && bean.videoType.equals("0")) {
                                VideoParser.failCount = VideoParser.failCount + 1;
                            }
                            Logger.log("deCount", VideoParser.failCount);
                            if (bean.pList != null && bean.pid > 0) {
                                VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                            }
                            Logger.log("downloadstate", "下载失败，换url" + VideoParser.pidIndex);
                            LocalBinder localBinder = new LocalBinder();
                            DownloadResolver.startDownload(activity, bean, localBinder);
                            retryCount = 0;
                        } else {
                            //播放卡主，自动重播
                            Logger.log("downloadingBeanpid", errorMsg.getMessage());
                            if (bean.pList != null && bean.pid > 0) {
                                VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                            }
                            Logger.log("downloadstate", "下载失败，自动重试" + VideoParser.pidIndex);
                            // A blank videoType becomes "0", so Integer.parseInt below always has
                            // a number to read.
                            if (TextUtils.isEmpty(bean.videoType)) {
                                bean.videoType = "0";
                            }
                            LocalBinder localBinder = new LocalBinder();

                            // The restart goes through startTask, which cancels the current tasks,
                            // rechecks the pending records and dispatches again on bean.type.
                            localBinder.startTask(downloadUrl, bean, Integer.parseInt(bean.videoType));
                            retryCount++;
                        }
                    }
                }

            });

        }

    }

    /**
     * Starts an MP4 download through OkDownload, gated by the same network check as the HLS path.
     * The file goes into taijuwang/video below the storage root and is named vid-position.mp4 when
     * cid is "1", otherwise vid-jid.mp4. The listener keeps the bean flags, the speed and the
     * foreground notification in step with the task.
     */
    private void startMp4Download(final DownloadingBean bean, final String downloadUrl) {
        refreshCount = 2;
        int networkType = NetworkTypeUtils.getNetworkType(MyApplication.context);
        boolean hasPermissionDown = PrefsUtils.getBoolean2(MyApplication.context, "app_setting", "allowNetDownload", false);
        if (networkType != 0 || hasPermissionDown) {

            String path = null;
            // A blank root is replaced by the external storage path and persisted, so that
            // completed() can build the file URI from resolveUrl.
            if (GridUtils.isBlank(bean.resolveUrl)) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
                bean.resolveUrl = path;
                DownloadingBeanRepository.updateDownloading(bean);
            } else {
                path = bean.resolveUrl;
            }
            String name = null;
            if (bean.cid.equals("1")) {
                String uri = path + "taijuwang/video/" + bean.vid + "-" + bean.position + ".mp4";
                name = bean.vid + "-" + bean.position + ".mp4";
            } else {
                String uri = path + "taijuwang/video/" + bean.vid + "-" + bean.jid + ".mp4";
                name = bean.vid + "-" + bean.jid + ".mp4";
            }

            // Progress callbacks are spaced at least 1000 ms apart, so the sofar difference
            // between them is used as bytes per interval. setPassIfAlreadyCompleted(false) makes
            // an already complete file download again instead of reporting completion at once.
            mp4Task = new DownloadTask.Builder(downloadUrl, new File(path + "taijuwang/video/")).setFilename(name).setMinIntervalMillisCallbackProcess(1000).setPassIfAlreadyCompleted(false).build();
            mp4Task.enqueue(new DownloadListener3() {
                // Sets taskId to the same vid-position or vid-jid form used for the file name.
                // deleteTasks relies on this when it compares taskId plus ".mp4" with the task's
                // file name. The callback then marks the bean downloading, persists it and goes to
                // the foreground with notification 110.
                @Override
                public void started(@NonNull DownloadTask task) {
                    Logger.log("mp4下载开始", "connected" + downloadUrl);

                    downloading = true;
                    if (bean.cid.equals("1")) {
                        bean.taskId = bean.vid + "-" + bean.position;
                    } else {
                        bean.taskId = bean.vid + "-" + bean.jid;
                    }

                    bean.isWaiting = "false";
                    bean.isPause = "false";
                    bean.isDownload = "true";
                    bean.isErro = "false";
                    bean.isComplete = "false";
                    bean.isResolve = "false";
                    bean.isNetCut = "false";
                    bean.totalSize = fileTotalSize;
                    DownloadingBeanRepository.updateDownloading(bean);

                    notificationText = "正在下载 \"" + bean.videoName + "\"";
                    buildNotification();
                    startForeground(110, notificationBuilder.build());

                    FeedbackReporter.uploadDownloadFeedback();
                }

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause info) {

                }

                @Override
                public void connected(@NonNull DownloadTask task, int responseCode, long contentLength, long totalLength) {

                }

                // Persists the progress in bytes on every callback and copies sofar and total into
                // currentBean for the poll loop's percentage. speed is sofar minus the previous
                // sofar: 4,000,000 after 3,000,000 gives 1,000,000, and no growth gives 0.
                @Override
                public void progress(@NonNull DownloadTask task, long sofar, long total) {
                    Logger.log("mp4", bean.videoName + "progress=" + sofar + "total=" + bean.totalSize);

                    bean.progress = sofar;

                    // currentBean is updated separately because the poll loop may already have
                    // replaced it with the record it read.
                    currentBean.progress = sofar;
                    currentBean.totalSize = total;
                    DownloadingBeanRepository.updateDownloading(bean);
                    if (sofar - mp4ByteCount > 0) {
                        speed = sofar - mp4ByteCount;

                        Logger.log("mp4", "sofar:" + sofar + "mp4ByteCount:" + mp4ByteCount + "speed:" + speed);
                        refreshCount--;
                        if (refreshCount > 0) {
                            notifyAdapterRefresh();
                        }

                    } else {
                        speed = 0;
                    }
                    mp4ByteCount = sofar;
                }

                @Override
                public void warn(@NonNull DownloadTask task) {

                }

                @Override
                public void canceled(@NonNull DownloadTask task) {

                }

                // Follows the same three-way handling as the HLS error path. A "cancel" message
                // only zeroes the speed, and a lost network marks the bean net-cut. Any other
                // error marks the bean failed, retries the same URL once, and on the next failure
                // switches source through DownloadResolver.
                @Override
                public void error(@NonNull DownloadTask task, @NonNull Exception e) {
                    Logger.log("mp4下载失败", e.getMessage());
                    downloading = false;
                    if (e.getMessage() != null && e.getMessage().contains("cancel")) {
                        speed = 0;
                    } else if (!NetworkUtil.isNetworkAvailable(activity)) {
                        bean.isComplete = "false";
                        bean.isDownload = "false";
                        bean.isErro = "false";
                        bean.isPause = "false";
                        bean.isResolve = "false";
                        bean.isWaiting = "false";
                        bean.isNetCut = "true";
                        DownloadingBeanRepository.updateDownloading(bean);
                    } else {
                        bean.isComplete = "false";
                        bean.isDownload = "false";
                        bean.isErro = "true";
                        bean.isPause = "false";
                        bean.isResolve = "false";
                        bean.isWaiting = "false";
                        bean.isNetCut = "false";
                        DownloadingBeanRepository.updateDownloading(bean);
                        EventBus.getDefault().post("downloadstate");
                        if (bean.pid > 0) {
                            VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                        }
                        if (retryCount > retryLimit - 1) {
                            if (bean.videoType != null && bean.videoType.equals("0")) {
                                VideoParser.failCount = VideoParser.failCount + 1;
                            }
                            Logger.log("deCount", VideoParser.failCount);
                            if (bean.pid > 0 && bean.pList != null && bean.pList.size() > 0) {
                                VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                            }
                            Logger.log("downloadstate", "下载失败，换url" + VideoParser.pidIndex);

                            LocalBinder localBinder = new LocalBinder();
                            DownloadResolver.startDownload(activity, bean, localBinder);
                            retryCount = 0;
                        } else {
                            //播放卡主，自动重播
                            Logger.log("downloadingBeanpid", bean.pid);
                            if (bean.pid > 0) {
                                VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                            }
                            Logger.log("downloadstate", "下载失败，自动重试" + VideoParser.pidIndex);

                            if (TextUtils.isEmpty(bean.videoType)) {
                                bean.videoType = "0";
                            }
                            LocalBinder localBinder = new LocalBinder();

                            localBinder.startTask(downloadUrl, bean, Integer.parseInt(bean.videoType));
                            retryCount++;
                        }
                    }
                }

                @Override
                public void completed(@NonNull DownloadTask task) {
                    VideoParser.pidIndex = 0;
                    VideoParser.failCount = 0;
                    downloading = false;
                    bean.isComplete = "true";
                    bean.isWaiting = "false";
                    bean.isPause = "false";
                    bean.isDownload = "false";
                    bean.isResolve = "false";
                    bean.isErro = "false";
                    bean.isNetCut = "false";
                    String uri = null;
                    if (bean.cid.equals("1")) {
                        uri = "file://" + bean.resolveUrl + "/taijuwang/video/" + bean.vid + "-" + bean.position + ".mp4";
                    } else {
                        uri = "file://" + bean.resolveUrl + "/taijuwang/video/" + bean.vid + "-" + bean.jid + ".mp4";
                    }
                    bean.videoUrl = uri.replace(" ", "%20");
                    bean.videoUrl.replace(" ", "%20");
                    currentBean = bean;
                    DownloadingBeanRepository.updateDownloading(bean);


                    // Broadcasts deleteTask carrying the finished bean, as the HLS completion path
                    // does.
                    Intent intent = new Intent("xs.video.bayi.deleteTask");
                    intent.putExtra("downloadBean", bean);
                    sendBroadcast(intent);


                    List<DownloadingBean> pausedDownloads = DownloadingBeanRepository.queryPausedDownloads();
                    if (pausedDownloads != null && pausedDownloads.size() > 0) {
                        LocalBinder localBinder = new LocalBinder();
                        DownloadResolver.startDownload(activity, pausedDownloads.get(0), localBinder);
                    }
                    List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
                    if (unfinishedDownloads.size() == 0) {
                        stopForeground(true);
                        notificationManager.cancel(110);
                    } else {

                        speed = 0;
                        notificationText = "\"" + bean.videoName + "\"" + "下载完成";
                        remoteViews.setTextViewText(R.id.tv_downloading_name, notificationText);
                        remoteViews.setTextViewText(R.id.tv_downloading_percent, "100%");
                        remoteViews.setTextViewText(R.id.tv_download_paus, FileSizeFormatter.format(speed) + "/s");
                        remoteViews.setProgressBar(R.id.pb_download, 100, 100, false);
                        buildNotification();

                        startForeground(110, notificationBuilder.build());
                    }

                }
            });

        }


    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Clears the handler queue, which stops the poll loop and any pending temp-file deletion, then
     * records every unfinished download as paused. Running tasks are cancelled only when
     * unfinished records exist. The receiver is unregistered only if bindActivity registered it.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        notificationManager.cancel(110);
        Logger.log("servicestate", "服务destroy");

        List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
        if (unfinishedDownloads.size() > 0) {
            for (int i = 0; i < unfinishedDownloads.size(); i++) {
                unfinishedDownloads.get(i).isPause = "true";
                unfinishedDownloads.get(i).isComplete = "false";
                unfinishedDownloads.get(i).isDownload = "false";
                unfinishedDownloads.get(i).isErro = "false";
                unfinishedDownloads.get(i).isResolve = "false";
                unfinishedDownloads.get(i).isWaiting = "false";
                unfinishedDownloads.get(i).isNetCut = "false";
                DownloadingBeanRepository.updateDownloading(unfinishedDownloads.get(i));
            }
            if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                Iterator<String> it = m3u8Tasks.keySet().iterator();
                while (it.hasNext()) {
                    M3u8Task task = m3u8Tasks.get(it.next());
                    task.cancel();
                }
            }
            if (mp4Task != null) {
                mp4Task.cancel();
            }
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The incoming intent
     * is not read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    /**
     * The client-facing API. Each instance is an inner object of this service, so a new
     * LocalBinder() created inside a callback reaches the same state as the one returned from
     * onBind.
     */
    public class LocalBinder extends Binder {
        /**
         * Only the first binding, made while activity is still null, takes effect. It stores the
         * Activity and registers the receiver for Wi-Fi state, connectivity changes and the two
         * allow-download setting broadcasts. Later calls return the service without registering
         * again, so the receiver is never registered twice.
         */
        public DownloadVideoTaskService bindActivity(Activity activity1) {
            if (activity == null) {
                activity = activity1;
                IntentFilter mFilter = new IntentFilter();
                mFilter.addAction("android.net.wifi.STATE_CHANGE");
                mFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mFilter.addAction("xs.video.bayi.setting_allow_download");
                mFilter.addAction("xs.video.bayi.setting_not_allow_download");
                networkReceiver = new NetworkConnectChangedReceiver();
                registerReceiver(networkReceiver, mFilter);
            }
            return DownloadVideoTaskService.this;
        }


        /**
         * Toggles one record. It cancels the record's running task if there is one, marks the
         * record paused when it has beanRunning's video name and waiting otherwise, and persists
         * it. If the pending query then returns an empty list, it starts the next work: the first
         * paused record when bean was the running one; otherwise a paused beanRunning itself, a
         * failed beanRunning through the resolver, or else the first paused record.
         */
        public void resumeTask(String key, DownloadingBean bean, DownloadingBean beanRunning) {
            Logger.log("ssssrtuppii", downloading);
            if (bean.type != null && bean.type.equals("m3u8")) {
                // HLS tasks are looked up by taskId in the map. MP4 cancellation instead requires
                // taskId to equal key, because mp4Task is a single field and is not looked up by
                // id.
                if (m3u8Tasks.get(bean.taskId) != null) {
                    Logger.log("sssssyuim3", m3u8Tasks.get(bean.taskId));
                    m3u8Tasks.get(bean.taskId).cancel();
                    bean.isComplete = "false";
                    bean.isDownload = "false";
                    bean.isErro = "false";
                    bean.isPause = "false";
                    bean.isWaiting = "true";
                    bean.isResolve = "false";
                    bean.isNetCut = "false";
                    EventBus.getDefault().post("downloadstate");
                }
            } else if (bean.type != null && bean.type.equals("mp4") && bean.taskId != null && bean.taskId.equals(key)) {
                try {
                    if (mp4Task != null) {
                        mp4Task.cancel();
                    }
                    bean.isComplete = "false";
                    bean.isDownload = "false";
                    bean.isErro = "false";
                    bean.isPause = "false";
                    bean.isWaiting = "true";
                    bean.isResolve = "false";
                    bean.isNetCut = "false";
                    EventBus.getDefault().post("downloadstate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Comparing video names decides whether this record is the one the caller reports as
            // running. Both branches of the else set the same waiting state.
            if (bean.videoName.equals(beanRunning.videoName)) {
                bean.isComplete = "false";
                bean.isDownload = "false";
                bean.isErro = "false";
                bean.isPause = "true";
                bean.isWaiting = "false";
                bean.isResolve = "false";
                bean.isNetCut = "false";
                EventBus.getDefault().post("downloadstate");

            } else {
                if (bean.isDownload.equals("true")) {
                    bean.isComplete = "false";
                    bean.isDownload = "false";
                    bean.isErro = "false";
                    bean.isPause = "false";
                    bean.isWaiting = "true";
                    bean.isResolve = "false";
                    bean.isNetCut = "false";
                } else {
                    bean.isComplete = "false";
                    bean.isDownload = "false";
                    bean.isErro = "false";
                    bean.isPause = "false";
                    bean.isWaiting = "true";
                    bean.isResolve = "false";
                    bean.isNetCut = "false";
                }
            }
            DownloadingBeanRepository.updateDownloading(bean);
            // downloading becomes false only when the query returns an empty list. A null result
            // counts as still downloading.
            List<DownloadingBean> pendingDownloads = DownloadingBeanRepository.queryPendingDownloads();
            if (pendingDownloads != null && pendingDownloads.size() == 0) {
                downloading = false;
            } else {
                downloading = true;
            }
            if (!downloading) {
                List<DownloadingBean> pausedDownloads = DownloadingBeanRepository.queryPausedDownloads();
                if (bean.videoName.equals(beanRunning.videoName)) {
                    if (pausedDownloads != null && pausedDownloads.size() > 0) {
                        VideoParser.failCount = 0;
                        VideoParser.pidIndex = 0;
                        // stopDownloads cancels whatever is still running before the next record
                        // starts.
                        stopDownloads();
                        startFirstTask(pausedDownloads);
                    }
                } else {
                    // A paused beanRunning is marked downloading and restarted from its stored
                    // videoUrl through startTask.
                    if (beanRunning.isPause.equals("true")) {
                        beanRunning.isComplete = "false";
                        beanRunning.isDownload = "true";
                        beanRunning.isErro = "false";
                        beanRunning.isPause = "false";
                        beanRunning.isWaiting = "false";
                        beanRunning.isResolve = "false";
                        beanRunning.isNetCut = "false";
                        DownloadingBeanRepository.updateDownloading(bean);

                        if (TextUtils.isEmpty(beanRunning.videoType)) {
                            beanRunning.videoType = "0";
                        }
                        stopDownloads();
                        Logger.log("qqqqq", bean.videoUrl);
                        startTask(beanRunning.videoUrl, beanRunning, Integer.parseInt(beanRunning.videoType));
                    } else if (beanRunning.isErro.equals("true")) {
                        VideoParser.failCount = 0;
                        VideoParser.pidIndex = 0;
                        stopDownloads();
                        Logger.log("qqqqq", bean.videoUrl);

                        DownloadResolver.startDownload(activity, beanRunning, new LocalBinder());
                    } else if (pausedDownloads != null && pausedDownloads.size() > 0) {
                        VideoParser.failCount = 0;
                        VideoParser.pidIndex = 0;
                        stopDownloads();

                        startFirstTask(pausedDownloads);
                    }
                }
            }

        }

        /**
         * Starts pausedDownloads.get(0) from its stored videoUrl. HLS and MP4 records go straight
         * to their start methods, and any other type goes to DownloadResolver. The list must be
         * non-empty; every caller checks its size first.
         */
        private void startFirstTask(List<DownloadingBean> pausedDownloads) {

            DownloadingBean bean = pausedDownloads.get(0);
            if (bean.type != null && bean.type.equals("m3u8")) {
                try {
                    startM3u8Download(bean, bean.videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (bean.type != null && bean.type.equals("mp4")) {
                if (mp4Task != null) {
                    mp4Task.cancel();
                }
                startMp4Download(bean, bean.videoUrl);

            } else {

                DownloadResolver.startDownload(activity, pausedDownloads.get(0), new LocalBinder());
            }

        }

        /**
         * The main entry point for starting a record. It clears storageLow and the slow-tick
         * counter, cancels every running task and demotes the first flagged record to waiting if
         * it is a different video. It continues only when queryPendingDownloads returns an empty
         * list, then marks the bean downloading if it has a videoUrl and dispatches on type. The
         * blank-root branch below repeats these steps, and the start methods fill resolveUrl in
         * later.
         */
        public void startTask(final String downloadUrl, DownloadingBean bean, int vsCount) {
            notificationText = bean.videoName;
            currentBean = bean;
            if (!GridUtils.isBlank(bean.resolveUrl)) {
                AppConfig.storageLow = false;
                slowSpeedTicks = 0;
                speed = 0;
                try {
                    if (m3u8Tasks.size() > 0) {
                        Iterator<String> it = m3u8Tasks.keySet().iterator();
                        while (it.hasNext()) {
                            M3u8Task task = m3u8Tasks.get(it.next());
                            task.cancel();
                        }
                    }
                    if (mp4Task != null) {
                        mp4Task.cancel();
                    }
                } catch (Exception e) {

                }
                // Only the first flagged record is demoted to waiting, and only when it is a
                // different video, so restarting the same video keeps its state.
                List<DownloadingBean> downloadingBeans = DownloadingBeanRepository.queryFlaggedDownloads();
                if (downloadingBeans.size() > 0 && !downloadingBeans.get(0).videoName.equals(bean.videoName)) {
                    downloadingBeans.get(0).isComplete = "false";
                    downloadingBeans.get(0).isDownload = "false";
                    downloadingBeans.get(0).isErro = "false";
                    downloadingBeans.get(0).isPause = "false";
                    downloadingBeans.get(0).isWaiting = "true";
                    downloadingBeans.get(0).isResolve = "false";
                    downloadingBeans.get(0).isNetCut = "false";
                    DownloadingBeanRepository.updateDownloading(downloadingBeans.get(0));
                }
                List<DownloadingBean> pDownloadings = DownloadingBeanRepository.queryPendingDownloads();
                // The pending list must be empty to continue. Otherwise nothing starts, even
                // though the running tasks were already cancelled above.
                if (pDownloadings.size() == 0) {
                    // A blank videoUrl leaves the flags untouched, and the type check below still
                    // decides what starts.
                    if (GridUtils.isBlank(bean.videoUrl)) {

                    } else {
                        bean.isComplete = "false";
                        bean.isDownload = "true";
                        bean.isErro = "false";
                        bean.isPause = "false";
                        bean.isWaiting = "false";
                        bean.isResolve = "false";
                        bean.isNetCut = "false";
                        DownloadingBeanRepository.updateDownloading(bean);
                    }

                    if (bean.type != null && bean.type.equals("m3u8")) {
                        try {
                            startM3u8Download(bean, downloadUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (bean.type != null && bean.type.equals("mp4")) {
                        startMp4Download(bean, downloadUrl);
                    } else {

                        // For other types, the resolver is called with failCount and pidIndex both
                        // at 0, so it begins from its first source.
                        if (bean.videoUrl != null && !GridUtils.isBlank(bean.videoUrl)) {
                            VideoParser.failCount = VideoParser.failCount + 1;
                            if (bean.pid > 0) {
                                VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                            }
                        }
                        VideoParser.failCount = 0;
                        VideoParser.pidIndex = 0;
                        DownloadResolver.startDownload(activity, bean, new LocalBinder());
                    }
                }

            } else {
                AppConfig.storageLow = false;
                slowSpeedTicks = 0;
                speed = 0;
                try {
                    if (m3u8Tasks.size() > 0) {
                        Iterator<String> it = m3u8Tasks.keySet().iterator();
                        while (it.hasNext()) {
                            M3u8Task task = m3u8Tasks.get(it.next());
                            task.cancel();
                        }
                    }
                    if (mp4Task != null) {
                        mp4Task.cancel();
                    }
                } catch (Exception e) {

                }
                List<DownloadingBean> downloadingBeans = DownloadingBeanRepository.queryFlaggedDownloads();
                if (downloadingBeans.size() > 0 && !downloadingBeans.get(0).videoName.equals(bean.videoName)) {
                    downloadingBeans.get(0).isComplete = "false";
                    downloadingBeans.get(0).isDownload = "false";
                    downloadingBeans.get(0).isErro = "false";
                    downloadingBeans.get(0).isPause = "false";
                    downloadingBeans.get(0).isWaiting = "true";
                    downloadingBeans.get(0).isResolve = "false";
                    downloadingBeans.get(0).isNetCut = "false";
                    DownloadingBeanRepository.updateDownloading(downloadingBeans.get(0));
                }
                List<DownloadingBean> pDownloadings = DownloadingBeanRepository.queryPendingDownloads();
                if (pDownloadings.size() == 0) {
                    if (GridUtils.isBlank(bean.videoUrl)) {

                    } else {
                        bean.isComplete = "false";
                        bean.isDownload = "true";
                        bean.isErro = "false";
                        bean.isPause = "false";
                        bean.isWaiting = "false";
                        bean.isResolve = "false";
                        bean.isNetCut = "false";
                        DownloadingBeanRepository.updateDownloading(bean);
                    }

                    if (bean.type != null && bean.type.equals("m3u8")) {
                        try {
                            startM3u8Download(bean, downloadUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (bean.type != null && bean.type.equals("mp4")) {
                        if (mp4Task != null) {
                            mp4Task.cancel();
                        }
                        startMp4Download(bean, downloadUrl);
                    } else {

                        if (bean.videoUrl != null && !GridUtils.isBlank(bean.videoUrl)) {
                            VideoParser.failCount = VideoParser.failCount + 1;
                            if (bean.pid > 0) {
                                VideoParser.pidIndex = bean.pList.indexOf(bean.pid);
                            }
                        }
                        VideoParser.failCount = 0;
                        VideoParser.pidIndex = 0;
                        DownloadResolver.startDownload(activity, bean, new LocalBinder());
                    }
                }

            }
            // Posts refreshAdapter on every call, whichever branch ran.
            notifyAdapterRefresh();
        }

        /**
         * Returns true when queryPendingDownloads returns at least one record.
         */
        public boolean hasActiveTasks() {
            List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryPendingDownloads();
            if (unfinishedDownloads.size() > 0) {
                return true;
            }
            return false;
        }


        /**
         * Lets clients overwrite the flag. Other paths recompute it from the pending query.
         */
        public void setDownloading(boolean downloading) {
            DownloadVideoTaskService.this.downloading = downloading;
        }

        /**
         * Each id is matched against the HLS map keys and against the vid-position key of every
         * unfinished record. A matching record is deleted from the repository and its temp files
         * are removed two seconds later. An MP4 task is also cancelled when its file name equals
         * taskId plus ".mp4". downloading is then recomputed from the pending query.
         */
        public void deleteTasks(List<String> idList) {
            Logger.log("keylist", idList.toString());
            List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
            for (int i = 0; i < idList.size(); i++) {
                // A running HLS task for the id is cancelled but stays in the map until the next
                // startM3u8Download or cancelAllDownloads clears it.
                if (m3u8Tasks != null && m3u8Tasks.get(idList.get(i)) != null) {
                    if (m3u8Tasks.get(idList.get(i)).isRunning()) {
                        m3u8Tasks.get(idList.get(i)).cancel();
                    }

                }
                if (unfinishedDownloads != null && unfinishedDownloads.size() > 0) {
                    for (int j = 0; j < unfinishedDownloads.size(); j++) {
                        // Record keys use vid-position; for example, vid 57 at position 3 matches
                        // the id 57-3.
                        String key = unfinishedDownloads.get(j).vid + "-" + unfinishedDownloads.get(j).position;
                        if (key.equals(idList.get(i))) {

                            DownloadingBeanRepository.deleteDownloadingById(unfinishedDownloads.get(j));
                            deleteTempFiles(unfinishedDownloads.get(j));
                            if (unfinishedDownloads.get(j).type != null && unfinishedDownloads.get(j).type.equals("mp4") && unfinishedDownloads.get(j).taskId != null) {

                                if (mp4Task != null && (unfinishedDownloads.get(j).taskId + ".mp4").equals(mp4Task.getFilename())) {
                                    mp4Task.cancel();
                                }
                            }
                        }
                    }
                }

            }
            // downloading follows the pending query: an empty list clears it, and anything else,
            // including null, sets it.
            List<DownloadingBean> pDownloadings = DownloadingBeanRepository.queryPendingDownloads();
            if (pDownloadings != null && pDownloadings.size() == 0) {
                downloading = false;
            } else {
                downloading = true;
            }
        }

        /**
         * Deletes after a 2000 ms delay on the service handler, so the deletion runs after the
         * surrounding delete and cancel steps. Nothing happens if the handler is null. For HLS it
         * removes the tempDir folder for the task id; for MP4 it removes the vid-position
         * .mp4.temp file. Errors are only logged.
         */
        public void deleteTempFiles(final DownloadingBean bean) {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (bean.type != null && bean.type.equals("m3u8")) {
                                Logger.log("downloadingBeanresolveUrl", bean.resolveUrl + "&" + bean.taskId);
                                deleteRecursively(new File(bean.resolveUrl + "taijuwang/video/tempDir/" + bean.taskId + "/"));
                            } else if (bean.type != null && bean.type.equals("mp4")) {
                                deleteRecursively(new File(bean.resolveUrl + "taijuwang/video/" + bean.vid + "-" + bean.position + ".mp4.temp"));
                            }
                        } catch (Exception e) {
                            Logger.log("nnmoppp", e.getMessage());
                        }
                    }
                }, 2000);
            }
        }

        public void stopDownloads() {
            cancelAllDownloads();
        }
    }

    /**
     * 取消下载
     */
    public void cancelAllDownloads() {
        // Removes notification 110, posts downloadstate, cancels and clears all HLS tasks and
        // cancels the MP4 task. The bean records are not changed here, and any exception is
        // swallowed.
        try {
            notificationManager.cancel(110);
            EventBus.getDefault().post("downloadstate");
            Logger.log("mM3U8DownloadTaskHashMap", m3u8Tasks.size());
            if (m3u8Tasks.size() > 0) {
                //先转换成Iterator
                Iterator<String> iterator = m3u8Tasks.keySet().iterator();
                while (iterator.hasNext()) {
                    //获得Key
                    String key = iterator.next();
                    //根据key 获取value
                    M3u8Task task = m3u8Tasks.get(key);
                    task.cancel();
                }
                m3u8Tasks.clear();
            }
            if (mp4Task != null) {
                mp4Task.cancel();
            }
        } catch (Exception e) {

        }
    }


    /**
     * 广播监听网络切换
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver {

        /**
         * Handles the connectivity and allow-download broadcasts registered in bindActivity. On
         * Wi-Fi, or on mobile with allowNetDownload on, the first connected broadcast after
         * netConnected was false resets records to waiting, cancels tasks and starts the first
         * paused one; repeated broadcasts only keep netConnected true. Mobile without the setting
         * pauses all unfinished records. Other states either pause records or mark them net-cut.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            if (!netConnected) {
                                // Only the records from queryUnflaggedUnfinished are reset to
                                // waiting here, whereas the mobile branch resets all unfinished
                                // records.
                                List<DownloadingBean> downloadingBeans = DownloadingBeanRepository.queryUnflaggedUnfinished();
                                if (downloadingBeans.size() > 0) {
                                    for (int i = 0; i < downloadingBeans.size(); i++) {
                                        downloadingBeans.get(i).isNetCut = "false";
                                        downloadingBeans.get(i).isResolve = "false";
                                        downloadingBeans.get(i).isWaiting = "true";
                                        downloadingBeans.get(i).isDownload = "false";
                                        downloadingBeans.get(i).isErro = "false";
                                        downloadingBeans.get(i).isComplete = "false";
                                        downloadingBeans.get(i).isPause = "false";
                                        DownloadingBeanRepository.updateDownloading(downloadingBeans.get(i));
                                    }
                                    if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                                        EventBus.getDefault().post("downloadstate");

                                        Iterator<String> it = m3u8Tasks.keySet().iterator();
                                        while (it.hasNext()) {
                                            M3u8Task task = m3u8Tasks.get(it.next());
                                            task.cancel();
                                        }
                                    }
                                    if (mp4Task != null) {
                                        mp4Task.cancel();
                                    }
                                }

                                // After the reset, the first paused record is started according to
                                // its type, or through the resolver with its counters at 0 when
                                // the type is neither m3u8 nor mp4.
                                List<DownloadingBean> pausedDownloads = DownloadingBeanRepository.queryPausedDownloads();
                                if (pausedDownloads.size() > 0) {
                                    if (pausedDownloads.get(0).type != null && pausedDownloads.get(0).type.equals("m3u8")) {
                                        try {
                                            startM3u8Download(pausedDownloads.get(0), pausedDownloads.get(0).videoUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else if (pausedDownloads.get(0).type != null && pausedDownloads.get(0).type.equals("mp4")) {
                                        Logger.log("recievemp4", pausedDownloads.get(0).videoUrl);

                                        startMp4Download(pausedDownloads.get(0), pausedDownloads.get(0).videoUrl);
                                    } else {

                                        if (pausedDownloads.get(0).videoUrl != null && !GridUtils.isBlank(pausedDownloads.get(0).videoUrl)) {
                                            VideoParser.failCount = VideoParser.failCount + 1;
                                            if (pausedDownloads.get(0).pid > 0) {
                                                VideoParser.pidIndex = pausedDownloads.get(0).pList.indexOf(pausedDownloads.get(0).pid);
                                            }
                                        }
                                        VideoParser.failCount = 0;
                                        VideoParser.pidIndex = 0;
                                        DownloadResolver.startDownload(activity, pausedDownloads.get(0), new LocalBinder());
                                    }
                                }
                            }
                            // Set after the restart, so later connected broadcasts on the same
                            // network skip it.
                            netConnected = true;
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                            // Without allowNetDownload, mobile data pauses every unfinished record
                            // and cancels the HLS tasks, and netConnected is left unchanged.
                            boolean hasPermission = PrefsUtils.getBoolean2(activity, "app_setting", "allowNetDownload", false);


                            if (!hasPermission) {
                                List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
                                if (unfinishedDownloads == null || unfinishedDownloads.size() <= 0) {

                                } else {
                                    for (int i = 0; i < unfinishedDownloads.size(); i++) {
                                        unfinishedDownloads.get(i).isNetCut = "false";
                                        unfinishedDownloads.get(i).isResolve = "false";
                                        unfinishedDownloads.get(i).isWaiting = "false";
                                        unfinishedDownloads.get(i).isDownload = "false";
                                        unfinishedDownloads.get(i).isErro = "false";
                                        unfinishedDownloads.get(i).isComplete = "false";
                                        unfinishedDownloads.get(i).isPause = "true";
                                        DownloadingBeanRepository.updateDownloading(unfinishedDownloads.get(i));
                                    }
                                    EventBus.getDefault().post("downloadstate");

                                    if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                                        Iterator<String> it = m3u8Tasks.keySet().iterator();
                                        while (it.hasNext()) {
                                            M3u8Task task = m3u8Tasks.get(it.next());
                                            task.cancel();
                                        }
                                    }
                                }
                            } else {
                                // Mobile with the setting on behaves like Wi-Fi, except that all
                                // unfinished records are reset to waiting.
                                if (!netConnected) {
                                    List<DownloadingBean> downloadingBeans1 = DownloadingBeanRepository.queryUnfinishedDownloads();
                                    if (downloadingBeans1.size() > 0) {
                                        for (int i = 0; i < downloadingBeans1.size(); i++) {
                                            downloadingBeans1.get(i).isNetCut = "false";
                                            downloadingBeans1.get(i).isResolve = "false";
                                            downloadingBeans1.get(i).isWaiting = "true";
                                            downloadingBeans1.get(i).isDownload = "false";
                                            downloadingBeans1.get(i).isErro = "false";
                                            downloadingBeans1.get(i).isComplete = "false";
                                            downloadingBeans1.get(i).isPause = "false";
                                            DownloadingBeanRepository.updateDownloading(downloadingBeans1.get(i));
                                        }
                                        if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                                            EventBus.getDefault().post("downloadstate");

                                            Iterator<String> it = m3u8Tasks.keySet().iterator();
                                            while (it.hasNext()) {
                                                M3u8Task task = m3u8Tasks.get(it.next());
                                                task.cancel();
                                            }
                                        }
                                        if (mp4Task != null) {
                                            mp4Task.cancel();
                                        }
                                    }

                                    List<DownloadingBean> pausedDownloads1 = DownloadingBeanRepository.queryPausedDownloads();
                                    if (pausedDownloads1.size() > 0) {
                                        Logger.log("wifi download" + pausedDownloads1.get(0).videoName);
                                        // This branch also requires a non-empty videoUrl before
                                        // starting a record directly. Without one, the record goes
                                        // through the resolver.
                                        if (pausedDownloads1.get(0).type != null && pausedDownloads1.get(0).type.equals("m3u8") && !TextUtils.isEmpty(pausedDownloads1.get(0).videoUrl)) {
                                            try {
                                                startM3u8Download(pausedDownloads1.get(0), pausedDownloads1.get(0).videoUrl);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else if (pausedDownloads1.get(0).type != null && pausedDownloads1.get(0).type.equals("mp4") && !TextUtils.isEmpty(pausedDownloads1.get(0).videoUrl)) {
                                            if (mp4Task != null) {
                                                mp4Task.cancel();
                                            }
                                            startMp4Download(pausedDownloads1.get(0), pausedDownloads1.get(0).videoUrl);
                                        } else {

                                            if (pausedDownloads1.get(0).videoUrl != null && !GridUtils.isBlank(pausedDownloads1.get(0).videoUrl)) {
                                                VideoParser.failCount = VideoParser.failCount + 1;
                                                if (pausedDownloads1.get(0).pid > 0) {
                                                    VideoParser.pidIndex = pausedDownloads1.get(0).pList.indexOf(pausedDownloads1.get(0).pid);
                                                }
                                            }
                                            VideoParser.failCount = 0;
                                            VideoParser.pidIndex = 0;
                                            DownloadResolver.startDownload(activity, pausedDownloads1.get(0), new LocalBinder());
                                        }
                                    }
                                }
                                netConnected = true;
                            }
                        }

                    } else if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        netConnected = true;
                        downloading = false;

                        List<DownloadingBean> downloadingBeans1 = DownloadingBeanRepository.queryUnfinishedDownloads();
                        if (downloadingBeans1 == null || downloadingBeans1.size() <= 0) {

                        } else {
                            for (int i = 0; i < downloadingBeans1.size(); i++) {
                                downloadingBeans1.get(i).isNetCut = "false";
                                downloadingBeans1.get(i).isResolve = "false";
                                downloadingBeans1.get(i).isWaiting = "false";
                                downloadingBeans1.get(i).isDownload = "false";
                                downloadingBeans1.get(i).isErro = "false";
                                downloadingBeans1.get(i).isComplete = "false";
                                downloadingBeans1.get(i).isPause = "true";
                                DownloadingBeanRepository.updateDownloading(downloadingBeans1.get(i));
                            }
                            if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                                EventBus.getDefault().post("downloadstate");

                                Iterator<String> it = m3u8Tasks.keySet().iterator();
                                while (it.hasNext()) {
                                    M3u8Task task = m3u8Tasks.get(it.next());
                                    task.cancel();
                                }
                            }
                        }
                    } else {
                        // Any other state counts as disconnected. netConnected is cleared so that
                        // the next connected broadcast restarts work, and the unfinished records
                        // are marked net-cut.
                        netConnected = false;

                        List<DownloadingBean> downloadingBeans1 = DownloadingBeanRepository.queryUnfinishedDownloads();
                        if (downloadingBeans1 == null || downloadingBeans1.size() <= 0) {

                        } else {
                            for (int i = 0; i < downloadingBeans1.size(); i++) {
                                downloadingBeans1.get(i).isNetCut = "true";
                                downloadingBeans1.get(i).isResolve = "false";
                                downloadingBeans1.get(i).isWaiting = "false";
                                downloadingBeans1.get(i).isDownload = "false";
                                downloadingBeans1.get(i).isErro = "false";
                                downloadingBeans1.get(i).isComplete = "false";
                                downloadingBeans1.get(i).isPause = "false";
                                DownloadingBeanRepository.updateDownloading(downloadingBeans1.get(i));
                            }
                            if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                                EventBus.getDefault().post("downloadstate");

                                Iterator<String> it = m3u8Tasks.keySet().iterator();
                                while (it.hasNext()) {
                                    M3u8Task task = m3u8Tasks.get(it.next());
                                    task.cancel();
                                }
                            }
                        }
                    }
                }
            } else if ("xs.video.bayi.setting_allow_download".equals(intent.getAction())) {
                if (DownloadingBeanRepository.queryPendingDownloads().size() == 0 && DownloadingBeanRepository.queryFlaggedDownloads().size() == 0) {
                    List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
                    if (unfinishedDownloads.size() > 0) {
                        for (int i = 0; i < unfinishedDownloads.size(); i++) {
                            unfinishedDownloads.get(i).isNetCut = "false";
                            unfinishedDownloads.get(i).isResolve = "false";
                            unfinishedDownloads.get(i).isWaiting = "true";
                            unfinishedDownloads.get(i).isDownload = "false";
                            unfinishedDownloads.get(i).isErro = "false";
                            unfinishedDownloads.get(i).isComplete = "false";
                            unfinishedDownloads.get(i).isPause = "false";
                            DownloadingBeanRepository.updateDownloading(unfinishedDownloads.get(i));
                        }
                        if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                            EventBus.getDefault().post("downloadstate");

                            Iterator<String> it = m3u8Tasks.keySet().iterator();
                            while (it.hasNext()) {
                                M3u8Task task = m3u8Tasks.get(it.next());
                                task.cancel();
                            }
                        }
                        if (mp4Task != null) {
                            mp4Task.cancel();
                        }
                    }
                    List<DownloadingBean> pausedDownloads = DownloadingBeanRepository.queryPausedDownloads();
                    if (pausedDownloads.size() > 0) {
                        Logger.log("settingallow" + pausedDownloads.get(0).videoName);
                        if (pausedDownloads.get(0).type != null && pausedDownloads.get(0).type.equals("m3u8")) {
                            try {
                                startM3u8Download(pausedDownloads.get(0), pausedDownloads.get(0).videoUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (pausedDownloads.get(0).type != null && pausedDownloads.get(0).type.equals("mp4")) {
                            if (mp4Task != null) {
                                mp4Task.cancel();
                            }
                            startMp4Download(pausedDownloads.get(0), pausedDownloads.get(0).videoUrl);
                        } else {

                            if (pausedDownloads.get(0).videoUrl != null && !GridUtils.isBlank(pausedDownloads.get(0).videoUrl)) {
                                VideoParser.failCount = VideoParser.failCount + 1;
                                if (pausedDownloads.get(0).pid > 0) {
                                    VideoParser.pidIndex = pausedDownloads.get(0).pList.indexOf(pausedDownloads.get(0).pid);
                                }
                            }
                            VideoParser.failCount = 0;
                            VideoParser.pidIndex = 0;
                            DownloadResolver.startDownload(activity, pausedDownloads.get(0), new LocalBinder());
                        }
                    }
                }
            } else if ("xs.video.bayi.setting_not_allow_download".equals(intent.getAction())) {

                // Pauses every unfinished record, posts downloadstate and cancels both the HLS and
                // MP4 tasks, whatever the current network type.
                List<DownloadingBean> unfinishedDownloads = DownloadingBeanRepository.queryUnfinishedDownloads();
                if (unfinishedDownloads == null || unfinishedDownloads.size() <= 0) {

                } else {
                    for (int i = 0; i < unfinishedDownloads.size(); i++) {
                        unfinishedDownloads.get(i).isNetCut = "false";
                        unfinishedDownloads.get(i).isResolve = "false";
                        unfinishedDownloads.get(i).isWaiting = "false";
                        unfinishedDownloads.get(i).isDownload = "false";
                        unfinishedDownloads.get(i).isErro = "false";
                        unfinishedDownloads.get(i).isComplete = "false";
                        unfinishedDownloads.get(i).isPause = "true";
                        DownloadingBeanRepository.updateDownloading(unfinishedDownloads.get(i));
                    }
                    EventBus.getDefault().post("downloadstate");

                    if (m3u8Tasks != null && m3u8Tasks.size() > 0) {
                        Iterator<String> it = m3u8Tasks.keySet().iterator();
                        while (it.hasNext()) {
                            M3u8Task task = m3u8Tasks.get(it.next());
                            task.cancel();
                        }
                    }
                    if (mp4Task != null) {
                        mp4Task.cancel();
                    }
                }

            }

        }
    }


    /**
     * Posts the refreshAdapter string event on the default EventBus, where subscribers reload
     * their lists.
     */
    private void notifyAdapterRefresh() {
        EventBus.getDefault().post("refreshAdapter");
    }

    /**
     * Deletes depth first: a directory's children are removed before the directory itself, because
     * File.delete fails on a non-empty directory. Missing paths are ignored, and the results of
     * delete are not checked.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] childFile = fileOrDirectory.listFiles();
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursively(childFile[i]);
                }
                fileOrDirectory.delete();
            }
        }
    }


    /**
     * Runs every 3000 ms on the service handler. Each tick persists currentBean, takes the first
     * pending record as the new currentBean, redraws notification 110, counts slow ticks to
     * trigger a source switch and, for MP4 records, checks free space.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Writes back the bean from the previous tick or from a callback before it is replaced
            // below.
            if (currentBean != null) {
                DownloadingBeanRepository.updateDownloading(currentBean);
            }

            try {
                List<DownloadingBean> pausedDownloading = DownloadingBeanRepository.queryPendingDownloads();
                if (pausedDownloading != null && pausedDownloading.size() > 0) {
                    currentBean = pausedDownloading.get(0);
                    // The first tick with pending work only builds the notification. Drawing and
                    // notify start on the following tick.
                    if (notificationBuilder == null) {
                        buildNotification();
                    } else {
                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        }
                        remoteViews.setTextViewText(R.id.tv_downloading_name, notificationText);
                        // The percentage is progress divided by totalSize, times 100, truncated:
                        // 45 of 120 HLS segments gives 37%, and 3 MB of 8 MB also gives 37%. A
                        // totalSize of 0 shows 0% without dividing.
                        if (currentBean.totalSize > 0) {
                            float currentSize = currentBean.progress;
                            float totalSize = currentBean.totalSize;
                            int percent = (int) ((currentSize / totalSize) * 100);
                            remoteViews.setTextViewText(R.id.tv_downloading_percent, percent + "%");
                            remoteViews.setTextViewText(R.id.tv_download_paus, FileSizeFormatter.format(speed) + "/s");
                            remoteViews.setProgressBar(R.id.pb_download, 100, percent, false);
                        } else {
                            remoteViews.setTextViewText(R.id.tv_downloading_percent, "0%");
                            remoteViews.setTextViewText(R.id.tv_download_paus, FileSizeFormatter.format(speed) + "/s");
                            remoteViews.setProgressBar(R.id.pb_download, 100, 0, false);
                        }
                        try {
                            // Calling notify with the same id 110 replaces the foreground
                            // notification in place.
                            notificationManager.notify(110, notificationBuilder.build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Switch to another source after the speed has stayed low for a while
                    if (speed < 10240) {
                        if (pausedDownloading.size() > 0) {
                            slowSpeedTicks++;
                            // Speeds under 10240 add one tick, speeds over 30720 reset the count,
                            // and speeds in between leave it unchanged. At 3 s per tick, 33 ticks
                            // is about 99 s of slow transfer before the record is handed to
                            // DownloadResolver with urlChanging set.
                            if (slowSpeedTicks >= 33) {
                                if (pausedDownloading.get(0).videoType != null && pausedDownloading.get(0).videoType.equals("0")) {
                                    VideoParser.failCount = VideoParser.failCount + 1;
                                }
                                if (pausedDownloading.get(0).pid > 0) {
                                    VideoParser.pidIndex = pausedDownloading.get(0).pList.indexOf(pausedDownloading.get(0).pid);
                                }
                                Logger.log("downloadstate", "网络卡，换url" + VideoParser.pidIndex + "&" + VideoParser.failCount);
                                urlChanging = true;
                                LocalBinder localBinder = new LocalBinder();
                                DownloadResolver.startDownload(activity, pausedDownloading.get(0), localBinder);
                                slowSpeedTicks = 0;
                            }
                        }
                    } else if (speed > 30 * 1024) {
                        slowSpeedTicks = 0;
                    }
                    // For an MP4 record with a storage root, free space below 10000 cancels the
                    // task, sets storageLow, pauses every pending record and shows a toast. A null
                    // type throws here and is caught, which skips the rest of the tick but not the
                    // reschedule.
                    if (pausedDownloading.get(0).type.equals("mp4")) {
                        if (!GridUtils.isBlank(pausedDownloading.get(0).resolveUrl)) {

                            long space1 = AppUtils.getAvailableSpace(pausedDownloading.get(0).resolveUrl);

                            if (space1 < 10000) {
                                if (mp4Task != null) {
                                    mp4Task.cancel();
                                }
                                AppConfig.storageLow = true;
                                for (DownloadingBean bean : pausedDownloading) {
                                    bean.isComplete = "false";
                                    bean.isDownload = "false";
                                    bean.isErro = "false";
                                    bean.isPause = "true";
                                    bean.isWaiting = "false";
                                    bean.isResolve = "false";
                                    bean.isNetCut = "false";
                                    DownloadingBeanRepository.updateDownloading(bean);

                                }
                                // Prepares and runs a Looper only when the current thread has
                                // none, so the toast has a looper to post on. On the handler's own
                                // thread a looper already exists, and neither call runs.
                                boolean needLooper = Looper.myLooper() == null;
                                if (needLooper) {
                                    Looper.prepare();
                                }
                                ToastUtils.showShort("存储空间不足，请及时清理！");
                                if (needLooper) {
                                    Looper.loop();
                                }
                            } else {
                                AppConfig.storageLow = false;
                            }


                        } else {
                            resolveState = 0;
                        }
                    }

                    if (!lastTaskId.equals(lastTaskId)) {
                        urlChanging = false;
                    }
                    // Remembers the first pending record's task id for the next tick.
                    if (pausedDownloading.get(0).taskId != null) {
                        lastTaskId = pausedDownloading.get(0).taskId;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Rescheduling sits outside the try, so a failing tick does not stop the loop.
            // onDestroy ends the loop by clearing the handler queue.
            if (handler != null && pollTask != null) {
                handler.postDelayed(pollTask, 3000);
            }
        }
    };


    /**
     * Builds a new ongoing notification around the shared RemoteViews, with a tap target that
     * opens DownloadingVideoActivity. It must run before any startForeground or notify call that
     * uses notificationBuilder. Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent
     * across rebuilds.
     */
    @SuppressLint("NewApi")
    public void buildNotification() {
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                1, new Intent(this, DownloadingVideoActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setSmallIcon(R.mipmap.applogo);
        notificationBuilder.setContent(remoteViews);
        notificationBuilder.setOngoing(true);
        // From Android 8.0 on, a notification without a channel is not shown, so channel_1 is
        // created and assigned here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 如果android的版本是8.0以上的话
            createChannel();
            notificationBuilder.setChannelId("channel_1");
        }
        remoteViews.setOnClickPendingIntent(R.id.notice, pendingIntent);
    }
}
