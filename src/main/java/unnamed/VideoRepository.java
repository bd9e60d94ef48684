/*
 * Loads video details, hot-video lists, play URLs and bullet-screen comments, and posts new
 * comments. Every method first checks NetworkTypeUtils and fails immediately when it returns -1.
 * It then issues a request through FeedbackReporter and reports through the ProgressCallback.
 * getVideoInfo follows a redirect field by calling itself with the new id. getVideoUrl decrypts
 * the play data with AesUtils before parsing it. The last parsed video list and hot-video bean are
 * kept in fields, and each response overwrites them.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;

import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.BulletScreenBean;
import com.xs.video.taiju.tv.bean.CommentPostBean;
import com.xs.video.taiju.tv.bean.DanmuResponseBean;
import com.xs.video.taiju.tv.bean.HotVideoInfoBean;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.bean.ParseBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;
import com.xs.video.taiju.tv.bean.VideoUrlBean;

import java.util.List;

public class VideoRepository implements DanmakuDataSource {
    /**
     * Replaced by every getVideoInfo response, including responses that then redirect to another
     * id.
     */
    private List<VideoInfoBean> videoInfoList;
    /**
     * Replaced by every getHotVideoInfo response just before it is handed to the callback.
     */
    private HotVideoInfoBean hotVideoInfo;

    @Override
    public void getVideoInfo(Context context, int vodId, DataCallback.ProgressCallback progressCallback) {
        // The network check runs before any request, so an offline call fails before this method
        // returns. Every other outcome comes through the DialogCallback.
        if (NetworkTypeUtils.getNetworkType(context) == -1) {
            progressCallback.onFailure("网络异常");
            return;
        }
        Logger.log("getVideoInfoData", "111111");

        FeedbackReporter.getWithContext(context, ApiUrls.getVideoInfoUrl(vodId), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    if (result != null) {
                        videoInfoList = JsonHelper.fromJsonList(result, VideoInfoBean.class);
                        // Only the first entry of the first list is examined. An id of 0 is
                        // reported as a failure. otherversion "0" delivers the whole list. Any
                        // other value is parsed as the id to load instead. An empty list makes
                        // get(0) throw, and the catch reports the exception message.
                        if (videoInfoList.get(0).getData().get(0).getId() == 0) {
                            progressCallback.onFailure("影片下架");
                        } else if (videoInfoList.get(0).getData().get(0).getOtherversion().equals("0")) {
                            progressCallback.onSuccess(videoInfoList);
                        } else {
                            Logger.log("跳转影片", Integer.parseInt(videoInfoList.get(0).getData().get(0).getOtherversion()));
                            // For example, otherversion "42" starts a fresh getVideoInfo for id 42
                            // with the same callback, so the caller receives one result, for the
                            // final id. A non-numeric value throws NumberFormatException already
                            // in the log call above, and that exception lands in the catch.
                            getVideoInfo(context,Integer.parseInt(videoInfoList.get(0).getData().get(0).getOtherversion()), progressCallback);
                        }
                    } else {
                        progressCallback.onFailure("getVideoInfoData没有数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressCallback.onFailure("exception70" + e.getMessage());
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                // A cancelled request is only logged and the callback receives nothing, so a
                // screen that cancels its request never sees a failure.
                if (request.isCanceled()) {
                    Logger.log("取消请求");
                } else {
                    progressCallback.onFailure("服务器异常");
                }
            }
        });
    }

    @Override
    public void getHotVideoInfo(Context context, int cid, int skip, DataCallback.ProgressCallback progressCallback) {
        if (NetworkTypeUtils.getNetworkType(context) == -1) {
            progressCallback.onFailure("网络异常");
            return;
        }
        Logger.log("getHotVideoInfo", "sssss");
        FeedbackReporter.getWithContext(context, ApiUrls.getHotVideoInfoUrl(cid, skip), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    if (result != null) {
                        Logger.log("getHotVideoInfo", result);
                        hotVideoInfo = JsonHelper.fromJson(result, HotVideoInfoBean.class);
                        // Every item in list.data gets item type 0 before delivery. A missing list
                        // or data makes the loop throw into the catch.
                        for (VideoInfoBean.DataBean bean : hotVideoInfo.list.data) {
                            bean.setItemType(0);
                        }

                        progressCallback.onSuccess(hotVideoInfo);
                    } else {
                        progressCallback.onFailure("getHotVideoInfo没有数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressCallback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                if (request.isCanceled()) {
                    Logger.log("取消请求");


                } else {
                    progressCallback.onFailure("服务器异常");

                }

            }
        });
    }

    @Override
    public void getVideoUrl(Context context, String url, DataCallback.ProgressCallback progressCallback) {
        if (NetworkTypeUtils.getNetworkType(context) == -1) {
            progressCallback.onFailure("网络异常");
            return;
        }
        Logger.log("请求播放地址", url);
        // url is requested exactly as given; unlike the other methods, it is not built by ApiUrls.
        FeedbackReporter.getWithContext(context, url, new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                if (result != null) {
                    try {
                        ParseBean parseBean = new Gson().fromJson(result, ParseBean.class);
                        String kv = parseBean.getKv();
                        String dv = parseBean.getDv();
                        // kv and dv must both be non-blank. decrypt receives kv first and dv
                        // second, and its output is parsed as VideoUrlBean.
                        if (!GridUtils.isBlank(kv) && !GridUtils.isBlank(dv)) {
                            String listInfo = AesUtils.decrypt(kv, dv);
                            VideoUrlBean dataList = new Gson().fromJson(listInfo, VideoUrlBean.class);
                            progressCallback.onSuccess(dataList);
                        } else {
                            progressCallback.onFailure("getVideoUrl解密失败");
                        }
                    } catch (Exception e) {
                        // Decryption and parse errors share one fixed message; the exception is
                        // neither printed nor passed on.
                        progressCallback.onFailure("getVideoUrl数据解析失败");
                    }
                } else {
                    progressCallback.onFailure("getVideoUrl没有数据");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);

                if (request.isCanceled()) {
                    Logger.log("取消请求");

                } else {
                    progressCallback.onFailure("服务器异常");
                }

            }
        });
    }

    @Override
    public void getVideoDanmu(Context context, String video_id, String vid, String jid, DataCallback.ProgressCallback progressCallback) {
        if (NetworkTypeUtils.getNetworkType(context) == -1) {
            progressCallback.onFailure("网络异常");
            return;
        }
        CommentPostBean message = new CommentPostBean();
        // The posted JSON is a CommentPostBean with bid fixed at 3 and the vid and jid arguments.
        message.bid = 3;
        message.vid = vid;
        message.jid = jid;
        Logger.log("getVideoDanmuData", new Gson().toJson(message));
        // Reading and sending comments use the same getUserGbookUrl builder, with "get" here and
        // "put" in sendDanmu, and both post JSON with "data" as the third argument.
        FeedbackReporter.postParams(ApiUrls.getUserGbookUrl("get"), new Gson().toJson(message), "data", new DialogCallback() {
            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                progressCallback.onFailure("获取失败");
            }

            @Override
            public void showResult(String result) {
                super.showResult(result);
                if (result != null) {
                    try {
                        // No code check is made: any response that Gson parses is delivered. A
                        // null result ends without a callback.
                        DanmuResponseBean danmuResponseBean = new Gson().fromJson(result, DanmuResponseBean.class);
                        progressCallback.onSuccess(danmuResponseBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressCallback.onFailure("转换错误");
                    }

                }
            }
        });

    }

    @Override
    public void sendDanmu(VideoInfoActivity context, BulletScreenBean bulletScreenBean, DataCallback.ProgressCallback progressCallback) {
        if (NetworkTypeUtils.getNetworkType(context) == -1) {
            progressCallback.onFailure("网络异常");
            return;
        }
        Logger.log("tojson", new Gson().toJson(bulletScreenBean));
        FeedbackReporter.postParams(ApiUrls.getUserGbookUrl("put"), new Gson().toJson(bulletScreenBean), "data", new DialogCallback() {
            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                progressCallback.onFailure("服务器异常");
            }

            @Override
            public void showResult(String result) {
                super.showResult(result);
                // result is logged and parsed before any null check. Gson returns null for a null
                // string, and that takes the failure branch because jsonResponse is tested for
                // null.
                Logger.log("sendcommentData", result);
                try {
                    JsonResponseBean2 jsonResponse = new Gson().fromJson(result, JsonResponseBean2.class);
                    if (jsonResponse != null && jsonResponse.code == 200) {
                        // Success carries an empty string rather than the parsed response, so
                        // callers only learn that the post was accepted.
                        progressCallback.onSuccess("");
                    } else {
                        progressCallback.onFailure("code!=200");
                        if (jsonResponse != null) {
                            // On a non-200 response, the server's message is also shown as a short
                            // toast after the failure callback has run.
                            ToastUtils.showShort(jsonResponse.message);
                        }
                    }
                } catch (Exception e) {
                    progressCallback.onFailure("转换异常");
                }
            }
        });
    }
}
