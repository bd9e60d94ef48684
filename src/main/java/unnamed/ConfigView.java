/*
 * Receives configuration and home-screen results, each as its parsed bean, while failures arrive
 * through the inherited onError.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;

public interface ConfigView extends BaseView{
    void getTinkerVersion(TinkerUpdateBean mvpBean);

    void getAppInfo(AppInfo appInfo);
    void getHomeData(HomeBean homeBean);
    void getForwardConfig(CashConfigBean cashConfigBean);
    void getBaseUrlList(BaseUrlListBean baseUrlListBean);
}
