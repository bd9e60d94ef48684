/*
 * Finds a playable URL for a queued download and starts that download in the service, moving on to
 * other queued items when no URL can be found. startDownload marks the bean as resolving, gets
 * AppInfo through loadAppInfo from cache or network, then has VideoParser try the sources in the
 * pid list. A successful result hands its URL to downloadService.startTask. A failure either
 * starts another unfinished item or marks the bean as errored and starts a paused one. Progress
 * lives in static fields here and in VideoParser, so one item resolves at a time.
 */
package unnamed;

import com.zhy.http.okhttp.OkHttpUtils;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;
import android.text.TextUtils;

import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.VideoUrlBean;
import com.xs.video.taiju.tv.service.DownloadVideoTaskService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.Callbacks.ProgressCallback;
import unnamed.Callbacks.SimpleCallback;

public class DownloadResolver {

    /**
     * Becomes true once a resolved URL has been passed to startTask. Later success callbacks from
     * the same start then only record their URL in videoUrlMap and do not start the task again.
     * Reset at each startDownload.
     */
    private static boolean isResolving;

    //当前在下的影片
    private static DownloadingBean currentDownload;


    /**
     * 开始下载
     *
     * @param ctx             上下文
     * @param bean            缓存实体
     * @param downloadService 下载服务
     */
    public static void startDownload(Context ctx, final DownloadingBean bean, DownloadVideoTaskService.LocalBinder downloadService) {
        isResolving = false;
        // Parser state is reset only when switching to a different item, meaning a different
        // videoName or episode position. Restarting the same item keeps pidIndex and failCount, so
        // resolution resumes at the source it had reached. The first call, with currentDownload
        // null, resets nothing.
        if (currentDownload != null && (!currentDownload.videoName.equals(bean.videoName) || currentDownload.position != bean.position)) {
            VideoParser.parsing = false;
            VideoParser.pidIndex = 0;
            VideoParser.failCount = 0;
            VideoParser.sourceCount = 0;
            VideoParser.videoUrlMap.clear();
            if (VideoParser.timeoutHandler != null) {
                VideoParser.timeoutHandler.removeCallbacksAndMessages(null);
            }
        }
        currentDownload = bean;
        // Cancels requests still in flight under these tags from an earlier resolution, so their
        // responses are dropped instead of being handled for this item.
        OkHttpUtils.getInstance().cancelTag((Object) "workertag");
        OkHttpUtils.getInstance().cancelTag((Object) "getServerUrl");
        Logger.d("ssssyyyyuuu", bean.videoName + downloadService.hasActiveTasks() + "*" + System.currentTimeMillis() + "&&开始解析" + VideoParser.pidIndex + "&" + VideoParser.failCount);
        // Status flags are the strings "true" and "false". Only isResolve is set to "true" while
        // resolving, and the bean is saved straight away.
        bean.isComplete = "false";
        bean.isErro = "false";
        bean.isPause = "false";
        bean.isWaiting = "false";
        bean.isDownload = "false";
        bean.isResolve = "true";
        bean.isNetCut = "false";
        DownloadingBeanRepository.updateDownloading(bean);

        final String jid = bean.jid;
        // For cid 1 the group id is the episode position, otherwise it is the episode's jid.
        // Integer.parseInt throws if getCid is not numeric.
        final String gid = Integer.parseInt(bean.dataBean.getCid()) == 1 ? bean.position + "" : jid;
        List<Integer> pids = bean.pList;
        // 条目格式为 "?pid#名称"
        Map<Integer, String> pidNames = new LinkedHashMap<>();
        // Each non-empty entry loses its first character and is split on '#', so "?12#name" maps
        // pid 12 to "name". LinkedHashMap keeps config order, and that becomes the default source
        // order. An entry without '#' or with a non-numeric pid throws.
        for (int i = 0; i < AppConfig.pidEntries.size(); i++) {
            if (!TextUtils.isEmpty(AppConfig.pidEntries.get(i))) {
                String[] params = AppConfig.pidEntries.get(i).substring(1).split("#");
                pidNames.put(Integer.valueOf(params[0]), params[1]);
            }
        }

        // The bean's own pList wins. The order from AppConfig.pidEntries applies only when pList
        // is null.
        final List<Integer> pList = pids == null ? new ArrayList<>(pidNames.keySet()) : pids;
        final Context context = ctx;

        // A network fetch of AppInfo is forced whenever AppConfig.canUseCache() returns false.
        loadAppInfo(ctx, !AppConfig.canUseCache(), new ProgressCallback() {
            @Override
            public void onProgress(float progress, long currentSize) {

            }

            @Override
            public void onSuccess(Object response) {
                AppInfo appInfo = (AppInfo) response;
                int grade;
                try {
                    // Uses grade 1 when the episode list is missing or position is out of range.
                    grade = bean.dataBean.getJlist().get(bean.position).getGrade();
                } catch (Exception e) {
                    e.printStackTrace();
                    grade = 1;
                }
                // The previous web parser and any pending timeouts are cleared before starting, so
                // leftovers from an earlier parse do not act during this one.
                if (VideoParser.webParser != null) {
                    VideoParser.webParser.release();
                }
                if (VideoParser.timeoutHandler != null) {
                    VideoParser.timeoutHandler.removeCallbacksAndMessages(null);
                }
                VideoParser.startParse(bean, context, Integer.parseInt(bean.cid), bean.vid, gid, pList, VideoParser.pidIndex, appInfo, grade, new SimpleCallback() {
                    @Override
                    public void onSuccess(Object response, int index) {
                        // A result at index 0 only cancels the pending timeout. Any other index
                        // also sets parsing to false and cancels the getServerUrl requests.
                        if (index == 0) {
                            if (VideoParser.timeoutHandler != null) {
                                VideoParser.timeoutHandler.removeCallbacksAndMessages(null);
                            }
                        } else {
                            VideoParser.parsing = false;
                            OkHttpUtils.getInstance().cancelTag((Object) "getServerUrl");
                        }
                        String pidName = "";
                        if (VideoParser.urlList != null && VideoParser.urlList.size() > 0) {
                            pidName = "->" + (String) VideoParser.urlList.get(VideoParser.failCount);
                        }
                        final VideoUrlBean videoUrlBean = (VideoUrlBean) response;
                        Logger.d("ssssyyyyuuu", bean.videoName + "*" + videoUrlBean.url + "&&解析成功" + videoUrlBean.type);

                        // Every result is stored by source index, even when a download is already
                        // running.
                        VideoParser.videoUrlMap.put(index, videoUrlBean);
                        if (!isResolving) {

                            // A different pid, or a URL different from the stored one, means the
                            // source has switched. Progress, size and temp files belong to the old
                            // stream, so they are discarded and the index is saved as videoType.
                            // If the stored videoUrl is null and the pid is the same, progress is
                            // kept.
                            if (bean.pid != videoUrlBean.pid || (bean.videoUrl != null && !bean.videoUrl.equals(videoUrlBean.url))) {
                                //切源，清空进度
                                bean.progress = 0;
                                bean.totalSize = 0;
                                downloadService.deleteTempFiles(bean);
                                bean.videoType = index + "";
                                DownloadingBeanRepository.updateDownloading(bean);
                            }
                            bean.pid = videoUrlBean.pid;
                            bean.type = videoUrlBean.type;
                            bean.videoUrl = videoUrlBean.url;
                            DownloadingBeanRepository.updateDownloading(bean);
                            // The task is started only when the bean is neither paused nor
                            // waiting. Otherwise the new URL is only saved and isResolving stays
                            // false, so a later success can still start it.
                            if (!bean.isPause.equals("true") && !bean.isWaiting.equals("true")) {
                                downloadService.startTask(bean.videoUrl, bean, index);
                                isResolving = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object response) {
                        Logger.d("ddd", response.toString() + bean.isWaiting + bean.isPause);
                        // When a source fails to resolve or the episode is missing, another
                        // unfinished item is started. If the repository returns records for this
                        // videoName, the first unfinished item with the same vid and position is
                        // used. Otherwise the first unfinished download in the whole queue is
                        // used. An empty result ends the chain.
                        if (response.toString().contains("解析失败") || response.toString().equals("没有本集")) {
                            List<DownloadingBean> list = DownloadingBeanRepository.queryByTaskId(bean.videoName);
                            Logger.d("downloadingBeans", list.size() + "&" + bean.videoName);
                            if (list.size() > 0) {
                                List<DownloadingBean> listOne = DownloadingBeanRepository.queryUnfinishedByGroup(bean.vid, bean.position);
                                if (listOne != null && listOne.size() > 0) {
                                    DownloadingBean downloadBeanOne = listOne.get(0);
                                    Logger.d("downloadbeanonerro", downloadBeanOne.videoName);
                                    startDownload(context, downloadBeanOne, downloadService);
                                }
                            } else {
                                List<DownloadingBean> listTwo = DownloadingBeanRepository.queryUnfinishedDownloads();
                                if (listTwo != null && listTwo.size() > 0) {
                                    Logger.d("downloadbeanonerro", listTwo.get(0).videoName);
                                    startDownload(context, listTwo.get(0), downloadService);
                                }
                            }
                        } else if (response.toString().equals("没有更多源")) {
                            if (VideoParser.timeoutHandler != null) {
                                VideoParser.timeoutHandler.removeCallbacksAndMessages(null);
                            }
                            Logger.d("worker", "没有更多源");
                            VideoParser.pidIndex = 0;
                            VideoParser.failCount = 0;
                            OkHttpUtils.getInstance().cancelTag((Object) "getServerUrl");
                            downloadService.stopDownloads();

                            bean.isComplete = "false";
                            bean.isErro = "true";
                            bean.isPause = "false";
                            bean.isWaiting = "false";
                            bean.isDownload = "false";
                            bean.isResolve = "false";
                            bean.isNetCut = "false";
                            int failedPid = bean.pid;
                            bean.pid = 0;
                            DownloadingBeanRepository.updateDownloading(bean);
                            // 解析失败,直接开始下一个
                            if (GridUtils.isBlank(PrefsUtils.getString2(context.getApplicationContext(), "download_erro", bean.videoName, "")))
                                PrefsUtils.putString(context.getApplicationContext(), "download_erro", bean.videoName, "ERRO:199");

                            List<DownloadingBean> list = DownloadingBeanRepository.queryPausedDownloads();
                            if (list != null && list.size() > 0) {
                                // pidIndex is set to the position of that bean's saved pid in its
                                // pList, so pid 14 in [3, 14, 20] gives 1. A saved pid of 0 leaves
                                // the current index unchanged.
                                if (list.get(0).pid > 0)
                                    VideoParser.pidIndex = list.get(0).pList.indexOf(list.get(0).pid);
                                startDownload(context, list.get(0), downloadService);
                            }

                            // The failed pid picks a report code: 8 or below gives "10", 9 to 13
                            // gives "11", and 14 or above gives "12" unless cid is "43". If the
                            // pid is not in pList, the pidEntries lookup throws and the catch
                            // skips the report.
                            try {
                                int pid = failedPid;
                                String s = AppConfig.pidEntries.get(pList.indexOf(pid));
                                if (pid <= 8) {
                                    FeedbackReporter.recordDownloadError("10", bean.vid, bean.videoName, "");
                                } else if (pid > 8 && pid < 14) {
                                    FeedbackReporter.recordDownloadError("11", bean.vid, bean.videoName, "");
                                } else if (pid >= 14 && !bean.cid.equals("43")) {
                                    FeedbackReporter.recordDownloadError("12", bean.vid, bean.videoName, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            // AppInfo could not be loaded, so no source is tried. Downloads stop, the bean is
            // marked errored with "ERRO:801" unless an error is already stored, and the first
            // paused download is started as in the no-more-sources case. The bean's pid is kept
            // here.
            @Override
            public void onFailure(Object response) {
                try {

                    //如果当前解析出现问题的时候，暂停当前下载
                    downloadService.stopDownloads();
                    bean.isComplete = "false";
                    bean.isErro = "true";
                    bean.isPause = "false";
                    bean.isWaiting = "false";
                    bean.isDownload = "false";
                    bean.isResolve = "false";
                    bean.isNetCut = "false";
                    DownloadingBeanRepository.updateDownloading(bean);
                    if (GridUtils.isBlank(PrefsUtils.getString2(context.getApplicationContext(), "download_erro", bean.videoName, "")))
                        PrefsUtils.putString(context.getApplicationContext(), "download_erro", bean.videoName, "ERRO:801");

                    List<DownloadingBean> list = DownloadingBeanRepository.queryPausedDownloads();
                    if (list != null && list.size() > 0) {
                        if (list.get(0).pid > 0)
                            VideoParser.pidIndex = list.get(0).pList.indexOf(list.get(0).pid);
                        startDownload(context, list.get(0), downloadService);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Delegates straight to startDownload.
     */
    public static void resolve(Context ctx, DownloadingBean bean, DownloadVideoTaskService.LocalBinder downloadService) {
        startDownload(ctx, bean, downloadService);
    }

    /**
     * Delegates straight to startDownload, like resolve.
     */
    public static void resolveAndDownload(Context ctx, DownloadingBean bean, DownloadVideoTaskService.LocalBinder downloadService) {
        startDownload(ctx, bean, downloadService);
    }

    /**
     * Returns AppInfo from the "AppInfo" cache entry when that entry is non-blank and isAutoFuck
     * is false. Otherwise it fetches getAppInfoUrl. Every failure, whether in cache parsing, a
     * non-200 code or the network, reaches callback.onFailure as a message string.
     */
    public static void loadAppInfo(final Context context, boolean isAutoFuck, final ProgressCallback callback) {
        CacheManager cache = CacheManager.get(context);
        String res = cache.getAsString("AppInfo");
        if (!GridUtils.isBlank(res) && !isAutoFuck) {
            try {
                Gson parser = new Gson();
                AppInfo bean = parser.fromJson(res, AppInfo.class);
                Logger.log("appInfo缓存");
                callback.onSuccess(bean);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure("appInfo,缓存数据解析出错");
            }
        } else {
            FeedbackReporter.get(ApiUrls.getAppInfoUrl(), new DialogCallback() {
                @Override
                public void showResult(String s) {
                    // super.showResult runs first, so errcode toasts and dialog cleanup happen
                    // before the body is parsed.
                    super.showResult(s);
                    try {
                        if (s == null) {
                            callback.onFailure("getAppInfo没有数据");
                            return;
                        }
                        Gson parser = new Gson();
                        AppInfo bean = parser.fromJson(s, AppInfo.class);
                        if (bean.getCode() == 200) {
                            CacheManager cache = CacheManager.get(context);
                            // 172800 seconds is 48 hours. Only bodies with code 200 are cached, so
                            // an error response is never kept.
                            cache.put("AppInfo", s, 172800);
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailure("appInfo,数据出错");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        callback.onFailure("appInfo,网络数据解析出错");
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    Logger.d("网络连接出错", e.getMessage());
                    // super shows the network toast. onFailure then lets startDownload mark the
                    // bean errored and move on.
                    super.onError(request, e);
                    callback.onFailure("appInfo,网络连接出错");
                }
            });
        }
    }
}
