/*
 * Fetches a PidBean with a GET request tagged "getPid". When the list in the response is
 * non-empty, it records bid + vid in AppConfig.pidKeys and then passes the bean to onSuccess.
 * Every other outcome reports a failure.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;

import com.xs.video.taiju.tv.bean.PidBean;

public class PidRepository implements ParamCallbackSource {
    @Override
    public void getPid(Context context, String id, String bid, String vid, final ProgressCallback callback) {
        Logger.print(ApiUrls.getYunUrl(id, bid, vid));
        FeedbackReporter.getWithTag(ApiUrls.getYunUrl(id, bid, vid), "getPid", new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    if (result != null) {
                        Logger.print(result);
                        PidBean pidBean = new Gson().fromJson(result, PidBean.class);
                        if (pidBean.getList() != null && pidBean.getList().size() > 0) {
                            // The key is a plain join of the two strings; for example, bid "12"
                            // and vid "3" give "123".
                            AppConfig.pidKeys.add(bid + vid);
                            Logger.print("pidBean网络数据");
                            callback.onSuccess(pidBean);
                        } else {
                            // A null result, an empty or null list and any parse exception all
                            // report the same "piderro".
                            callback.onFailure("piderro");
                        }
                    } else {
                        callback.onFailure("piderro");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("piderro");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                Logger.log("pidmodel", e.getMessage());
                super.onError(request, e);
                callback.onFailure("服务器异常");
            }
        });
    }
}
