package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tells whether a play address is an HLS playlist. detect() requests the address on a worker
 * thread (following redirects, HttpUtils.fetch), classifies the answer by its Content-Type and
 * path (ContentTypeResolver) and reports on the main thread: onResult(address after
 * redirects, true for m3u8, false for anything else that answered), or onError when the address
 * could not be reached. cancelAll() silences every detection still running.
 */
public class UrlDetector {
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.132 Mobile Safari/537.36";
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static int generation;

    public static void detect(final String url, final Callback callback) {
        final int started;
        synchronized (UrlDetector.class) {
            started = generation;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpUtils.HttpResponse response = null;
                try {
                    response = HttpUtils.fetch(url, USER_AGENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final HttpUtils.HttpResponse answer = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCurrent(started)) return;
                        if (answer == null) {
                            callback.onError("url unreachable: " + url);
                            return;
                        }
                        String realUrl = answer.getUrl();
                        ContentInfo info = ContentTypeResolver.resolveContentType(realUrl, contentType(answer.getHeaders()));
                        callback.onResult(realUrl, info != null && "m3u8".equals(info.getType()));
                    }
                });
            }
        });
    }

    public static void cancelAll() {
        synchronized (UrlDetector.class) {
            generation++;
        }
    }

    private static synchronized boolean isCurrent(int started) {
        return started == generation;
    }

    private static String contentType(Map<String, List<String>> headers) {
        if (headers == null) return "";
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Content-Type")) {
                List<String> values = entry.getValue() != null ? entry.getValue() : new ArrayList<String>();
                return values.isEmpty() ? "" : values.get(0);
            }
        }
        return "";
    }

    public interface Callback {
        void onResult(String url, boolean isM3u8);

        void onError(String msg);
    }
}
