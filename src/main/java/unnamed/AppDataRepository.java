/*
 * Loads app-level data: home data for a channel, app info, forward config, the API host list, a
 * patch check and a patch download. Most methods first read a cached JSON string and parse it with
 * Gson. Otherwise they send a request through FeedbackReporter and report each outcome through
 * ProgressCallback onSuccess or onFailure. getBaseUrlList tries the hosts in ApiUrls.apiHosts one
 * by one using the static ApiUrls.retryCount, calling itself again after each failure.
 * upgradePatch downloads the file named by a TinkerUpdateBean, which checkTinkerUpdate returns.
 */
package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;
import android.text.TextUtils;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.BaseUrlListBeanResonse;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;
import com.xs.video.taiju.tv.utils.cypher.Cryptoutils;

import java.io.File;

public class AppDataRepository implements AppDataSource {
    @Override
    public void getHomeData(final Context context, String cid, boolean needUpdate, final ProgressCallback callback) {
        // The cache key is "cid" plus the channel id, so each channel is cached separately; for
        // example, cid "3" reads key "cid3".
        String result = CacheManager.get(context).getAsString("cid" + cid);
        // The network is used when the cache is blank or the caller forces a refresh. Otherwise
        // the cached JSON is parsed at once, so the callback fires before this method returns.
        if (GridUtils.isBlank(result) || needUpdate) {
            FeedbackReporter.get(ApiUrls.getHomeUrl(cid), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    try {
                        if (result != null) {
                            // A malformed body, or a parse that yields null, ends in the catch
                            // below, which passes the exception message to onFailure.
                            HomeBean homeBean = new Gson().fromJson(result, HomeBean.class);
                            // Only a 200 response is cached. Any other code sends the server
                            // message to onFailure and leaves the existing cache entry as it was.
                            if (homeBean.getCode() == 200) {
                                //存储信息
                                CacheManager.get(context).put("cid" + cid, result, 5);
                                callback.onSuccess(homeBean);
                            } else {
                                callback.onFailure(homeBean.getMessage());
                            }
                        } else {
                            callback.onFailure("getHomeData没有数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(e.getMessage());
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    callback.onFailure("服务器异常");
                }
            });
        } else {
            try {
                // If the cached JSON fails to parse, the entry is not removed. A later call
                // without needUpdate reads the same entry again.
                callback.onSuccess(new Gson().fromJson(result, HomeBean.class));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure("缓存没有数据");
            }
        }
    }

    @Override
    public void getAppInfo(final Context context, boolean needUpdate, final ProgressCallback callback) {
        String result = CacheManager.get(context).getAsString("AppInfo");
        if (GridUtils.isBlank(result) || needUpdate) {
            FeedbackReporter.get(ApiUrls.getAppInfoUrl(), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    try {
                        if (result != null) {
                            AppInfo appInfo = new Gson().fromJson(result, AppInfo.class);
                            if (appInfo.getCode() == 200) {
                                // 60 * 12 * 60 = 43200, the same lifetime passed for
                                // forward_config.
                                CacheManager.get(context).put("AppInfo", result, 60 * 12 * 60);
                                callback.onSuccess(appInfo);
                            } else {
                                callback.onFailure("appInfo,数据出错");
                            }
                        } else {
                            callback.onFailure("getAppInfo没有数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                        callback.onFailure("appInfo,网络数据解析出错");
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    Logger.print("服务器异常");
                    super.onError(request, e);
                    callback.onFailure("服务器异常");
                }
            });
        } else {
            try {
                callback.onSuccess(new Gson().fromJson(result, AppInfo.class));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure("appInfo,缓存数据解析出错");
            }
        }
    }

    @Override
    public void getForwardConfig(Context context, final ProgressCallback callback) {
        String result = CacheManager.get(context).getAsString("forward_config");
        // There is no refresh flag here, so a new fetch happens only when the cache entry is
        // blank.
        if (GridUtils.isBlank(result)) {
            // postParams takes the value before the parameter name, so this sends type=cfg.
            FeedbackReporter.postParams(ApiUrls.getCashUrl(), "cfg", "type", new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    Logger.log("getForwardConfig", result);
                    if (result != null) {
                        try {
                            CashConfigBean configBean = new Gson().fromJson(result, CashConfigBean.class);
                            if (configBean.code == 200) {
                                //存储信息
                                CacheManager.get(context).put("forward_config", result, 60 * 12 * 60);
                                callback.onSuccess(configBean);
                            } else {
                                callback.onFailure("getForwardConfig,数据出错");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            e.getMessage();
                            callback.onFailure("getForwardConfig,网络数据解析出错");
                        }
                    } else {
                        callback.onFailure("getForwardConfig没有数据");
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    callback.onFailure("服务器异常");
                    Logger.log("getForwardConfig", e.getMessage());
                }
            });
        } else {
            try {
                callback.onSuccess(new Gson().fromJson(result, CashConfigBean.class));
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure("缓存没有数据");
            }
        }
    }

    @Override
    public void getBaseUrlList(final Context context, final ProgressCallback callback) {
        // A host list saved by an earlier successful call is read from prefs file "url_list", key
        // "urls". When present, it replaces ApiUrls.apiHosts before a host is picked.
        String result = PrefsUtils.getString2(context, "url_list", "urls", "");
        if (!TextUtils.isEmpty(result)) {
            ApiUrls.apiHosts = new Gson().fromJson(result, BaseUrlListBean.class).getApp();
        }
        // retryCount is static and shared across calls. It is reset when it has run past the list,
        // for example after the list shrank from 5 hosts to 3 while retryCount was 4. apiHosts
        // must not be empty, or the get below fails.
        if (ApiUrls.retryCount >= ApiUrls.apiHosts.size()) {
            ApiUrls.retryCount = 0;
        }
        FeedbackReporter.get(ApiUrls.getApiJxUrl(ApiUrls.apiHosts.get(ApiUrls.retryCount)), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                if (result != null) {
                    try {
                        BaseUrlListBeanResonse response = new Gson().fromJson(result, BaseUrlListBeanResonse.class);
                        if (response.getCode() == 200) {
                            // The list payload is decrypted with Cryptoutils, and the decrypted
                            // text is JSON for BaseUrlListBean.
                            String decStr = Cryptoutils.decStr(MyApplication.context, "q_q_y_y", response.getList().getData());
                            Logger.log("decStr", decStr);
                            BaseUrlListBean baseUrlListBean = new Gson().fromJson(decStr, BaseUrlListBean.class);
                            if (baseUrlListBean != null) {
                                // The decrypted list is saved so the prefs read above picks it up
                                // on the next call. retryCount goes back to 0 so the next call
                                // starts at the first host.
                                PrefsUtils.putString(context, "url_list", "urls", decStr);
                                callback.onSuccess(baseUrlListBean);
                                ApiUrls.retryCount = 0;
                            } else {
                                callback.onFailure("baseUrlListBean is null");
                                //尝试下一条
                                ApiUrls.retryCount++;
                                if (ApiUrls.retryCount < ApiUrls.apiHosts.size()) {
                                    AppDataRepository.this.getBaseUrlList(context, callback);
                                }
                            }
                        } else {
                            // Here onFailure receives the integer code, not a text message.
                            callback.onFailure(response.getCode());
                            //尝试下一条
                            ApiUrls.retryCount++;
                            if (ApiUrls.retryCount < ApiUrls.apiHosts.size()) {
                                AppDataRepository.this.getBaseUrlList(context, callback);
                            }
                        }
                    } catch (Exception e) {
                        callback.onFailure(e.getMessage());
                        //尝试下一条
                        ApiUrls.retryCount++;
                        if (ApiUrls.retryCount < ApiUrls.apiHosts.size()) {
                            AppDataRepository.this.getBaseUrlList(context, callback);
                        }
                    }
                } else {
                    callback.onFailure("response is null");
                    //尝试下一条
                    ApiUrls.retryCount++;
                    if (ApiUrls.retryCount < ApiUrls.apiHosts.size()) {
                        AppDataRepository.this.getBaseUrlList(context, callback);
                    }
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                callback.onFailure("服务器异常");
                //尝试下一条
                ApiUrls.retryCount++;
                if (ApiUrls.retryCount < ApiUrls.apiHosts.size()) {
                    AppDataRepository.this.getBaseUrlList(context, callback);
                }
            }
        });
    }

    @Override
    public void checkTinkerUpdate(final Context context, String appId, String appKey, final ProgressCallback callback) {
        // The patch URL is built from appId, appKey and the installed version code.
        FeedbackReporter.get(ApiUrls.getTinkerVersionUrl(appId, appKey, AppUtils.getVersionCode(context)), new DialogCallback() {
            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                e.printStackTrace();
                Logger.log("checkTinkerErro", e.getMessage() + "--补丁");
                callback.onFailure(e.getMessage() + "-----");
            }

            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    // No status code is checked, so any non-null parsed bean counts as success.
                    TinkerUpdateBean tinkerUpdateBean = new Gson().fromJson(result, TinkerUpdateBean.class);
                    if (tinkerUpdateBean != null) {
                        callback.onSuccess(tinkerUpdateBean);
                    } else {
                        callback.onFailure("tinkerupdate is null--补丁");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.getMessage() + "-----------补丁");
                }
            }
        });
    }

    @Override
    public void upgradePatch(TinkerUpdateBean tinkerUpdateBean, DownloadListener3 listener) {
        // tinkerUpdateBean and its data must be non-null. The URL is logged before the empty
        // check.
        Logger.log("upgradePatch", tinkerUpdateBean.data.downurl + "--------------补丁");
        if (!TextUtils.isEmpty(tinkerUpdateBean.data.downurl)) {//如果下载地址不为空
            // Patches go into a "patch" folder under the app's internal files directory, which is
            // created when it is missing.
            File file = new File(MyApplication.context.getFilesDir().getAbsoluteFile() + "/patch/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name is the last path segment of the URL; for example, ".../p/fix.apk"
            // gives "fix.apk". Progress is reported at most once per 1000 ms.
            // setPassIfAlreadyCompleted(false) makes a finished file download again. enqueue
            // returns at once, and the listener receives the events.
            new DownloadTask.Builder(tinkerUpdateBean.data.downurl, file).setFilename(tinkerUpdateBean.data.downurl.substring(tinkerUpdateBean.data.downurl.lastIndexOf("/") + 1)).setMinIntervalMillisCallbackProcess(1000).setPassIfAlreadyCompleted(false).build().enqueue(listener);
        }
    }
}
