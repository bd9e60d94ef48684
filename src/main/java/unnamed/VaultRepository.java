/*
 * Fetches vault data with GET requests through FeedbackReporter. getVaultInfo loads the info for a
 * channel and live-house id; getVaultList loads one page of a user's vault list. Each parses the
 * body with Gson and passes the bean to the ProgressCallback when its code is 200, or the bean's
 * message otherwise. Parse errors report the exception message, and network errors report a fixed
 * text. Nothing is cached, so every call goes to the network.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import android.content.Context;

import com.xs.video.taiju.tv.bean.VaultBean;
import com.xs.video.taiju.tv.bean.VaultInfo;

public class VaultRepository implements OrderDataSource {

    @Override
    public void getVaultInfo(Context context, String channelId, String livehouseID, DataCallback.ProgressCallback progressCallback) {
        FeedbackReporter.get(ApiUrls.getVaultInfoUrl(channelId, livehouseID), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                // Only a non-null result reaches the callback. A null body ends without calling
                // onSuccess or onFailure.
                if (result != null) {
                    try {
                        VaultInfo vaultInfo = new Gson().fromJson(result, VaultInfo.class);
                        if (vaultInfo.getCode() == 200) {
                            progressCallback.onSuccess(vaultInfo);
                        } else {
                            progressCallback.onFailure(vaultInfo.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that does not parse, or that parses to null so getCode throws, is
                        // reported with the exception's message, which may itself be null.
                        progressCallback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                progressCallback.onFailure("服务器异常");

            }
        });

    }

    @Override
    public void getVaultList(Context context, String userId, String channelId, String livehouseID, String pageIndex, String pageSize, DataCallback.ProgressCallback progressCallback) {
        // The URL is built twice, once for the log and once for the request, from the same five
        // arguments in the same order. pageIndex and pageSize are strings placed into the URL
        // without any range check here.
        Logger.log(ApiUrls.getVaultDataUrl(userId, channelId, livehouseID, pageIndex, pageSize));
        FeedbackReporter.get(ApiUrls.getVaultDataUrl(userId, channelId, livehouseID, pageIndex, pageSize), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                if (result != null) {
                    try {
                        VaultBean vaultBean = new Gson().fromJson(result, VaultBean.class);
                        if (vaultBean.getCode() == 200) {
                            progressCallback.onSuccess(vaultBean);
                        } else {
                            progressCallback.onFailure(vaultBean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressCallback.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                progressCallback.onFailure("服务器异常");

            }
        });

    }

}
