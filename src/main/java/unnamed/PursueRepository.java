/*
 * Fetches and caches pursued-show data: the show home list, a user's pursued list, adding and
 * deleting a pursued show, a channel's schedule, and the schedule channels. Each method follows
 * the same path. It may first read a cached JSON string from CacheManager. Otherwise it sends a
 * GET for a URL built by ApiUrls through FeedbackReporter and parses the body with Gson. When the
 * code field is 200 it reports the bean through the ProgressCallback; otherwise it reports the
 * bean's message. Only the raw text of code-200 responses is cached, so a cache hit is parsed
 * again on every read. Every network error maps to one fixed failure message.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;

import com.xs.video.taiju.tv.bean.AddPursueBean;
import com.xs.video.taiju.tv.bean.JsonResponseBean2;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;

public class PursueRepository implements VideoDataSource {
    @Override
    public void getPursueVideoHome(Context context, boolean isRefresh, DataCallback.ProgressCallback progressCallBack) {
        // The cached value is the full response body stored by the network branch below. An entry
        // that GridUtils.isBlank rejects counts as a miss.
        String text = CacheManager.getInstance(context).get("pursue_data");
        // isRefresh true skips the cache even when it holds data. That forces a network call,
        // whose successful body is stored again under the same key.
        if (!GridUtils.isBlank(text) && !isRefresh) {
            try {
                PursueVideoHomeBean dataList = new Gson().fromJson(text, PursueVideoHomeBean.class);
                progressCallBack.onSuccess(dataList);
            } catch (Exception e) {
                e.printStackTrace();
                // A cached string that no longer parses is reported as a failure without falling
                // back to the network. Only a call with isRefresh true fetches fresh data in that
                // case.
                progressCallBack.onFailure("缓存没有数据");
            }
        } else {
            FeedbackReporter.get(ApiUrls.getDefaultChannelsUrl(), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    try {
                        // A null body is reported with a fixed message. A body that breaks parsing
                        // or the getCode call lands in the catch, which reports the exception
                        // message.
                        if (result != null) {
                            PursueVideoHomeBean dataList = new Gson().fromJson(result, PursueVideoHomeBean.class);
                            if (dataList.getCode() == 200) {
                                // The cache is written only after the code check, so error
                                // responses never reach it. This entry gets 5 as the third
                                // argument, where the other cached lists here pass 300.
                                CacheManager.getInstance(context).put("pursue_data", result, 5);
                                progressCallBack.onSuccess(dataList);
                            } else {
                                progressCallBack.onFailure(dataList.getMessage());
                            }
                        } else {
                            progressCallBack.onFailure("getPursueVideoData没有数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressCallBack.onFailure(e.getMessage());
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    // super.onError runs first, then the caller gets a fixed message; the
                    // exception itself is not passed on.
                    progressCallBack.onFailure("服务器异常");
                }
            });
        }
    }

    @Override
    public void addPursue(Context context, String videoId, String userId, DataCallback.ProgressCallback progressCallBack) {
        // addPursue and deletePursue use the same URL builder and differ only in the second
        // argument: "1" here, "2" in deletePursue. Neither updates mine_pursue_data, so a caller
        // that wants the new list must call getMinePursue with isRefresh true.
        FeedbackReporter.get(ApiUrls.getMinePursueUrl(videoId, "1", userId), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    if (result != null) {
                        Logger.log("addMinePursue", result);
                        AddPursueBean dataList = new Gson().fromJson(result, AddPursueBean.class);
                        if (dataList.getCode() == 200) {
                            // Success hands over only the list inside the response. deletePursue,
                            // by contrast, passes the whole JsonResponseBean2.
                            progressCallBack.onSuccess(dataList.getList());
                        } else {
                            progressCallBack.onFailure(dataList.getMessage());
                        }
                    } else {
                        progressCallBack.onFailure("添加追剧失败");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressCallBack.onFailure(e.getMessage());
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                progressCallBack.onFailure("服务器异常");
            }
        });
    }

    @Override
    public void deletePursue(Context context, String videoId, String userId, DataCallback.ProgressCallback progressCallBack) {
        FeedbackReporter.get(ApiUrls.getMinePursueUrl(videoId, "2", userId), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    if (result != null) {
                        Logger.log("deleteMinePursue", result);
                        JsonResponseBean2 dataList = new Gson().fromJson(result, JsonResponseBean2.class);
                        // JsonResponseBean2 exposes code and message as public fields, not
                        // getters.
                        if (dataList.code == 200) {
                            progressCallBack.onSuccess(dataList);
                        } else {
                            progressCallBack.onFailure(dataList.message);
                        }
                    } else {
                        progressCallBack.onFailure("删除追剧失败");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressCallBack.onFailure(e.getMessage());
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                progressCallBack.onFailure("服务器异常");
            }
        });
    }


    @Override
    public void getMinePursue(Context context, String userId, boolean isRefresh, DataCallback.ProgressCallback progressCallback) {
        // The key is fixed and does not include userId, so a non-refresh call returns whichever
        // user's list was stored last.
        String text = CacheManager.getInstance(context).get("mine_pursue_data");
        if (!GridUtils.isBlank(text) && !isRefresh) {
            try {
                Logger.log("queryMinePurse", text + "111");
                PursueVideoBean dataList = new Gson().fromJson(text, PursueVideoBean.class);
                progressCallback.onSuccess(dataList);
            } catch (Exception e) {
                e.printStackTrace();
                progressCallback.onFailure("缓存没有数据");
            }
        } else {
            // Here userId goes in the first slot of getMinePursueUrl, the slot addPursue and
            // deletePursue fill with videoId; "4" and "0" fill the other two.
            FeedbackReporter.get(ApiUrls.getMinePursueUrl(userId, "4", "0"), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    try {
                        if (result != null) {
                            Logger.log("queryMinePurse", result);
                            PursueVideoBean dataList = new Gson().fromJson(result, PursueVideoBean.class);
                            if (dataList.getCode() == 200) {
                                CacheManager.getInstance(context).put("mine_pursue_data", result, 300);
                                progressCallback.onSuccess(dataList);
                            } else {
                                progressCallback.onFailure(dataList.getMessage());
                            }
                        } else {
                            progressCallback.onFailure("PursueVideoBean没有数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressCallback.onFailure(e.getMessage());
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    // Unlike the other error handlers in this file, this one also logs the
                    // exception message before reporting the fixed failure.
                    Logger.log("queryMinePurse", e.getMessage());
                    progressCallback.onFailure("服务器异常");
                }
            });
        }
    }


    @Override
    public void getSchedule(Context context, int channelId, String start, String end, String m3u, boolean isRefresh, DataCallback.ProgressCallback progressCallBack) {
        // The key is built from channelId, start, end and m3u. The put below must build the identical string,
        // or the cache is never hit.
        String text = CacheManager.getInstance(context).get("schadule_data__" + channelId + "+" + start + "+" + end + "+" + m3u);
        // For example, channelId 7 with start "s", end "e" and m3u "m" reads the key
        // schadule_data__7+s+e+m, so each distinct combination has its own entry.
        if (!GridUtils.isBlank(text) && !isRefresh) {
            try {
                PursueSchaduleBean dataList = new Gson().fromJson(text, PursueSchaduleBean.class);
                progressCallBack.onSuccess(dataList);
            } catch (Exception e) {
                Logger.log("getSchaduleData", e.getMessage());
                e.printStackTrace();
                progressCallBack.onFailure("缓存没有数据");
            }

        } else {

            // The URL takes the same four parameters as the cache key, so a cached entry always
            // belongs to exactly one request shape.
            FeedbackReporter.get(ApiUrls.getPursueTableUrl(channelId, start, end, m3u), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    try {
                        if (result != null) {
                            Logger.log("getSchaduleData", result);
                            PursueSchaduleBean dataList = new Gson().fromJson(result, PursueSchaduleBean.class);
                            if (dataList.getCode() == 200) {
                                CacheManager.getInstance(context).put("schadule_data__" + channelId + "+" + start + "+" + end + "+" + m3u, result, 300);
                                progressCallBack.onSuccess(dataList);
                            } else {
                                progressCallBack.onFailure(dataList.getMessage());
                            }
                        } else {
                            progressCallBack.onFailure("getSchaduleData没有数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressCallBack.onFailure(e.getMessage());

                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    progressCallBack.onFailure("服务器异常");
                }
            });
        }
    }

    @Override
    public void getScheduleChannel(Context context, DataCallback.ProgressCallback progressCallBack) {
        String text = CacheManager.getInstance(context).get("schadule_channel");
        // There is no refresh flag here. Once a non-blank entry exists, the network is not called.
        // The miss branch also comes first, the reverse of the other cached methods.
        if (GridUtils.isBlank(text)) {

            FeedbackReporter.get(ApiUrls.getScheduleChannelUrl(), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    try {
                        if (result != null) {
                            Logger.log("getSheduleChannelData", result);
                            ScheduleChannelBean dataList = new Gson().fromJson(result, ScheduleChannelBean.class);
                            if (dataList.getCode() == 200) {
                                // Stored with 300 as the third argument, the same value the
                                // pursued list and schedule entries use.
                                CacheManager.getInstance(context).put("schadule_channel", result, 300);
                                progressCallBack.onSuccess(dataList);
                            } else {
                                progressCallBack.onFailure(dataList.getMessage());
                            }
                        } else {
                            // This failure text repeats the one used by getSchedule, so the
                            // message alone does not tell the two methods apart.
                            progressCallBack.onFailure("getSchaduleData没有数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressCallBack.onFailure(e.getMessage());

                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    progressCallBack.onFailure("服务器异常");
                }
            });
        } else {
            try {
                Logger.log("getSchaduleData", text);
                ScheduleChannelBean dataList = new Gson().fromJson(text, ScheduleChannelBean.class);
                progressCallBack.onSuccess(dataList);
            } catch (Exception e) {
                Logger.log("getSchaduleData", e.getMessage());
                e.printStackTrace();
                // A cached copy that fails to parse is reported as a failure and not refetched,
                // since this method has no way to bypass the cache.
                progressCallBack.onFailure("缓存没有数据");
            }
        }
    }
}
