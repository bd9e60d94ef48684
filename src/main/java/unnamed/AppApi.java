/*
 * Declares the app-level requests: home data, app info, forwarding config, base URL list, and the
 * hot-patch version check and download. Every method returns void, so results must reach callers
 * some other way.
 */
package unnamed;

import com.liulishuo.okdownload.core.listener.DownloadListener3;

import android.content.Context;

import com.xs.video.taiju.tv.bean.TinkerUpdateBean;

public interface AppApi {
    void getHomeData(Context context, String channelId, boolean isRefresh);

    void getAppInfo(Context context, boolean isTextVersion);

    void getForwardConfig(Context context);

    void getBaseUrlList(Context context);

    void getTinkerVersion(Context context, String versionName, String channelcode);

    void applyTinkerUpdate(TinkerUpdateBean tinkerUpdateBean, DownloadListener3 listener);
}
