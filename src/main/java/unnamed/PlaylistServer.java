package unnamed;

import android.app.Activity;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class PlaylistServer extends aiv {
    private M3u8Playlist playInfo;
    private List<M3u8Segment> playItems;
    private boolean cancelled;
    public static List<PlaylistServer> instances = new ArrayList<>();
    private aqv httpClient;
    private VideoInfoActivity activity;

    public static final HostnameVerifier HOST_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public PlaylistServer(Activity activity, M3u8Playlist playInfo) {
        super(8089);
        a();
        this.playInfo = playInfo;

        if (activity instanceof VideoInfoActivity) {
            this.activity = (VideoInfoActivity) activity;
        }

        this.playItems = playInfo.getSegments();
        instances.add(this);
        httpClient = MyApplication.getUnsafeOkHttpClient();
    }

    @Override
    public aiv.m a(String uri, aiv.l session, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        try {
            if (uri.contains(".m3u8")) {
                FileInputStream fis = new FileInputStream(uri);
                return a(aiv.m.c.OK, "application/octet-stream", fis);
            }

            if (uri.contains(".key")) {
                File file = new File(uri);
                int timeout = 3000;
                while (timeout > 0) {
                    if (file.exists()) {
                        FileInputStream fis = new FileInputStream(uri);
                        return a(aiv.m.c.OK, "application/octet-stream", fis);
                    }

                    Thread.sleep(100);
                    timeout -= 100;
                }

                FileInputStream fis = new FileInputStream(uri);
                return a(aiv.m.c.OK, "application/octet-stream", fis);
            }

            File file = new File(uri);

            if (file.exists()) {
                int retryCount = 1000;
                long totalSize = 0;
                HashMap<String, Long> sizeMap = M3u8Downloader.downloadedFileSizes;

                while (retryCount > 0) {
                    try {
                        if (sizeMap.get(uri) != null) {
                            totalSize = sizeMap.get(uri);
                            if (totalSize >= file.length()) {
                                FileInputStream fis = new FileInputStream(uri);
                                return a(aiv.m.c.OK, "application/octet-stream", fis);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Thread.sleep(50);
                    retryCount -= 50;
                }
            } else {
                return downloadSegment(uri);
            }
        } catch (Exception e) {
        }

        // the local segment was not ready in time: fetch it directly
        return downloadSegment(uri);
    }

    private aiv.m downloadSegment(String uri) {
        if (cancelled) return null;

        try {
            LogUtils.log("getResponse", uri);
            String str = uri.substring(uri.lastIndexOf("/") + 1);
            int index = Integer.parseInt(str);

            M3u8Segment segment = playItems.get(index);
            String baseUrl = playInfo.getBaseUrl();
            ArrayList<String> list = M3u8Parser.regexFind(baseUrl, "[http|https]+://[^/]*");
            String baseUrl2 = "";
            if (list != null && list.size() >= 1) {
                baseUrl2 = (String) list.get(0);
            }
            String absoluteUrl = segment.getUrl();
            if (!segment.getUrl().startsWith("http")) {
                if (segment.getUrl().indexOf("/") == 0) {
                    absoluteUrl = baseUrl2 + segment.getUrl();
                } else {
                    absoluteUrl = baseUrl + segment.getUrl();
                }
            }

            installDefaultSslContext();

            aqy request = new aqy.a()
                    .b("User-Agent", "bayiyy")
                    .a(absoluteUrl)
                    .b();

            ara response = httpClient.a(request).b();
            FileOutputStream fos = new FileOutputStream(uri, false);
            fos.write(response.e().e());
            fos.flush();
            fos.close();

            FileInputStream fis = new FileInputStream(uri);
            return a(aiv.m.c.OK, "application/octet-stream", fis);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void installDefaultSslContext() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a() {
        playInfo = null;
        if (playItems != null) {
            playItems.clear();
        }
        super.a();
    }

    public static void stopAll() {
        if (instances != null && instances.size() > 0) {
            for (PlaylistServer server : instances) {
                server.a();
            }
            instances.clear();
        }
    }

    public void setCancelAll(boolean cancel) {
        LogUtils.log("isCancelAll", "isCancelAll");
        if (cancel && httpClient != null) {
            httpClient.t().b();
        }
        cancelled = cancel;
    }
}
