package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one HLS title for the download service. start() fetches the playlist into the temp
 * folder as taskId.m3u8 (M3u8Parser follows a nested playlist and fetches the key), downloads
 * each segment as tempDir/&lt;index&gt; on threadCount threads, then writes the playlist at m3u8Path
 * with the segment lines pointed at those files (M3u8Parser.rewriteLocalM3u8).
 *
 * The callbacks run on the main thread and follow the meaning DownloadVideoTaskService gives
 * them: onFinish when the segments start downloading, onSegmentProgress(bytes of the segment,
 * segment total, segments done) after each segment, onBytesDownloaded(all bytes so far) every
 * 3 seconds, onStart once the local playlist is written, onError on a failure. pause() and
 * cancel() stop the task (downloaded segments stay) and report onError with "cancel" in the
 * message, which the service takes as a deliberate stop.
 */
public class M3u8Task {
    private static final int SEGMENT_ATTEMPTS = 3;
    private static final long BYTES_REPORT_MS = 3000;
    private static final OkHttpClient baseClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    private final String taskId;
    private final String userAgent;
    private int threadCount;
    private boolean resumable;
    private String m3u8Path;
    private String tempDir;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Call> calls = new HashSet<>();
    private final AtomicLong downloadedBytes = new AtomicLong();
    private final AtomicInteger completedCount = new AtomicInteger();
    private ExecutorService executor;
    private ProgressCallback callback;
    private volatile boolean stopped;
    private boolean ended;

    public M3u8Task(String taskId, int threadCount, String userAgent) {
        this.taskId = taskId;
        this.threadCount = threadCount;
        this.userAgent = userAgent;
    }

    public String getTaskId() {
        return taskId;
    }

    /** With true, segment files already in the temp folder are kept; with false all are fetched again. */
    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setM3u8Path(String m3u8Path) {
        this.m3u8Path = m3u8Path;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void start(final String url, final ProgressCallback callback) {
        this.callback = callback;
        stopped = false;
        synchronized (this) {
            ended = false;
        }
        downloadedBytes.set(0);
        completedCount.set(0);
        executor = Executors.newFixedThreadPool(threadCount > 0 ? threadCount : 1);
        final File dir = new File(tempDir);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("temp dir not created: " + tempDir);
                    }
                    fetch(url, new File(dir, taskId + ".m3u8"));
                } catch (Exception e) {
                    fail("m3u8 download failed:" + e.getMessage());
                    return;
                }
                if (stopped) return;
                new M3u8Parser().parseM3u8(tempDir, url, dir, taskId, new M3u8Parser.ParseCallback() {
                    @Override
                    public void onParsed(M3u8Playlist playlist) {
                        downloadSegments(playlist, dir);
                    }

                    @Override
                    public void onError(String error) {
                        fail("m3u8 parse failed:" + error);
                    }
                }, taskId);
            }
        });
    }

    /** True from start() until the run completes, fails or is stopped. */
    public synchronized boolean isRunning() {
        return executor != null && !ended;
    }

    public void pause() {
        stop("task paused: cancel");
    }

    public void cancel() {
        stop("task cancel");
    }

    private void stop(String message) {
        if (stopped || executor == null) return;
        stopped = true;
        com.zhy.http.okhttp.OkHttpUtils.getInstance().cancelTag(taskId);
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        end(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Throwable(message));
            }
        });
    }

    private void downloadSegments(final M3u8Playlist playlist, final File dir) {
        if (stopped) return;
        final List<M3u8Segment> segments = playlist.getSegments();
        final int total = segments.size();
        final List<File> files = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            files.add(new File(dir, String.valueOf(i)));
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
        mainHandler.postDelayed(bytesReporter, BYTES_REPORT_MS);
        try {
            for (int i = 0; i < total; i++) {
                final int index = i;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        File file = files.get(index);
                        long size;
                        try {
                            if (resumable && file.exists() && file.length() > 0) {
                                size = file.length();
                            } else {
                                size = fetchSegment(absoluteUrl(playlist, segments.get(index).getUrl()), file);
                            }
                        } catch (Exception e) {
                            fail("ts download failed:" + e.getMessage());
                            return;
                        }
                        final long segmentSize = size;
                        final int done = completedCount.incrementAndGet();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSegmentProgress(segmentSize, total, done);
                            }
                        });
                        if (done == total) {
                            finish(files, dir);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // the pool was shut down by pause or cancel while segments were queued
        }
    }

    private void finish(List<File> files, File dir) {
        try {
            M3u8Parser.rewriteLocalM3u8(taskId, files, m3u8Path, new File(dir, taskId + ".m3u8").getAbsolutePath(), tempDir);
        } catch (IOException e) {
            fail("m3u8 rewrite failed:" + e.getMessage());
            return;
        }
        executor.shutdown();
        end(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
    }

    private void fail(final String message) {
        if (stopped) return;
        stopped = true;
        if (executor != null) {
            executor.shutdownNow();
        }
        end(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Throwable(message));
            }
        });
    }

    /** Posts the one closing callback of a run (complete, failed or stopped) and ends the byte reports. */
    private void end(final Runnable last) {
        synchronized (this) {
            if (ended) return;
            ended = true;
        }
        mainHandler.removeCallbacks(bytesReporter);
        post(last);
    }

    private final Runnable bytesReporter = new Runnable() {
        @Override
        public void run() {
            synchronized (M3u8Task.this) {
                if (ended) return;
            }
            callback.onBytesDownloaded(downloadedBytes.get());
            mainHandler.postDelayed(this, BYTES_REPORT_MS);
        }
    };

    private void post(final Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Same rule as M3u8Downloader: absolute URLs stay, "/path" joins the playlist's host, others its folder. */
    private static String absoluteUrl(M3u8Playlist playlist, String segmentUrl) {
        if (segmentUrl.startsWith("http")) {
            return segmentUrl;
        }
        String base = playlist.getBaseUrl();
        if (segmentUrl.startsWith("/")) {
            List<String> hosts = M3u8Parser.regexFind(base, "[http|https]+://[^/]*");
            return (hosts != null && hosts.size() > 0 ? hosts.get(0) : "") + segmentUrl;
        }
        return base + segmentUrl;
    }

    private long fetchSegment(String url, File file) throws IOException {
        IOException last = null;
        for (int attempt = 0; attempt < SEGMENT_ATTEMPTS && !stopped; attempt++) {
            try {
                return fetch(url, file);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("cancel");
    }

    /**
     * Writes the body of url to file (through file.part, so a stopped download leaves no partial
     * segment under the final name) and returns its length; counts the bytes as they arrive.
     */
    private long fetch(String url, File file) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (userAgent != null && userAgent.length() > 0) {
            builder.header("User-Agent", userAgent);
        }
        Call call = baseClient.newCall(builder.build());
        synchronized (calls) {
            if (stopped) throw new IOException("cancel");
            calls.add(call);
        }
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP:" + response.code() + " " + url);
            }
            long length = 0;
            File part = new File(file.getPath() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part, false)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    length += read;
                    downloadedBytes.addAndGet(read);
                }
            }
            if (!part.renameTo(file)) {
                throw new IOException("rename failed: " + file);
            }
            return length;
        } finally {
            synchronized (calls) {
                calls.remove(call);
            }
        }
    }
}
