/*
 * A local HTTP proxy on port 8089 that feeds an HLS player from a download cache. serve applies
 * the same canonical-path check as FileServer, then returns playlist files from disk and key files
 * after waiting up to 3 s for them to appear. Segment files are returned once the size that
 * M3u8Downloader.downloadedFileSizes records for that path is at least the file's length. When a
 * segment is missing or never reaches that size, downloadSegment fetches it from the playlist's
 * origin, writes it to the requested path and streams it. Every constructed server joins the
 * static instances list so stopAll can shut them all down.
 */
package unnamed;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import fi.iki.elonen.NanoHTTPD;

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

public class PlaylistServer extends NanoHTTPD {
    /**
     * Supplies the base URL that relative segment URLs are resolved against; stop sets it to null.
     */
    private M3u8Playlist playInfo;
    /**
     * Segments indexed by the numeric last path component of a request; stop empties this list in
     * place.
     */
    private List<M3u8Segment> playItems;
    /**
     * Set by setCancelAll; while true, downloadSegment returns null without fetching anything.
     */
    private boolean cancelled;
    /**
     * Registry of constructed servers: the constructor adds each one, and stopAll stops them and
     * empties the list.
     */
    public static List<PlaylistServer> instances = new ArrayList<>();
    private OkHttpClient httpClient;
    private VideoInfoActivity activity;

    /**
     * Delegates to the platform's default HttpsURLConnection verifier, so hostnames are checked by
     * the standard rules.
     */
    public static final HostnameVerifier HOST_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public PlaylistServer(Activity activity, M3u8Playlist playInfo) {
        super(8089);
        // This runs before any field is assigned, so playItems is still null here and only the
        // listener shutdown in super.stop() has an effect.
        stop();
        this.playInfo = playInfo;

        // The activity is kept only when it is a VideoInfoActivity; otherwise the field stays
        // null.
        if (activity instanceof VideoInfoActivity) {
            this.activity = (VideoInfoActivity) activity;
        }

        this.playItems = playInfo.getSegments();
        instances.add(this);
        httpClient = MyApplication.getUnsafeOkHttpClient();
    }

    @Override
    public Response serve(String uri, Method session, Map<String, String> headers, Map<String, String> parms, Map<String, String> files) {
        try {
            if (!new File(uri).getCanonicalPath().contains("/taijuwang/video/")) {
                return newFixedLengthResponse(Response.Status.FORBIDDEN, MIME_PLAINTEXT, "");
            }
            // Playlist requests are served straight from disk, with no readiness wait.
            if (uri.contains(".m3u8")) {
                FileInputStream fis = new FileInputStream(uri);
                return newChunkedResponse(Response.Status.OK, "application/octet-stream", fis);
            }

            // The key file may still be being written, so it is polled every 100 ms, 30 times
            // (3000 / 100). After that it is opened anyway; a missing file throws into the outer
            // catch, which falls through to downloadSegment.
            if (uri.contains(".key")) {
                File file = new File(uri);
                int timeout = 3000;
                while (timeout > 0) {
                    if (file.exists()) {
                        FileInputStream fis = new FileInputStream(uri);
                        return newChunkedResponse(Response.Status.OK, "application/octet-stream", fis);
                    }

                    Thread.sleep(100);
                    timeout -= 100;
                }

                FileInputStream fis = new FileInputStream(uri);
                return newChunkedResponse(Response.Status.OK, "application/octet-stream", fis);
            }

            File file = new File(uri);

            if (file.exists()) {
                // retryCount drops by 50 for each 50 ms sleep, giving 20 checks over about 1 s. A
                // segment is served once the recorded size for this exact path is at least its
                // current length, e.g. recorded 1048576 against a length of 1048576. A path with
                // no recorded size waits out the whole budget.
                int retryCount = 1000;
                long totalSize = 0;
                HashMap<String, Long> sizeMap = M3u8Downloader.downloadedFileSizes;

                while (retryCount > 0) {
                    try {
                        if (sizeMap.get(uri) != null) {
                            totalSize = sizeMap.get(uri);
                            if (totalSize >= file.length()) {
                                FileInputStream fis = new FileInputStream(uri);
                                return newChunkedResponse(Response.Status.OK, "application/octet-stream", fis);
                            }
                        }
                    } catch (Exception e) {
                        // A failing check is only logged; the loop keeps polling.
                        e.printStackTrace();
                    }

                    Thread.sleep(50);
                    retryCount -= 50;
                }
            } else {
                // With no local file there is nothing to wait for, so the segment is fetched at
                // once.
                return downloadSegment(uri);
            }
        } catch (Exception e) {
        }

        // the local segment was not ready in time: fetch it directly
        return downloadSegment(uri);
    }

    /**
     * Picks the segment by index: the text after the last "/" must parse as a decimal integer,
     * e.g. a path ending "/7" selects playItems.get(7). The segment URL is resolved against the
     * playlist base and the whole body is downloaded with httpClient. The body overwrites the file
     * at the request path, and that file is then streamed back. Returns null when cancelled or
     * when an IOException occurs.
     */
    private Response downloadSegment(String uri) {
        if (cancelled) return null;

        try {
            LogUtils.log("getResponse", uri);
            String str = uri.substring(uri.lastIndexOf("/") + 1);
            int index = Integer.parseInt(str);

            M3u8Segment segment = playItems.get(index);
            String baseUrl = playInfo.getBaseUrl();
            // Takes the first match of the pattern, the scheme-and-host prefix of the base URL,
            // for use with root-relative segment URLs.
            ArrayList<String> list = M3u8Parser.regexFind(baseUrl, "[http|https]+://[^/]*");
            String baseUrl2 = "";
            if (list != null && list.size() >= 1) {
                baseUrl2 = (String) list.get(0);
            }
            String absoluteUrl = segment.getUrl();
            // URLs starting with "http" are used as they are. Ones starting with "/" get the
            // scheme-and-host prefix. All others are appended to the full base, so a base ending
            // "/a/b/" plus "3.ts" becomes ".../a/b/3.ts".
            if (!segment.getUrl().startsWith("http")) {
                if (segment.getUrl().indexOf("/") == 0) {
                    absoluteUrl = baseUrl2 + segment.getUrl();
                } else {
                    absoluteUrl = baseUrl + segment.getUrl();
                }
            }

            // This replaces the process-wide HttpsURLConnection socket factory; the request below
            // goes through httpClient, which comes from MyApplication.
            installDefaultSslContext();

            Request request = new Request.Builder()
                    .addHeader("User-Agent", "bayiyy")
                    .url(absoluteUrl)
                    .build();

            okhttp3.Response response = httpClient.newCall(request).execute();
            // false truncates any partial file. bytes() buffers the whole body first, so the file
            // is complete before it is reopened for streaming.
            FileOutputStream fos = new FileOutputStream(uri, false);
            fos.write(response.body().bytes());
            fos.flush();
            fos.close();

            FileInputStream fis = new FileInputStream(uri);
            return newChunkedResponse(Response.Status.OK, "application/octet-stream", fis);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a TLS context with the default key and trust managers (the null arguments) and
     * installs its factory as the default for every HttpsURLConnection in the process. Failures
     * are only logged.
     */
    private static void installDefaultSslContext() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops this server's playlist state, then stops the NanoHTTPD listener.
     */
    @Override
    public void stop() {
        playInfo = null;
        if (playItems != null) {
            playItems.clear();
        }
        super.stop();
    }

    /**
     * Stops every registered server and then empties the registry; with no servers registered it
     * does nothing.
     */
    public static void stopAll() {
        if (instances != null && instances.size() > 0) {
            for (PlaylistServer server : instances) {
                server.stop();
            }
            instances.clear();
        }
    }

    /**
     * true aborts the queued and running calls on the client's dispatcher and makes
     * downloadSegment refuse new fetches. false only clears the flag.
     */
    public void setCancelAll(boolean cancel) {
        LogUtils.log("isCancelAll", "isCancelAll");
        if (cancel && httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }
        cancelled = cancel;
    }
}
