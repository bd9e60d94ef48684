/*
 * Requests the parse address, tagged with the caller's context so that
 * FeedbackReporter.cancelRequests(context) can cancel it. The response carries kv and dv. When
 * both are non-blank, AesUtils.decrypt(kv, dv) returns JSON, which is parsed into a PlayParseBean
 * and passed to onSuccess.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;

import com.xs.video.taiju.tv.bean.ParseBean;
import com.xs.video.taiju.tv.bean.PlayParseBean;

public class PlayParseRepository implements MultiParamCallbackSource {
    @Override
    public void getPlayParseUrl(Context context, String id, String bid, String vid, String tag, final ProgressCallback callback) {
        Logger.print(ApiUrls.getVideoParseUrl(id, bid, vid, tag));
        // When context is null, no request is sent and the callback never runs.
        FeedbackReporter.getWithContext(context, ApiUrls.getVideoParseUrl(id, bid, vid, tag), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                if (result != null) {
                    try {
                        ParseBean parseBean = new Gson().fromJson(result, ParseBean.class);
                        String kv = parseBean.getKv();
                        String dv = parseBean.getDv();
                        // Both fields are needed; if either is blank, the result is reported as a
                        // decryption failure.
                        if (!GridUtils.isBlank(kv) && !GridUtils.isBlank(dv)) {
                            // An exception from decryption or from the Gson parse goes to the
                            // catch, which reports a generic parse failure.
                            String playParseUrl = AesUtils.decrypt(kv, dv);
                            Logger.log("在线解析地址", playParseUrl);
                            PlayParseBean playParseBean = new Gson().fromJson(playParseUrl, PlayParseBean.class);
                            callback.onSuccess(playParseBean);
                        } else {
                            callback.onFailure("getPlayParseUrl解密失败");
                        }
                    } catch (Exception e) {
                        Logger.print(e.getMessage());
                        callback.onFailure("getPlayParseUrl数据解析失败");
                    }
                } else {
                    callback.onFailure("getPlayParseUrl没有数据");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                // A cancelled request only logs and never calls the callback, so a cancelled call
                // ends without any result.
                if (request.isCanceled()) {
                    Logger.print("取消请求");
                } else {
                    callback.onFailure("服务器异常");
                }
            }
        });
    }
}
