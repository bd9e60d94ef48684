/*
 * Drives playback of one episode inside a video player view. It finds a playable address for that
 * episode and steps through a list of source entries whenever address lookup or playback fails.
 * setUrlInfo stores the episode data, and loadPlayUrl then either plays a completed download from
 * local storage or asks LineBeanLoader for lines. Those lines are flattened into sourseSections,
 * header rows each followed by their PidInfo entries, and entry 1 is handed to a PlayUrlParser. A
 * resolved address goes to playCurrentUrl, which plays plain files through the player cache or,
 * for M3U8 playlists, starts M3u8Downloader and an HlsCacheTask and plays the playlist they
 * report. Failures call setVolume(lineIndex + 1) to try the next entry, and release() resets
 * lineIndex's parser, urlResolved, the loader listener and the shared downloader before each new
 * attempt.
 */
package com.xs.video.taiju.tv.initview.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.activity.WebPlayerActivity;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.LineBean;
import com.xs.video.taiju.tv.bean.SourseSection;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.DownloadingBeanRepository;
import unnamed.FileServer;
import unnamed.HlsCacheTask;
import unnamed.PlayerState;
import unnamed.CryptoUtils;
import unnamed.FeedbackReporter;
import unnamed.GridUtils;
import unnamed.NetworkUtil;
import unnamed.PrefsUtils;
import unnamed.ToastUtil;
import unnamed.UrlDetector;
import unnamed.AppConfig;
import unnamed.PlayUrlParser;
import unnamed.LineBeanLoader;
import unnamed.DelayScheduler;
import unnamed.Logger;
import unnamed.M3u8Downloader;
import unnamed.M3u8Playlist;

public class SelectVideoView extends IjkVideoView implements PlayerState {

    /**
     * Used for broadcasts, runOnUiThread and destroyed checks; it is set only by setUrlInfo, so
     * that method must run before replay, setVolume or hideControls.
     */
    private Activity activity;
    public String cid, videoTitle;
    /**
     * currentJid is the episode id of the episode being played and, with videoId, forms cacheKey;
     * mTitle is the display title that updateTitle builds.
     */
    private String videoId, currentJid = "", mTitle = "";
    /**
     * Start position handed to setTitleUrlAndPosition and to the downloader as its start time;
     * setUrlInfo sets it, seekTo2 zeroes it and setSpeed overwrites it.
     */
    private long startPosition = 0;
    private int episodeIndex = 0;
    /**
     * grade is passed to LineBeanLoader.load, and up is what getNewUp reports; both are refreshed
     * from the list entry when seekTo2 changes episode.
     */
    private int grade = 0;
    private int up = 0;

    /**
     * Taken from AppConfig.webSourceList on each setUrlInfo and handed to WebPlayerActivity by
     * hideControls.
     */
    private List<String> sourceList;
    private List<LineBean> lineBeans;
    /**
     * Delivered by LineBeanLoader together with lineKey, and passed into every PlayUrlParser built
     * afterwards.
     */
    private AppInfo.ListBean.SvejxBean svejxBean;
    private LineBeanLoader lineBeanLoader;
    private String lineKey;

    /**
     * cacheSpeed is zeroed whenever playback starts or a URL is about to be played, and is read
     * through getCacheSpeed.
     */
    private long cacheSpeed, tcpSpeed;
    private List<VideoInfoBean.DataBean.JlistBean> lists;
    /**
     * Flattened source list: a header entry for each line, followed by one entry per PidInfo.
     * setVolume treats an entry whose t is null as a header and steps past it. Index 0 is always a
     * header, which is why lookups start at 1.
     */
    private List<SourseSection> sourseSections = new ArrayList<>();
    /**
     * Broadcast with action "CHANGE_SOUSE" and the extras line, pid and mPos each time a new entry
     * is tried; the same Intent object is also given to every parser.
     */
    private Intent sourceIntent;
    /**
     * Index into sourseSections of the entry now being tried; failure handlers pass lineIndex + 1
     * to setVolume, and reportPlayStat buckets this value.
     */
    private int lineIndex = 0;
    /**
     * Created lazily by start or resume the first time a local URL is played, and started again
     * whenever it is found not alive.
     */
    private FileServer httpServer;
    /**
     * Set by the first onSuccess of the current parser, so any later success from the same lookup
     * is ignored; it is reset before each new parser is built.
     */
    private boolean urlResolved = false;
    /**
     * True while a completed download is being played; setVolume then does nothing, and release
     * clears it.
     */
    private boolean isLocalPlay = false;
    /**
     * Holds the isM3u8 result of the last UrlDetector check; startCache resumes segment downloads
     * only when it is true.
     */
    private boolean isLocalCache;
    private boolean seekFlag;
    public PlayUrlParser urlParser;
    /**
     * videoId + "_" + jid, for example "100_5". It names the downloader task directory and the mp4
     * cache file "100_5.mp4", and clearCacheAsync deletes both.
     */
    private String cacheKey;
    public String extraTag;
    public boolean isCaching;
    public HlsCacheTask hlsCacheTask = null;

    /**
     * Playlist from the last M3U8 onReady; cacheFromPosition prefers its url over mPlayUrl, and
     * resetPlayer drops it.
     */
    private M3u8Playlist m3u8Info = null;

    public String sourceId;
    /** Told when the controller shows or hides its status view; set by the screen that hosts the player. */
    public StatusListener statusListener;

    public interface StatusListener {
        void onStatusViewShown(boolean shown);
    }

    /**
     * The constructors only pass through to IjkVideoView; activity, cid and lists stay null until
     * setUrlInfo runs, yet replay, hideControls and setVolume read them.
     */
    public SelectVideoView(@NonNull Context context) {
        super(context);
    }

    public SelectVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置视频信息
     */
    public void setUrlInfo(Activity activity, List<VideoInfoBean.DataBean.JlistBean> lists, String cid, String videoId, String videoTitle, int episodeIndex, String jid, long position, int grade, int up, String extraTag, String sourceId) {
        // Stops any HLS cache tasks from the previous video and empties the old source entries
        // before the new episode is stored. This method does not start loading; replay does that.
        HlsCacheTask.stopAll();
        if (sourseSections != null) sourseSections.clear();
        isCaching = false;
        isLocalPlay = false;
        sourceList = AppConfig.webSourceList;
        // A fresh Intent on every call, so extras put for the previous video are not carried over.
        sourceIntent = new Intent();
        sourceIntent.setAction("CHANGE_SOUSE");
        this.activity = activity;
        this.cid = cid;
        this.videoId = videoId;
        this.lists = lists;
        this.videoTitle = videoTitle;
        startPosition = position;
        currentJid = jid;

        this.episodeIndex = episodeIndex;
        this.grade = grade;
        this.up = up;
        cacheKey = videoId + "_" + currentJid;
        this.extraTag = extraTag;
        this.sourceId = sourceId;
        // lists must hold episodeIndex and cid must be non-null here, because updateTitle calls
        // cid.equals.
        updateTitle(videoTitle, lists.get(episodeIndex).getJid());
    }

    /**
     * Returns the live list, so callers see later rebuilds and clears.
     */
    public List<SourseSection> getSourseSection() {
        return sourseSections;
    }


    @Override
    public boolean checkNetworkState() {
        return checkNetwork();
    }

    @Override
    public int getNewUp() {
        return up;
    }

    /**
     * Looks up an address for the episode at episodeIndex. The loader callback is registered
     * first; the local download check then either plays the file or triggers lineBeanLoader.load,
     * which reports back to onLinesLoaded.
     */
    private void loadPlayUrl(Activity activity, List<VideoInfoBean.DataBean.JlistBean> lists, String cid, String videoId, String videoTitle, int episodeIndex) {
        Logger.d("播放", "doGetPlayUrl");
        // Clears the shared title and the current URL, and sets lineIndex to 1, the first entry
        // after the leading header.
        AppConfig.currentTitle = "";
        mPlayUrl = "";
        lineIndex = 1;
        lineBeanLoader = new LineBeanLoader(activity);
        lineBeanLoader.setLineBeanListener(new LineBeanLoader.LineBeanListener() {
            @Override
            public void onLinesLoaded(List<LineBean> lineList, AppInfo.ListBean.SvejxBean pth, String lineKey) {
                // An empty line list puts the player in error state; the rebuild below is then
                // skipped and the size check returns unless entries from an earlier lookup remain.
                if (lineList != null && lineList.size() == 0) {
                    setPlayState(IjkVideoView.STATE_ERROR);
                }
                lineBeanLoader.clearListeners();
                lineBeans = lineList;
                svejxBean = pth;
                SelectVideoView.this.lineKey = lineKey;
                // Flattening example: line A with two pids and line B with one give [A header, A1,
                // A2, B header, B1], a size of 5, and entry 1 is A1.
                if (lineBeans != null && lineBeans.size() > 0) {
                    if (sourseSections == null) return;
                    sourseSections.clear();
                    for (int i = 0; i < lineBeans.size(); i++) {
                        sourseSections.add(new SourseSection(true, lineBeans.get(i).getpName()));
                        List<LineBean.PidInfo> pidInfos = lineBeans.get(i).getPidInfoList();
                        for (int j = 0; j < pidInfos.size(); j++) {
                            sourseSections.add(new SourseSection(pidInfos.get(j)));
                        }
                    }
                }
                // At least one header and one entry are needed before entry 1 can be announced and
                // parsed.
                if (sourseSections == null || sourseSections.size() < 2) return;
                sourceIntent.putExtra("line", sourseSections.get(1).t.getLine());
                sourceIntent.putExtra("pid", sourseSections.get(1).t.getPid());
                sourceIntent.putExtra("mPos", 1);
                Logger.d("sendIntent", sourseSections.get(1).t.getLine());
                activity.sendBroadcast(sourceIntent);
                // Resets the success guard and cancels any earlier parser, so only results for
                // this entry can start playback.
                urlResolved = false;
                if (urlParser != null) {
                    urlParser.cancel();
                    urlParser = null;
                }
                urlParser = new PlayUrlParser.PlayUrlParserBuilder().activity(activity)
                        .parserType(AppConfig.parserType)
                        .pidInfo(sourseSections.get(1).t)
                        .svejxBean(svejxBean)
                        .videoId(videoId)
                        .lineKey(SelectVideoView.this.lineKey)
                        .intent(sourceIntent)
                        .parserTag(AppConfig.parserTag)
                        .build();
                urlParser.setListener(new PlayUrlParser.PlayUrlParserListener() {
                    @Override
                    public void onSuccess(String playUrl) {
                        // Only the first success plays; it also cancels the delayed task
                        // DelayScheduler tracks under that key before playing.
                        if (!urlResolved) {
                            urlResolved = true;
                            Logger.d("解析成功", playUrl);
                            DelayScheduler.cancel("服务器");
                            mPlayUrl = playUrl;
                            playCurrentUrl();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed lookup moves on to the next source entry through setVolume.
                        Logger.d("changeSouse", lineIndex);
                        setVolume(lineIndex + 1);
                    }
                });
            }

            @Override
            public void onPidError(String error) {
                // An error from the loader ends the attempt in error state without trying any
                // other entry.
                setPlayState(IjkVideoView.STATE_ERROR);
            }
        });
        // Resets the mobile-network permission flag and drops the feedback entries collected for
        // the previous episode.
        PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK = false;
        FeedbackReporter.feedbackList.clear();
        // With a bad index, the listener stays registered but load is never called, so nothing
        // plays.
        if (lists == null || lists.size() <= episodeIndex || episodeIndex < 0) return;
        String jid = lists.get(episodeIndex).getJid();

        updateTitle(videoTitle, jid);
        // Completed downloads recorded for this video and episode; each record whose jid matches
        // is checked against the file system.
        List<DownloadingBean> comList = DownloadingBeanRepository.queryCompletedByFields(videoId, jid);
        if (comList.size() > 0) {
            for (int i = 0; i < comList.size(); i++) {
                if (comList.get(i).jid != null && comList.get(i).jid.equals(jid)) {
                    isLocalPlay = true;
                    mPlayUrl = comList.get(i).videoUrl;
                    String fileName = "";
                    if (mPlayUrl.startsWith("file:///")) {
                        fileName = mPlayUrl.substring(7);
                    } else if (mPlayUrl.startsWith("http://127.0.0.1:8080")) {
                        fileName = mPlayUrl.substring(21);
                    }
                    Logger.d("sadsadsrtttyyuoo", fileName);
                    File localFile = new File(fileName);
                    // The download record points at a missing file, so the record is deleted and
                    // the episode is looked up online instead.
                    if (!localFile.exists()) {
                        setLocalVideo(false);
                        isLocalPlay = false;
                        Logger.d("sadsadsrtttyyuoo", "file not exit" + fileName);
                        DownloadingBeanRepository.deleteDownloading(comList.get(i));
                        currentJid = lists.get(episodeIndex).getJid();
                        updateTitle(videoTitle, currentJid);
                        // For cid "1" or "43" the loader is keyed by the episode index as text;
                        // for every other cid it is keyed by the jid.
                        if (cid.equals("1") || cid.equals("43")) {
                            lineBeanLoader.load(cid, videoId, "" + episodeIndex, grade);
                        } else {
                            lineBeanLoader.load(cid, videoId, currentJid, grade);
                        }
                    } else {
                        // The file exists, so the player is switched to local mode and the stored
                        // URL is played without any address lookup.
                        setLocalVideo(true);
                        isLocalPlay = true;
                        Logger.d(mPlayUrl);
                        playCurrentUrl();
                    }
                }
            }
        } else {
            currentJid = lists.get(episodeIndex).getJid();
            updateTitle(videoTitle, currentJid);
            if (cid.equals("1") || cid.equals("43")) {
                lineBeanLoader.load(cid, videoId, "" + episodeIndex, grade);
            } else {
                lineBeanLoader.load(cid, videoId, currentJid, grade);
            }
        }
    }

    /**
     * Builds the title from cid and jid. With title "Foo" and jid "5", cid "2" or "3" gives
     * "Foo-第5集", cid "4" gives "Foo-第5期", and any other cid gives "Foo-5". A jid that is not a
     * number, such as "SP", always gives "Foo-SP". The title is stored in AppConfig.currentTitle
     * and in the player.
     */
    private void updateTitle(String videoTitle, String jid) {
        if (GridUtils.isNumber(jid)) {
            if (cid.equals("2") || cid.equals("3")) {
                mTitle = jid;
                mTitle = videoTitle + "-第" + mTitle + "集";
            } else if (cid.equals("4")) {
                mTitle = videoTitle + "-第" + jid + "期";
            } else {
                mTitle = videoTitle + "-" + jid;
            }
        } else {
            mTitle = videoTitle + "-" + jid;
        }
        AppConfig.currentTitle = mTitle;
        setTitle(mTitle);
    }

    public List<VideoInfoBean.DataBean.JlistBean> getPlistData() {
        return lists;
    }

    /**
     * Switches to the episode at mPosition. It does not load the episode itself: it releases the
     * player, installs a new SelectVideoControl and broadcasts SEND_VIDEO with the new index and
     * jid. It does nothing when offline or when that episode is already current.
     */
    @Override
    public void seekTo2(int mPosition) {
        if (!NetworkUtil.isConnected(activity)) {
            ToastUtil.show("当前无网络连接");
            return;
        }
        if (mPosition == this.episodeIndex) {
            ToastUtil.show("当前集正在播放");
            return;
        }
        this.episodeIndex = mPosition;
        // Clears the old episode's source entries so that setVolume cannot fall through to them.
        clearSourses();
        FeedbackReporter.cancelRequests(activity);
        currentJid = lists.get(mPosition).getJid();
        grade = lists.get(mPosition).getGrade();
        up = lists.get(mPosition).getUp();
        Logger.d("换集" + currentJid);
        startPosition = 0;
        // release runs while cacheKey still names the old episode, so its async cleanup deletes
        // the old episode's cache; the key is then rebuilt for the new jid.
        release();
        cacheKey = videoId + "_" + currentJid;
        setVideoController(new SelectVideoControl(activity));
        if (episodeIndex < lists.size()) {
            Intent sendIntent = new Intent();
            sendIntent.setAction("SEND_VIDEO");
            sendIntent.putExtra("position", episodeIndex);
            sendIntent.putExtra("jid", currentJid);
            Logger.d("SEND_VIDEO", episodeIndex + "&" + lists.size());
            activity.sendBroadcast(sendIntent);
        } else {
            ToastUtil.show("最后一集播放完成");
        }
    }

    /**
     * Runs the whole lookup again from the stored fields, including the local download check.
     */
    public void replay(){
        loadPlayUrl(activity, lists, cid, videoId, videoTitle, episodeIndex);
    }


    /**
     * Calls the overridden resume, which also restarts the local file server when the URL is
     * local.
     */
    @Override
    public void pause2() {
        resume();
    }

    /**
     * Plays mPlayUrl and does nothing when it is empty. A remote URL is first checked by
     * UrlDetector and played either directly or through the M3U8 downloader; a loopback or file
     * URL is played as it is.
     */
    private void playCurrentUrl() {
        cacheSpeed = 0;
        DelayScheduler.cancel("服务器");
        if (!TextUtils.isEmpty(mPlayUrl)) {
            if (!mPlayUrl.startsWith("http://127.0.0.1") && !mPlayUrl.startsWith("file:///")) {
                if (Build.VERSION.SDK_INT >= 17) {
                    Logger.d("myPlay336", mPlayUrl + "&" + activity.isDestroyed());
                }
                UrlDetector.detect(mPlayUrl, new UrlDetector.Callback() {
                    @Override
                    public void onResult(String url, boolean isM3u8) {
                        // Detector results are posted to the UI thread before the player or the
                        // controller is touched.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d("myPlay", mPlayUrl + "&" + isM3u8);
                                isLocalCache = isM3u8;
                                // A non-M3U8 stream plays through the player's own cache, which is
                                // written to cacheKey + ".mp4".
                                if (!isM3u8) {
                                    setTitleUrlAndPosition(mTitle, mPlayUrl, (int) startPosition);
                                    Logger.d(mPlayUrl);
                                    setPlayerConfig(new PlayerConfig.Builder()
                                            .autoRotate()
                                            .enableCache()
                                            .build());
                                    mVideoCachePath = cacheKey + ".mp4";
                                    start();
                                } else {
                                    // Removes any earlier cache for this key before a new download
                                    // starts. The thread count comes from the "playCount" setting,
                                    // which defaults to "3", and a stored value of 0 or below
                                    // falls back to 3.
                                    clearCacheAsync();
                                    String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                                    String playCount = PrefsUtils.getString2(getContext(), "app_setting", "playCount", "3");
                                    int threadCount = Integer.parseInt(playCount);
                                    if (threadCount <= 0) {
                                        threadCount = 3;
                                    }
                                    // The task directory pairs cacheKey with the controller's
                                    // currentPid and lineIndex, for example "p7-2", so each entry
                                    // caches separately; the cast requires a SelectVideoControl
                                    // controller. History is cleared here, whereas
                                    // cacheFromPosition passes false.
                                    M3u8Downloader.builder(getContext()).
                                            setBaseDir(baseDir)
                                            .setM3u8Url(mPlayUrl)
                                            .setStartTime(startPosition)
                                            .setTaskDirs(cacheKey, ((SelectVideoControl) mVideoController).currentPid + "-" + lineIndex)
                                            .setClearHistory(true)
                                            .setThreadCount(threadCount)
                                            .build().excute(new M3u8Downloader.DownloadListener2() {
                                        @Override
                                        public void onProgress(int progress) {
                                            // Download progress is shown as the buffer percentage.
                                            Logger.d("bufferPercentage", progress);
                                            bufferPercentage = progress;
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            // A download failure tries the next entry unless the
                                            // activity is gone; below API 17 no switch happens.
                                            Logger.d("changeSouse", msg);
                                            if (Build.VERSION.SDK_INT >= 17) {
                                                if (activity.isDestroyed()) return;
                                                setVolume(lineIndex + 1);
                                            }
                                        }

                                        @Override
                                        public void onReady(String baseList, M3u8Playlist m3u8) {
                                            // The playlist is kept for cacheFromPosition and
                                            // handed to a new HlsCacheTask. Playback then starts
                                            // from the returned baseList in M3U8 mode; an empty
                                            // baseList leaves the player unstarted.
                                            m3u8Info = m3u8;
                                            Logger.d("onStart", baseList + "m3u8" + m3u8.getSegments().size());
                                            hlsCacheTask = new HlsCacheTask(activity, m3u8);
                                            try {
                                                hlsCacheTask.start();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            setLocalVideo(false);
                                            mVideoController.isPauseShowAd(true);
                                            if (!TextUtils.isEmpty(baseList)) {
                                                setTitleUrlAndPosition(mTitle, baseList, (int) startPosition);
                                                Logger.d(baseList);
                                                setM3u8(true);
                                                PlayerConfig config = new PlayerConfig.Builder()
                                                        .autoRotate()
                                                        .build();
                                                setPlayerConfig(config);
                                                start();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed detection also moves to the next entry, on the UI thread.
                        Logger.d("getFailed", msg);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setVolume(lineIndex + 1);
                            }
                        });
                    }
                });
            } else {
                // Local addresses skip detection and caching; start() brings up the FileServer for
                // them.
                setTitleUrlAndPosition(mTitle, mPlayUrl, (int) startPosition);
                Logger.d(mPlayUrl);
                setPlayerConfig(new PlayerConfig.Builder()
                        .autoRotate()
                        .build());
                start();
            }
        }
    }

    @Override
    public int getMPosition() {
        return episodeIndex;
    }

    /**
     * Plays the source entry the user picked. It releases the player, points lineIndex at that
     * entry so later failures continue from there, and resolves playPid with a new parser. Unlike
     * setVolume, it sends no CHANGE_SOUSE broadcast.
     */
    @Override
    public void setLine(int position, LineBean.PidInfo playPid) {
        release();
        lineIndex = position;
        if (urlParser != null) {
            urlParser.cancel();
            urlParser = null;
        }
        urlResolved = false;
        urlParser = new PlayUrlParser.PlayUrlParserBuilder().activity(activity)
                .parserType(AppConfig.parserType)
                .pidInfo(playPid)
                .svejxBean(svejxBean)
                .videoId(videoId)
                .lineKey(lineKey)
                .intent(sourceIntent)
                .parserTag(AppConfig.parserTag)
                .build();
        urlParser.setListener(new PlayUrlParser.PlayUrlParserListener() {
            @Override
            public void onSuccess(String playUrl) {
                if (urlResolved) return;
                urlResolved = true;
                Logger.d("解析成功", playUrl);
                DelayScheduler.cancel("服务器");
                mPlayUrl = playUrl;
                Logger.d("aaaaaaaaa", "myplay");
                playCurrentUrl();
            }

            @Override
            public void onFailed() {
                Logger.d("changeSouse", lineIndex);
                setVolume(lineIndex + 1);
            }
        });
    }

    /**
     * Besides the base cache stop, this halts the shared M3U8 downloader and marks caching off, so
     * the next playing state can start it again.
     */
    @Override
    public void stopCache() {
        super.stopCache();
        if (M3u8Downloader.getInstance() != null) {
            Logger.d("sendstop", "sendstop");
            M3u8Downloader.getInstance().stop();
        }
        isCaching = false;
    }

    /**
     * Sent as the position extra by release2, in place of an episode index.
     */
    public static int downloadPosition = 20000;

    /**
     * Broadcasts SEND_VIDEO carrying downloadPosition and no jid.
     */
    @Override
    public void release2() {
        Logger.d("下载");
        Intent sendIntent = new Intent();
        sendIntent.setAction("SEND_VIDEO");
        sendIntent.putExtra("position", downloadPosition);
        activity.sendBroadcast(sendIntent);
    }

    /**
     * 刷新播放
     */
    public void retryPlayback() {
        // release cancels the parser and detaches the loader listener, so only the fresh lookup
        // started by replay can report.
        release();
        replay();
    }


    /**
     * Opens WebPlayerActivity for this episode, using the episode index for cid "1" or "43" and
     * the jid otherwise. It passes the api and referer lists from LineBeanLoader.apiRefCfg, or
     * empty lists when they are absent; the casts require ArrayList instances.
     */
    @Override
    public void hideControls() {
        String id = "";
        if (cid.equals("1") || cid.equals("43")) {
            id = episodeIndex + "";
        } else {
            id = lists.get(episodeIndex).getJid();
        }
        ArrayList<String> api = new ArrayList<>();
        ArrayList<String> refer = new ArrayList<>();
        if (LineBeanLoader.apiRefCfg != null) {
            if (LineBeanLoader.apiRefCfg.getApi() != null) api = (ArrayList<String>) LineBeanLoader.apiRefCfg.getApi();
            if (LineBeanLoader.apiRefCfg.getRef() != null) refer = (ArrayList<String>) LineBeanLoader.apiRefCfg.getRef();
        }
        WebPlayerActivity.startWebPlayerActivity(activity, mTitle, cid, videoId, id, (ArrayList<String>) sourceList, api, refer);
    }

    /**
     * Tries the source entry at position. It does nothing during local play or while the
     * controller's status view is shown. Example with [H, A1, A2, H, B1]: a failure on A2 calls
     * setVolume(3), entry 3 is a header, so lineIndex becomes 4 and B1 is tried. A failure on B1
     * calls setVolume(5), which is past the end and sets error state. With no entries at all, the
     * whole lookup is retried.
     */
    @Override
    public void setVolume(int position) {
        if (isLocalPlay) return;
        if (mVideoController.mStatusView.isShown()) return;
        release();
        lineIndex = position;
        if (sourseSections != null && sourseSections.size() > 0) {
            Logger.d("autoChangeSouse", "position->" + position + "all->" + sourseSections.size());
            if (position < sourseSections.size()) {
                LineBean.PidInfo info = sourseSections.get(position).t;
                if (info == null) {
                    lineIndex = lineIndex + 1;
                    info = sourseSections.get(lineIndex).t;
                }
                sourceIntent.putExtra("line", sourseSections.get(lineIndex).t.getLine());
                sourceIntent.putExtra("pid", sourseSections.get(lineIndex).t.getPid());
                sourceIntent.putExtra("mPos", lineIndex);
                Logger.d("sendIntent", sourceIntent);
                activity.sendBroadcast(sourceIntent);
                urlResolved = false;
                urlParser = new PlayUrlParser.PlayUrlParserBuilder().activity(activity)
                        .parserType(AppConfig.parserType)
                        .pidInfo(info)
                        .svejxBean(svejxBean)
                        .videoId(videoId)
                        .lineKey(lineKey)
                        .intent(sourceIntent)
                        .parserTag(AppConfig.parserTag)
                        .build();
                urlParser.setListener(new PlayUrlParser.PlayUrlParserListener() {
                    @Override
                    public void onSuccess(String playUrl) {
                        if (urlResolved) return;
                        urlResolved = true;
                        DelayScheduler.cancel("服务器");
                        mPlayUrl = playUrl;
                        Logger.d("aaaaaaaaa", "myplay");
                        playCurrentUrl();
                    }

                    @Override
                    public void onFailed() {
                        Logger.d("changeSouse", lineIndex);
                        setVolume(lineIndex + 1);
                    }
                });
            } else {
                setPlayState(IjkVideoView.STATE_ERROR);
            }
        } else {
            retryPlayback();
        }
    }

    /**
     * Returns lineIndex; getCurrentPosition2 below returns the entry count, so the two together
     * read, for example, entry 2 of 5.
     */
    @Override
    public int getDuration2() {
        return lineIndex;
    }

    @Override
    public int getCurrentPosition2() {
        return sourseSections != null ? sourseSections.size() : 0;
    }

    @Override
    public boolean isLocalPlaying() {
        return isLocalPlay;
    }

    /**
     * The value becomes the start position for the next setTitleUrlAndPosition and the next
     * downloader start.
     */
    @Override
    public void setSpeed(long mSpeedThreal) {
        startPosition = mSpeedThreal;
    }


    public long getCacheSpeed() {
        return cacheSpeed;
    }

    public void clearSourses() {
        if (sourseSections != null) sourseSections.clear();
    }

    @Override
    public String getVideoTitle() {
        return videoTitle;
    }

    @Override
    public long getTpcSpeeds() {
        return getTcpSpeed();
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getPlayerUrl() {
        return mPlayUrl;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getJid() {
        return currentJid;
    }

    /**
     * Resumes segment downloading from position for a remote stream; local URLs and an empty URL
     * are skipped. It reuses the last playlist URL when one is known and keeps history, unlike
     * playCurrentUrl. Failures are ignored.
     */
    public void cacheFromPosition(Long position) {
        if (TextUtils.isEmpty(mPlayUrl)) return;
        if (mPlayUrl.startsWith("http://127.0.0.1")) return;
        String downloadUrl;
        if (m3u8Info != null) {
            //上一次的播放信息
            downloadUrl = m3u8Info.url;
        } else {
            downloadUrl = mPlayUrl;
        }
        Logger.d("getPosition", downloadUrl + "position==" + position);
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        String playCount = PrefsUtils.getString2(getContext(), "app_setting", "playCount", "3");
        int threadCount = Integer.parseInt(playCount);
        if (threadCount <= 0) {
            threadCount = 3;
        }
        M3u8Downloader.builder(getContext()).
                setBaseDir(baseDir)
                .setM3u8Url(downloadUrl)
                .setStartTime(position)
                .setTaskDirs(cacheKey, ((SelectVideoControl) mVideoController).currentPid + "-" + lineIndex)
                .setClearHistory(false)
                .setThreadCount(threadCount)
                .build().excute(new M3u8Downloader.DownloadListener2() {
            @Override
            public void onProgress(int progress) {
                bufferPercentage = progress;
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onReady(String baseList, M3u8Playlist m3u8) {
                // Once the playlist is ready, downloading starts on the shared downloader
                // instance; errors are only printed.
                try {
                    if (M3u8Downloader.getInstance() != null) {
                        M3u8Downloader.getInstance().startDownload();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Tears down in order: pending URL detection, the base player, this key's cache, the parser,
     * the loader listener so late line results are dropped, HLS tasks, controller handlers, then
     * the shared downloader. Every new attempt calls this first.
     */
    @Override
    public void release() {
        UrlDetector.cancelAll();
        super.release();
        clearCacheAsync();
        isLocalPlay = false;
        if (urlParser != null) {
            urlParser.cancel();
            urlParser = null;
        }
        if (lineBeanLoader != null) {
            lineBeanLoader.clearListeners();
            lineBeanLoader.listener = null;
        }
        HlsCacheTask.stopAll();
        if (mVideoController != null) {
            ((SelectVideoControl) mVideoController).removeHandler();
        }
        if (M3u8Downloader.getInstance() != null) {
            Logger.d("sendstop", "sendstop");
            M3u8Downloader.getInstance().stop();
        }
    }

    /**
     * The thread deletes the task for the cacheKey held when it is created, even if cacheKey
     * changes before it runs.
     */
    public void clearCacheAsync() {
        final String key = cacheKey;
        // Each call replaces the field with a new thread; the deletion runs off the calling
        // thread.
        clearCacheThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    M3u8Downloader.deleteTask(key);
                    clearMp4Cache();
                    clearCacheThread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        clearCacheThread.start();
    }

    private Thread clearCacheThread;

    /**
     * 数据清空
     */
    public void resetPlayer() {
        // Beyond release, this clears danmu, zeroes PlayUrlParser's shared retry counters and
        // drops the stored playlist, so cacheFromPosition falls back to mPlayUrl.
        release();
        if (mVideoController != null) mVideoController.releaseDanmu();
        PlayUrlParser.retryCount = 0;
        PlayUrlParser.retrying = false;
        PlayUrlParser.failCount = 0;
        m3u8Info = null;
    }

    /**
     * Requires the context to be a VideoInfoActivity; that cast and any other exception are caught
     * and printed. While the activity reports isStop, caching stays off; otherwise only M3U8
     * streams resume downloading from the current position.
     */
    public void startCache() {
        Logger.d("startCache", getCurrentPosition() + "" + ((VideoInfoActivity) getContext()).isStop);
        try {
            if (((VideoInfoActivity) getContext()).isStop) {
                isCaching = false;
                return;
            }
            isCaching = true;
            if (isLocalCache) {
                cacheFromPosition(Long.valueOf(getCurrentPosition()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entering STATE_PLAYING marks caching on and then calls startCache, which can turn it back
     * off when the activity reports isStop. State 7 calls startCache only when caching is off, and
     * leaves it to startCache to set the flag.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == STATE_PLAYING) {
            cacheSpeed = 0;
            tcpSpeed = 0;
            seekFlag = true;
            Logger.d("setPlayState", isCaching + "&" + playState);
            if (!isCaching) {
                isCaching = true;
                try {
                    startCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (playState == 7) {
            cacheSpeed = 0;
            tcpSpeed = 0;
            Logger.d("setPlayState", isCaching);
            if (!isCaching) {
                try {
                    startCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A seek stops the shared downloader and clears isCaching, so the next playing state restarts
     * caching from the new position. mCurrentPosition and the cleared flag are set even when the
     * seek throws.
     */
    @Override
    public void seekTo(long time) {
        try {
            seekFlag = false;
            Logger.d("seekTostate", time + "" + isCaching);
            super.seekTo(time);
            if (mVideoController != null) {
                Logger.d("danmuSeekTo", time);
                mVideoController.danmuSeekTo(time);
            }
            if (isCaching) {
                if (M3u8Downloader.getInstance() != null) {
                    Logger.d("sendstop", "sendstop");
                    M3u8Downloader.getInstance().stop();
                }
                isCaching = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCurrentPosition = time;
        isCaching = false;
    }

    /**
     * Restores the saved position once prepared; a position at or past the duration restarts from
     * 0, for example 120000 against a duration of 90000.
     */
    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) {
            if (mCurrentPosition < getDuration()) {
                seekTo(mCurrentPosition);
            } else {
                seekTo(0);
            }
        }
        if (mVideoListener != null) {
            mVideoListener.onPrepared();
        }
    }

    /**
     * After the base switch, the controller is told to enter its own full-screen layout.
     */
    @Override
    public void startFullScreen() {
        super.startFullScreen();
        if (mVideoController != null) {
            ((SelectVideoControl) mVideoController).enterFullScreen();
        }
    }

    /**
     * On API 17 and above, a destroyed or finishing activity pauses and resets the player instead
     * of starting. mPlayUrl must be non-null here. Local URLs need the FileServer running; a
     * failure to start it is printed and playback goes ahead anyway.
     */
    @Override
    public void start() {
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity != null) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    pause();
                    resetPlayer();
                    return;
                }
            }
        }
        if (mPlayUrl.startsWith("http://127.0.0.1") || mPlayUrl.startsWith("file:///")) {
            setTitleUrlAndPosition(mTitle, mPlayUrl, (int) startPosition);
            Logger.d(mPlayUrl);
            if (httpServer == null) {
                httpServer = new FileServer();
            }
            try {
                Logger.d("mHttpServer", "mHttpServer" + httpServer.isAlive());
                if (!httpServer.isAlive()) {
                    httpServer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.start();
    }

    /**
     * Picks a random pattern from MyApplication's mVideoSource and formats it with two values.
     * Indices 3, 5 and 9 get the text from index 20 of CryptoUtils.md5 of the current millisecond
     * time, lower-cased; every other index gets the current date as yyyyMMdd. A random number from
     * 0 to 99999 is the second value. An empty or null list leaves videoSource unchanged.
     */
    public void pickVideoSource() {
        List<String> videoSourceList = MyApplication.context.mVideoSource;
        if (videoSourceList != null && videoSourceList.size() > 0) {
            Random random = new Random();
            int index = random.nextInt(videoSourceList.size());
            String pattern = videoSourceList.get(index);
            if (index == 3 || index == 5 || index == 9) {
                String date = CryptoUtils.md5(System.currentTimeMillis() + "").substring(20).toLowerCase();
                videoSource = "来源:" + String.format(pattern, date, new Random().nextInt(100000) + "");
            } else {
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
                String date = df.format(System.currentTimeMillis());
                videoSource = "来源:" + String.format(pattern, date, new Random().nextInt(100000) + "");
            }
        }

    }

    public String videoSource;

    public String getVideoSource() {
        return videoSource;
    }

    /**
     * Every title or URL change picks a new source label.
     */
    public void setTitleUrlAndPosition(String title, String url, int position) {
        super.setTitleUrlAndPosition(title, url, position);
        pickVideoSource();
    }

    /**
     * Buckets lineIndex for feedback: up to 8 reports "7", 9 to 13 reports "8", and 14 or more
     * reports "9", except that 43 reports nothing.
     */
    public void reportPlayStat() {
        int lineIdx = Integer.valueOf(lineIndex);
        if (lineIdx <= 8) {
            FeedbackReporter.recordPostError("7", videoId, mTitle, "");
        } else if (lineIdx > 8 && lineIdx < 14) {
            FeedbackReporter.recordPostError("8", videoId, mTitle, "");
        } else if (lineIdx >= 14 && lineIdx != 43) {
            FeedbackReporter.recordPostError("9", videoId, mTitle, "");
        }
    }

    /**
     * Starts the FileServer for local URLs before resuming, the same way start does.
     */
    @Override
    public void resume() {
        if (mPlayUrl.startsWith("http://127.0.0.1") || mPlayUrl.startsWith("file:///")) {
            setTitleUrlAndPosition(mTitle, mPlayUrl, (int) startPosition);
            Logger.d(mPlayUrl);
            if (httpServer == null) {
                httpServer = new FileServer();
            }
            try {
                Logger.d("mHttpServerresum", "mHttpServer" + httpServer.isAlive());
                if (!httpServer.isAlive()) {
                    httpServer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.resume();
    }

    /**
     * Retries the same mPlayUrl without a new lookup; release first clears this key's cache and
     * cancels the parser.
     */
    @Override
    public void erroRetry() {
        super.erroRetry();
        release();
        playCurrentUrl();
    }
}
