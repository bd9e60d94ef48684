/*
 * Implements AppApi by handing each call to an AppDataRepository and turning its callback into a
 * call on the ConfigView given at construction. On success the data is cast to the matching bean
 * type and passed on; on failure it goes to onError. Progress updates are ignored throughout. Only
 * getForwardConfig retries: it walks the static host list in ApiUrls and calls itself again until
 * a request succeeds or the list runs out. That list, the current host and the retry counter are
 * static, so they are shared with any other code using ApiUrls.
 */
package unnamed;

import com.liulishuo.okdownload.core.listener.DownloadListener3;

import android.content.Context;

import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;

public class AppRepository implements AppApi {
    /**
     * Receives every result and error. The callbacks use it directly, so it must be non-null
     * before any request completes.
     */
    private ConfigView configView;
    private AppDataSource appDataSource;

    public AppRepository(ConfigView configView) {
        this.configView = configView;
        // The data source is created here rather than passed in, so each AppRepository talks to
        // its own AppDataRepository.
        appDataSource = new AppDataRepository();
    }

    @Override
    public void getHomeData(Context context, String channelId, boolean isRefresh) {
        appDataSource.getHomeData(context, channelId, isRefresh, new DataCallback.ProgressCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast sits inside try, so a wrong bean type or an exception thrown by the
                // view is only printed, and onError is not reached.
                try {
                    configView.getHomeData((HomeBean) data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public void onFailure(Object msg) {
                // msg is passed through untyped; what it holds depends on what the data source
                // supplies.
                configView.onError(msg);
            }
        });

    }

    @Override
    public void getAppInfo(Context context, boolean isTextVersion) {
        appDataSource.getAppInfo(context, isTextVersion, new DataCallback.ProgressCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    configView.getAppInfo((AppInfo) data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public void onFailure(Object msg) {
                configView.onError(msg);
            }
        });
    }

    @Override
    public void getForwardConfig(Context context) {
        appDataSource.getForwardConfig(context, new DataCallback.ProgressCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    configView.getForwardConfig((CashConfigBean) data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public void onFailure(Object msg) {
                // Move on to the next host and retry; after the last one, fall back to the first
                ApiUrls.maxRetries = ApiUrls.maxRetries + 1;
                // With three pending hosts and maxRetries at 0, failures retry on hosts 1 and 2.
                // The third failure pushes maxRetries to 3, resets it to 0 with host 0, and stops
                // without another request, reporting the failure through configView.onError.
                if (ApiUrls.maxRetries >= ApiUrls.pendingUrls.size()) {
                    configView.onError(msg);
                    // The size check keeps get(0) from throwing on an empty host list. With no
                    // hosts, maxRetries keeps its incremented value, for example 1 after the first
                    // failure.
                    if (ApiUrls.pendingUrls.size() > 0) {
                        ApiUrls.userApiHost = ApiUrls.pendingUrls.get(0);
                        ApiUrls.maxRetries = 0;
                    }
                } else {
                    // maxRetries doubles as the index of the next host, and the branch condition
                    // keeps it below pendingUrls.size() here. getForwardConfig takes no host
                    // argument, so setting userApiHost first is the only thing that changes the
                    // retried request.
                    ApiUrls.userApiHost = ApiUrls.pendingUrls.get(ApiUrls.maxRetries);
                    // Each retry registers a fresh callback, so the chain keeps returning to this
                    // same onFailure until a request succeeds or the hosts run out.
                    getForwardConfig(context);
                }
            }
        });
    }

    @Override
    public void getBaseUrlList(Context context) {
        appDataSource.getBaseUrlList(context, new DataCallback.ProgressCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    configView.getBaseUrlList((BaseUrlListBean) data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public void onFailure(Object msg) {
                configView.onError(msg);
            }
        });
    }

    @Override
    public void getTinkerVersion(Context context, String versionName, String channelcode) {
        appDataSource.checkTinkerUpdate(context, versionName, channelcode, new DataCallback.ProgressCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unlike the other success handlers, this cast is not inside try, so a
                // ClassCastException or an exception from the view propagates to whatever invoked
                // the callback.
                configView.getTinkerVersion((TinkerUpdateBean) data);

            }

            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    @Override
    public void applyTinkerUpdate(TinkerUpdateBean tinkerVersionBean, DownloadListener3 mp4Listener) {
        // No view is involved here; download progress and completion reach the caller only through
        // the DownloadListener3 passed in.
        appDataSource.upgradePatch(tinkerVersionBean, mp4Listener);
    }
}
