/*
 * Resolves a playable video URL for a download entry by walking an ordered list of play sources,
 * keeping all progress in static fields. startParse resets per-run state, creates the timeout
 * Handler and a WebVideoSniffer, fetches the list of sources and parse APIs, and copies the
 * current source's settings from appInfo. parseTrueUrl arms the timeout and dispatches on the
 * entry's api_type. Types 1 and 3 load a parse page in the sniffer, and type 2 passes the URL
 * straight on. Both paths end in fetchVideoUrl, which labels the URL m3u8 or mp4 and reports
 * success. pidIndex selects the source and failCount counts failed parse URLs within it; when
 * failCount reaches sourceCount, pidIndex advances and failCount resets to 0.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.DownloadingBean;
import com.xs.video.taiju.tv.bean.PidListBean;
import com.xs.video.taiju.tv.bean.VideoUrlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoParser {
    public static HashMap<Integer, VideoUrlBean> videoUrlMap = new HashMap<>();
    private static PidListBean pidListBean;
    private static Context context;
    /**
     * Number of parse URLs configured for the current source, i.e. the size of its list or
     * vip_list; failCount is compared against it.
     */
    public static int sourceCount;
    private static String apiUrl = "";
    private static String matchHost = "";
    private static String xmatchExt = "";
    private static List<String> apiReferer;
    public static boolean parsing;
    /**
     * Built from the xmatch patterns of source 411, whichever source is current.
     */
    private static String pid411Regex = "";
    /**
     * Parse URL entries for the current source; the entry at index failCount is the one tried
     * next.
     */
    public static List<String> urlList;
    /**
     * Index into playSourceList of the source being tried. In this class it only moves forward,
     * apart from a negative value being clamped to 0.
     */
    public static int pidIndex;
    /**
     * Failed attempts on the current source; reaching sourceCount moves pidIndex on and resets
     * this to 0.
     */
    public static int failCount;
    /**
     * Sniffer for the current run, recreated by startParse and released after a find or a timeout.
     */
    public static WebVideoSniffer webParser;
    /**
     * Posts message 0 when a parse attempt runs out of time; it is removed when fetchVideoUrl
     * receives a result.
     */
    public static Handler timeoutHandler;

    /**
     * Keys built as vid + position + videoType for entries already resolved, so later sniffer
     * finds for the same entry are ignored. The map is emptied on every startParse.
     */
    private static HashMap<String, Boolean> parsedKeys;
    /**
     * Regex built from the current source's xmatch list and handed to the sniffer as its block
     * regex.
     */
    private static String xmatchRegex;

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. context is cast to Activity for the sniffer.
     */
    public static void startParse(DownloadingBean downloadBean, Context context1, int cid, String vid, String position, List<Integer> playSourceList, int cacheId, AppInfo appInfo, int cacheType, DataCallback.SimpleCallback callback) {
        pidListBean = null;
        context = context1;

        if (parsedKeys == null) {
            parsedKeys = new HashMap<>();
        } else {
            parsedKeys.clear();
        }

        // Drops pending timeouts from the previous run so they cannot count against this one.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }

        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // A timeout counts as one failed parse URL, e.g. with sourceCount 3, the third
                // timeout moves on to the next source. The sniffer is released and the failure is
                // reported.
                if (message.what == 0) {
                    failCount++;
                    if (failCount >= sourceCount) {
                        LogUtils.log("deCount", failCount);
                        pidIndex++;
                        failCount = 0;
                    }
                    if (webParser != null) {
                        webParser.release();
                        webParser = null;
                    }
                    callback.onFailure("解析失败21");
                }
            }
        };

        Activity activity = (Activity) context;
        webParser = new WebVideoSniffer(activity);
        webParser.setUserAgent("Mozilla/5.0 (iPhone; CPU iPhone OS 10_3 like Mac OS X) AppleWebKit/602.1.50 (KHTML, like Gecko) CriOS/56.0.2924.75 Mobile/14E5239e Safari/602.1");
        webParser.setAutoPlay(AppConfig.autoPlayDefault);

        // Every source has been tried, e.g. pidIndex 4 with 4 sources.
        if (pidIndex >= playSourceList.size()) {
            LogUtils.log("sssshhjjkk", "没有更多源");
            callback.onFailure("没有更多源");
            return;
        }

        if (pidIndex < 0) {
            pidIndex = 0;
        }

        // Records the chosen source on the download entry and persists it before any request is
        // made.
        downloadBean.pid = playSourceList.get(pidIndex);
        DownloadingBeanRepository.updateDownloading(downloadBean);

        if (playSourceList == null || playSourceList.size() <= 0) {
            return;
        }

        // An entry with videoType "0" that already failed while its source had no parse URLs
        // (sourceCount 0) skips straight to the next source.
        if (failCount > 0 && sourceCount == 0 && downloadBean.videoType != null && downloadBean.videoType.equals("0")) {
            failCount = 0;
            pidIndex++;
            if (pidIndex >= playSourceList.size()) {
                callback.onFailure("没有更多源");
                return;
            }
        }

        String url = ApiUrls.getYunUrl(cid + "", vid + "", position);
        LogUtils.log("chooseParseUrl", url);

        final DownloadingBean downloadBean2 = downloadBean;
        final String tag = "parserequesttag";
        final List<Integer> pidList = playSourceList;
        FeedbackReporter.getWithTag(url, tag, new DialogCallback() {
            @Override
            public void showResult(String response) {
                super.showResult(response);
                if (response != null) {
                    try {
                        pidListBean = new Gson().fromJson(response, PidListBean.class);
                        urlList = new ArrayList<>();
                        // Referer and extension settings are shared by all sources. xmatchRegex is
                        // reset so that a source without xmatch patterns leaves it empty.
                        apiReferer = appInfo.getList().getWebjx().getApi_referer();
                        xmatchExt = appInfo.getList().getWebjx().getX_match_ext();
                        xmatchRegex = "";

                        List<AppInfo.ListBean.WebjxBean.PlistBean> playSources = appInfo.getList().getWebjx().getPlist();
                        for (AppInfo.ListBean.WebjxBean.PlistBean source : playSources) {
                            // For the current source, cacheType 1 selects its list and any other
                            // value selects its vip_list; the chosen list's size becomes
                            // sourceCount.
                            if (source.getPid() == pidList.get(VideoParser.pidIndex)) {
                                if (cacheType == 1) {
                                    source.getPid();
                                    sourceCount = source.getList().size();
                                    urlList = source.getList();
                                } else {
                                    sourceCount = source.getVip_list().size();
                                    urlList = source.getVip_list();
                                }
                                matchHost = source.getMatch_host();
                                List<String> matchList = source.getXmatch();
                                if (matchList.size() > 0) {
                                    // Joins the patterns with "|" and escapes dots, e.g.
                                    // ["a.com","b.net"] gives ".*(a\.com|b\.net).*", which matches
                                    // any string containing either.
                                    xmatchRegex = ".*(" + GridUtils.join(matchList, "|").replace(".", "\\.") + ").*";
                                } else {
                                    xmatchRegex = "";
                                }

                                List<String> exclude = source.getVxmatch();
                                List<String> include = source.getRepmatch();
                                // Only set while the sniffer still exists; a timeout may already
                                // have released it.
                                if (webParser != null) {
                                    webParser.setIncludeExclude(include, exclude);
                                }
                            }

                            if (source.getPid() == 411) {
                                List<String> matchPatterns = source.getXmatch();
                                if (matchPatterns.size() > 0) {
                                    pid411Regex = ".*(" + GridUtils.join(matchPatterns, "|").replace(".", "\\.") + ").*";
                                }
                            }
                        }

                        // failCount is passed as the index of the parse URL to try, so each
                        // earlier failure on this source shifts the attempt to the next entry.
                        parseTrueUrl(context1, failCount, pidListBean, context1, pidList, callback, downloadBean2, urlList, cacheType);
                    } catch (Exception e) {
                        // Any exception while reading the response or the config abandons this
                        // source as a whole.
                        LogUtils.log("deCount", failCount);
                        LogUtils.log("ssssrttyyyyuuio", e.getMessage());
                        pidIndex++;
                        failCount = 0;
                        callback.onFailure("解析失败6");
                    }
                } else {
                    // A null response likewise skips to the next source.
                    LogUtils.log("ssssrttyyyyuuio", "解析失败");
                    LogUtils.logMessage("resonse is null");
                    LogUtils.log("deCount", failCount);
                    VideoParser.pidIndex++;
                    failCount = 0;
                    callback.onFailure("解析失败7");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                LogUtils.log("ssssrttyyyyuuio", e.getMessage());
                // Messages equal to " " or mentioning cancel, socket, host or abort are treated as
                // interruptions: nothing advances and no failure is reported. A null message
                // counts as a real failure.
                if (e.getMessage() == null || (!e.getMessage().equals(" ") && !e.getMessage().contains("Cancel") && !e.getMessage().contains("CANCEL") && !e.getMessage().contains("Socket") && !e.getMessage().contains("host") && !e.getMessage().contains("abort"))) {
                    LogUtils.log("deCount", e.getMessage());
                    super.onError(request, e);
                    pidIndex++;
                    failCount = 0;
                    callback.onFailure("解析失败8");
                }
            }
        });
    }

    private static void parseTrueUrl(Context context, int cacheId, PidListBean pidBean, Context context1, List<Integer> playSourceList, DataCallback.SimpleCallback callback, DownloadingBean downloadBean2, List<String> sourceList, int cacheType) {
        // cacheId is the index into sourceList of the parse URL to try; startParse passes
        // failCount.
        LogUtils.log("doParseTrueUrl", cacheId + "&" + sourceCount + "&" + pidIndex);

        String apiType = "";
        String url = "";

        // Arms the timeout before dispatch: 10000 ms by default, or parseTimeoutSeconds × 1000
        // when that is set, e.g. 15 gives 15000 ms. The message is removed only by fetchVideoUrl's
        // result path or by the next startParse.
        if (timeoutHandler != null) {
            Message message = timeoutHandler.obtainMessage();
            message.obj = pidBean;
            message.what = 0;
            int timeout = 10000;
            if (AppConfig.parseTimeoutSeconds > 0) {
                timeout = AppConfig.parseTimeoutSeconds * 1000;
            }
            timeoutHandler.sendMessageDelayed(message, timeout);
        }

        List<List<PidListBean.ListBean>> pidBeanList = pidBean.list;
        // Takes the first entry in any group whose pid equals the current source's pid; the label
        // leaves both loops at once.
        label_top:
        for (List<PidListBean.ListBean> listBeans : pidBeanList) {
            for (PidListBean.ListBean listBean : listBeans) {
                if (playSourceList.get(pidIndex) == listBean.pid) {
                    url = listBean.url;
                    apiType = listBean.api_type;
                    break label_top;
                }
            }
        }

        // no entry for the current source: move on to the next source that has one
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(apiType)) {
            // Searches from pidIndex for a later source that has an entry. The first one found
            // becomes current, and a failure is reported so the caller can start over with it.
            for (int i2 = pidIndex; i2 <= playSourceList.size(); i2++) {
                pidBeanList = pidBean.list;
                for (List<PidListBean.ListBean> listBeans : pidBeanList) {
                    for (PidListBean.ListBean listBean : listBeans) {
                        int pid = playSourceList.get(i2);
                        if (pid == listBean.pid) {
                            String api_url = listBean.url;
                            String api_type = listBean.api_type;

                            pidIndex = i2;
                            LogUtils.log("outerouter", pidIndex + "&&&" + i2);

                            callback.onFailure("解析失败33");
                            return;
                        }
                    }
                }
            }
        }

        String str = "";
        // Only types "1", "2" and "3" lead anywhere. Any other value leaves str empty, so nothing
        // is dispatched and only the armed timeout ends the attempt.
        switch (apiType) {
            case "1":
                str = "1";
                break;
            case "2":
                str = "2";
                break;
            case "3":
                str = "3";
                break;
        }

        switch (str) {
            case "1":
                // 0 fills parseWithApi's cacheType slot, which is what it later hands to
                // fetchVideoUrl; the real cacheType goes in the last argument.
                parseWithApi(apiType, context1, url, cacheId, context1, playSourceList, callback, downloadBean2, 0, sourceList, cacheType);
                break;
            case "2":
                // Type 2 treats the entry URL itself as the video URL and skips the sniffer.
                fetchVideoUrl(context1, url, callback, playSourceList, downloadBean2, 0);
                break;
            case "3":
                parseWithApi(apiType, context1, url, cacheId, context1, playSourceList, callback, downloadBean2, 0, sourceList, cacheType);
                break;
        }
    }

    //web parse
    private static void parseWithApi(String apiType, Context context1, String url, int cacheId, Context context2, List<Integer> playSourceList, DataCallback.SimpleCallback callback, DownloadingBean downloadBean2, int cacheType, List<String> sourceList, int cacheType2) {
        // Gives up on the source when it has no parse URLs, or when all of them have failed, e.g.
        // failCount 3 with sourceCount 3. Otherwise it wires the sniffer's find listener,
        // configures the sniffer and loads a page.
        LogUtils.log("getParseUrl", apiType + "&" + url);
        if (sourceCount <= 0) {
            LogUtils.log("getParseUrl", "null==playParseBean.getApilist()");
            pidIndex++;
            failCount = 0;
            callback.onFailure("解析失败10");
            return;
        }

        if (failCount >= sourceCount) {
            pidIndex++;
            failCount = 0;
            callback.onFailure("解析失败9");
            return;
        }

        if (webParser != null) {
            // Each find releases the sniffer. m3u8 finds are dropped; other URLs go to
            // fetchVideoUrl unless this entry's key is already marked as resolved. A key missing
            // from a non-empty map unboxes null and lands in the catch, and the URL is still
            // fetched.
            webParser.setFindVideoUrlListener(new WebVideoSniffer.FindVideoUrlListener() {
                @Override
                public void onVideoFound(String str, boolean isM3u8) {
                    if (webParser != null) {
                        webParser.release();
                    }
                    if (!isM3u8) {
                        try {
                            if (parsedKeys != null && parsedKeys.size() > 0) {
                                String key = downloadBean2.vid + downloadBean2.position + downloadBean2.videoType;
                                if (parsedKeys.get(key)) {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        fetchVideoUrl(context1, str, callback, playSourceList, downloadBean2, cacheType);
                    }
                }
            });
        }

        ArrayList<String> apiRules = new ArrayList<>();
        ArrayList<String> refRules = new ArrayList<>();

        // When present, the global api and ref rule lists from LineBeanLoader replace the empty
        // defaults.
        if (LineBeanLoader.apiRefCfg != null) {
            if (LineBeanLoader.apiRefCfg.getApi() != null) {
                apiRules = (ArrayList<String>) LineBeanLoader.apiRefCfg.getApi();
            }
            if (LineBeanLoader.apiRefCfg.getRef() != null) {
                refRules = (ArrayList<String>) LineBeanLoader.apiRefCfg.getRef();
            }
        }

        if (webParser != null) {
            // apiReferer, matchHost and xmatchExt are the values startParse copied for this run.
            webParser.setConfig(apiUrl, matchHost, xmatchExt, apiReferer, apiRules, refRules);
            webParser.setAutoPlay(AppConfig.autoPlayOnParse);
            webParser.setBlockRegex(xmatchRegex);
        }

        String str = "";

        switch (apiType) {
            case "1":
                str = "1";
                break;
            case "2":
                str = "2";
                break;
            case "3":
                str = "3";
                break;
        }

        switch (str) {
            case "1":
                // Type 1 joins the entry at index cacheId with the page URL, splits the result on
                // "|" and loads the second field; e.g. entry "name|P" with URL U gives "name|PU",
                // so "PU" is loaded.
                if (sourceList != null && sourceList.size() > 0) {
                    String urlStr = sourceList.get(cacheId);
                    String[] split = (urlStr + url).split("\\|");
                    if (webParser != null) {
                        webParser.startLoad(split[1], true);
                    }
                }
                break;
            case "3":
                // Type 3 loads the entry URL as it is. Type 2 never reaches this point, because
                // parseTrueUrl sends it to fetchVideoUrl.
                if (webParser != null) {
                    webParser.startLoad(url, true);
                }
                break;
        }
    }

    private static synchronized void fetchVideoUrl(Context context, String url, DataCallback.SimpleCallback callback, List<Integer> pids, DownloadingBean downloadBean2, int cacheType) {
        try {
            // UrlDetector decides whether url is an m3u8 stream and answers through its callback;
            // the bean is filled in there.
            VideoUrlBean videoBean = new VideoUrlBean();
            UrlDetector.detect(url, new UrlDetector.Callback() {
                @Override
                public void onResult(String url, boolean isM3u8) {
                    if (isM3u8) {
                        videoBean.type = "m3u8";
                    } else {
                        videoBean.type = "mp4";
                    }

                    videoBean.url = url;

                    // Success is reported only while pidIndex still points at a source; the bean
                    // carries that source's pid.
                    if (pidIndex < pids.size()) {
                        if (pidIndex < 0) {
                            pidIndex = 0;
                        }
                        videoBean.pid = pids.get(pidIndex);
                        callback.onSuccess(videoBean, 0);

                        String key = downloadBean2.vid + downloadBean2.position + downloadBean2.videoType;
                        // Marks the entry as resolved, so later sniffer finds for it are ignored.
                        parsedKeys.put(key, true);
                    } else {
                        callback.onFailure("没有更多源");
                    }

                    // Cancels the pending timeout on either outcome, so it cannot count a failure
                    // after a result.
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        timeoutHandler = null;
                    }
                }

                @Override
                public void onError(String message) {
                    // A detection failure counts against the current source just like a timeout.
                    failCount++;
                    if (failCount >= sourceCount) {
                        LogUtils.log("deCount", failCount);
                        pidIndex++;
                        failCount = 0;
                    }
                    callback.onFailure("解析失败11");
                }
            });
        } catch (Exception e) {
            // An exception while starting detection is counted and reported the same way.
            e.printStackTrace();
            failCount++;
            if (failCount >= sourceCount) {
                LogUtils.log("deCount", failCount);
                pidIndex++;
                failCount = 0;
            }
            callback.onFailure("解析失败13");
        }
    }
}
