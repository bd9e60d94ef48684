/*
 * An OkHttp callback that reads each response body as a String and shows a toast for known errcode
 * values in the returned JSON. It also dismisses a loading dialog once the request ends. The
 * library calls parseNetworkResponse first and then onResponse with that string. Subclasses
 * override showResult and call super, so the toast and dialog cleanup still happen. Toasts appear
 * only when context is non-null.
 */
package unnamed;

import com.zhy.http.okhttp.callback.Callback;
import okhttp3.Call;
import okhttp3.Response;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogCallback extends Callback {

    /**
     * This dialog is dismissed and set to null in onError, showResult and onAfter, so cleanup that
     * runs more than once does nothing extra.
     */
    private Dialog loadingDialog;
    private Context context;


    @Override
    public void onResponse(Object result) {
        showResult((String) result);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return extractBody(response);
    }

    public String extractBody(Response response) throws Exception {
        String result = null;
        // string() reads the whole body into memory, and a response body can be consumed only
        // once.
        result = response.body().string();
        return result;
    }

    @Override
    public void onError(Call request, Exception e) {
        if (context != null) {
            ToastUtils.showFromAnyThread("请检查您的网络");
        }
        // Setting the field to null after dismissing makes the later onAfter check do nothing.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示请求结果
     */
    public void showResult(String result) {
        showErrorByCode(result);
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public void onAfter() {
        super.onAfter();
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A missing errcode reads as 0, and codes not listed here show nothing. For example,
     * {"errcode":13} shows the generic failure message. A body that is not a JSON object is only
     * printed as a stack trace.
     */
    private void showErrorByCode(String result) {
        if (context == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("errcode");
            switch (code) {
                case 1:
                    ToastUtils.showFromAnyThread("您的登录已过期，请重新登录");
                    break;
                case 4:
                    ToastUtils.showFromAnyThread("请求失败，请重试");
                    break;
                case 11:
                    ToastUtils.showFromAnyThread("未找到信息");
                    break;
                case 15:
                    ToastUtils.showFromAnyThread("已经存在记录信息");
                    break;
                case 12:
                case 13:
                case 14:
                    ToastUtils.showFromAnyThread("操作失败");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
