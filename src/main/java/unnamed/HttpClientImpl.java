package unnamed;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Map;

public class HttpClientImpl implements HttpClient {

    @Override
    public void httpGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final StringCallback callback) {
        EventPoster.get().url(url).build().execute(new StringRequest() {
            @Override
            public void onError(HttpRequest request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void handleResult(String response) {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public void httpPost(@NonNull String url, @NonNull Map<String, String> params,
                         @NonNull final StringCallback callback) {
        EventPoster.post().url(url)
                .params(params)
                .build()
                .execute(new StringRequest() {
                    @Override
                    public void onError(HttpRequest request, Exception e) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void handleResult(String response) {
                        callback.onSuccess(response);
                    }
                });
    }

    @Override
    public void downloadFile(@NonNull String url, @NonNull String saveFolder,
                             @NonNull String fileName, @NonNull final FileCallback callback) {
        EventPoster.get().url(url).build().execute(new FileRequest(saveFolder, fileName) {
            @Override
            public void onError(HttpRequest request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onProgress(float v, long l) {
                callback.onProgress(v, l);
            }

            @Override
            public void handleResult(File response) {
                callback.onSuccess(response);
            }

            @Override
            public void onStart(RequestStart requestStart) {
                super.onStart(requestStart);
                callback.onStart();
            }
        });
    }

}
