/*
 * Provides static helpers over OkHttpUtils: plain GET, tagged GET, one-parameter POST and a
 * withdrawal POST. It also keeps two static error queues, one for playback and one for download.
 * The record methods fill these queues, and the upload methods send each one as FeedBackBean JSON
 * in the "data" parameter. queryCash allows one balance fetch per 5 seconds. When the amounts
 * change, it updates AppConfig.userInfo and writes it, encrypted, to external storage.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.Call;

import com.zhy.http.okhttp.OkHttpUtils;

import android.content.Context;
import android.os.Environment;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.bean.FeedBackBean;
import com.xs.video.taiju.tv.bean.QueryCashBean;
import com.xs.video.taiju.tv.bean.WithDrawAccont;

import java.util.ArrayList;
import java.util.List;

/**
 * Function :网络请求相关的类
 */
public class FeedbackReporter {
    /**
     * 播放错误信息列表
     */
    public static List<FeedBackBean.DataBean> feedbackList = new ArrayList<>();
    /**
     * 下载错误信息列表
     */
    public static List<FeedBackBean.DataBean> downloadFeedbackList = new ArrayList<>();
    private static String deviceInfo = "【手机厂商】：" + AppUtils.getManufacturer() + "【系统版本】："
            + AppUtils.getSystemVersion();
    /**
     * Device and app info are built once, when the class loads, so MyApplication.context must
     * already be set. The network type is captured at that moment, not for each report.
     */
    private static String appVersionInfo = "【app版本号】：" + AppUtils.getVersionName(MyApplication.context)
            + "【网络状态】：" +
            AppUtils.getNetworkType(MyApplication.context);
    private static long lastQueryTime;

    public static void get(String url, DialogCallback callback) {
        OkHttpUtils.get().url(url).build().execute(callback);
    }

    public static void getWithTag(String url, String tag, DialogCallback callback) {
        // The string tag lets these requests be cancelled by tag.
        OkHttpUtils.get().tag((Object) tag).url(url).build().execute(callback);
    }

    /**
     * The value comes before the name; for example, postParams(url, "cfg", "type", cb) sends
     * type=cfg.
     */
    public static void postParams(String url, String value, String paramName, DialogCallback callback) {
        OkHttpUtils.post().url(url).addParams(paramName, value).build().execute(callback);
    }

    public static void postCashWithdraw(String url, WithDrawAccont account, DialogCallback callback) {
        // Numeric account fields are turned into strings by appending "".
        OkHttpUtils.post().url(url)
                .addParams("uid", account.getUid())
                .addParams("jinbi", account.getJinbi() + "")
                .addParams("money", account.getMoney() + "")
                .addParams("cash_money", account.getCash_money() + "")
                .addParams("re_account", account.getRe_account())
                .addParams("account_type", account.getAccount_type() + "")
                .addParams("cash_name", account.getCash_name())
                .addParams("type", "cash")
                .build().execute(callback);
    }

    public static void getWithContext(Context context, String url, DialogCallback callback) {
        // When context is null, no request is sent and the callback is never called.
        if (context != null) {
            OkHttpUtils.get().url(url).tag(context).build().execute(callback);
        }
    }

    public static void cancelRequests(Context context) {
        if (context != null) {
            // Cancels every request tagged with this context through getWithContext.
            OkHttpUtils.getInstance().cancelTag((Object) context);
        }
    }

    //上传反馈信息
    public static void uploadFeedback() {
        if (feedbackList.size() > 0) {
            FeedBackBean bean = new FeedBackBean();
            bean.setData(feedbackList);
            // The JSON string is built before the list is cleared, so the clear below does not
            // affect the payload already serialized.
            String jsonStr = new Gson().toJson(bean, FeedBackBean.class);
            // A plain DialogCallback ignores the result. The list is cleared right after the
            // request is issued, whatever its outcome.
            postParams(ApiUrls.getGbookUrl(), jsonStr, "data", new DialogCallback());
            feedbackList.clear();
        }
    }

    //记录播放界面的错误
    public static void recordPostError(String bid, String vid, String operation, String desInfo) {
        Logger.log("videoPostError", bid + "&" + vid + "&" + operation + "&" + desInfo);
        FeedBackBean.DataBean dataBean = new FeedBackBean.DataBean();
        dataBean.setBid(bid);
        dataBean.setMycall(deviceInfo);
        dataBean.setVid(vid);
        dataBean.setName("");
        // The text joins the operation, a full-width colon, the description and the app version
        // info; for example, "play" and "timeout" give "play：timeout【app版本号】：...".
        dataBean.setLytext(operation + "：" + desInfo + appVersionInfo);
        feedbackList.add(dataBean);
    }

    //记录下载的错误信息
    public static void recordDownloadError(String bid, String vid, String operation, String desInfo) {
        FeedBackBean.DataBean dataBean = new FeedBackBean.DataBean();
        dataBean.setBid(bid);
        dataBean.setMycall(deviceInfo);
        dataBean.setVid(vid);
        dataBean.setName("");
        dataBean.setLytext(operation + "：" + desInfo + appVersionInfo);
        // Unlike playback errors, download errors are not logged when recorded.
        downloadFeedbackList.add(dataBean);
    }

    //上传下载的错误信息
    public static void uploadDownloadFeedback() {
        // The whole upload is wrapped in a try, so a serialization error does not reach the
        // caller.
        try {
            if (downloadFeedbackList.size() > 0) {
                FeedBackBean bean = new FeedBackBean();
                bean.setData(downloadFeedbackList);
                String jsonStr = new Gson().toJson(bean, FeedBackBean.class);
                postParams(ApiUrls.getGbookUrl(), jsonStr, "data", new DialogCallback() {
                    @Override
                    public void showResult(String result) {
                        super.showResult(result);
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        super.onError(request, e);
                        Logger.log("downloadFeedback", e.getMessage());
                    }
                });
                downloadFeedbackList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断是否要查询金钱
    public static void queryCash() {
        // Calls within 5000 ms of the last one return at once; for example, calls at t = 0 and t =
        // 3000 run only the first, while t = 6000 runs again.
        if ((System.currentTimeMillis() - lastQueryTime) < 5000) {
            return;
        }
        // The timestamp is updated before the user check, so a call with no user still uses up the
        // 5-second window.
        lastQueryTime = System.currentTimeMillis();
        if (AppConfig.userInfo == null) {
            return;
        }
        get(ApiUrls.getAmountUrl(AppConfig.userInfo.uid), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                try {
                    QueryCashBean cashBean = new Gson().fromJson(result, QueryCashBean.class);
                    if (cashBean != null) {
                        // Both amounts are parsed as long values. A non-numeric string throws, and
                        // the catch below handles it.
                        long cash = Long.parseLong(cashBean.list.amount);
                        long jinbi = Long.parseLong(cashBean.list.amount_gold);
                        // The stored file is rewritten only when the cash or gold amount differs
                        // from the one held in memory.
                        if (AppConfig.userInfo.amount != cash || AppConfig.userInfo.amount_gold != jinbi) {
                            AppConfig.userInfo.amount = cash;
                            AppConfig.userInfo.amount_gold = jinbi;
                            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/taijuwang/database/";
                            String dbPath = dirPath + "taijuwang.dat";
                            // The user info is serialized to JSON, encrypted with AesUtils and
                            // written to taijuwang.dat under external storage.
                            FileSizeFormatter.writeToFile(AesUtils.encrypt(new Gson().toJson(AppConfig.userInfo), "AES_KEY_16_BYTES"), dbPath, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
            }
        });
    }

}
