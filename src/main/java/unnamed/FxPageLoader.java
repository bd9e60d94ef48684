/*
 * Fetches the share page for one episode. It builds an fx.html URL on apiHost with cid, id, jid
 * and the user token, and prefixes it with the share API base through getShareUrl. The body string
 * goes to onSuccess and an error message goes to onFailure.
 */
package unnamed;

import okhttp3.Call;

import android.content.Context;

import unnamed.DataCallback.ProgressCallback;

/**
 *  fx页面加载
 */

public class FxPageLoader {
    public static void fetchFxPage(Context context, String cid, String id, String jid, final ProgressCallback callback){
        String utk = AppUtils.getToken(context);
        // getShareUrl reads AppConfig.appInfo, so app info must already be loaded. cid, id, jid
        // and utk are joined unencoded.
        String fxUrl = ApiUrls.getShareUrl(ApiUrls.apiHost + "/app/fx.html?"+"cid="+cid+"&id="+id+"&jid="+jid+"&utk="+utk);
        FeedbackReporter.get(fxUrl, new DialogCallback() {
            @Override
            public void showResult(String s) {
                super.showResult(s);
                if(s!=null){
                    callback.onSuccess(s);
                }else{
                    callback.onFailure("response is null");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                callback.onFailure(e.getMessage());
            }
        });
    }

}
