/*
 * Implements the update library's HttpManager on top of OkHttpUtils. Each method starts an
 * asynchronous request and passes each library callback straight on to the matching update
 * callback. On error, only the exception message is passed, not the exception.
 */
package unnamed;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import okhttp3.Request;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Map;

public class HttpClientImpl implements HttpManager {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callback) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        });
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, String> params,
                         @NonNull final HttpManager.Callback callback) {
        // params are sent as form fields in the POST body.
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call request, Exception e) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(response);
                    }
                });
    }

    @Override
    public void download(@NonNull String url, @NonNull String saveFolder,
                             @NonNull String fileName, @NonNull final HttpManager.FileCallback callback) {
        // FileCallBack writes the body to fileName inside saveFolder and reports progress through
        // inProgress. The finished File is handed to the update callback.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(saveFolder, fileName) {
            @Override
            public void onError(Call request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void inProgress(float v, long l) {
                // Both progress values are forwarded unchanged, in the order OkHttpUtils supplies
                // them.
                callback.onProgress(v, l);
            }

            @Override
            public void onResponse(File response) {
                callback.onResponse(response);
            }

            @Override
            public void onBefore(Request requestStart) {
                // super.onBefore runs first, so the library's own setup happens before the update
                // callback's onBefore.
                super.onBefore(requestStart);
                callback.onBefore();
            }
        });
    }

}
