/*
 * Defines the app-level data calls: channel home data, app info, forward config, the API host
 * list, a patch check and a patch download. Results arrive through ProgressCallback, except
 * upgradePatch, which reports through an okdownload DownloadListener3.
 */
package unnamed;

import com.liulishuo.okdownload.core.listener.DownloadListener3;

import android.content.Context;

import com.xs.video.taiju.tv.bean.TinkerUpdateBean;

public interface AppDataSource extends DataCallback {
    void getHomeData(Context context, String cid, boolean isRefresh, ProgressCallback callback);

    void getAppInfo(Context context, boolean isRefresh, ProgressCallback callback);

    void getForwardConfig(Context context, ProgressCallback callback);

    void getBaseUrlList(Context context, ProgressCallback callback);

    void checkTinkerUpdate(Context context, String appId, String appKey, ProgressCallback callback);

    void upgradePatch(TinkerUpdateBean tinkerUpdateBean, DownloadListener3 listener);
}
