/*
 * Downloads an HLS playlist and its segments into a per-task directory, and tells a listener when
 * a local playlist is ready, how far the segment downloads have got, and when they finish or fail.
 * builder configures one shared instance. excute fetches the playlist file and hands it to
 * PlaylistLoader, and the parsed result is rewritten into a local playlist. startDownload needs
 * that parsed playlist and queues one prioritized task per segment on a fixed thread pool. The
 * tasks share completedCount; the task that brings it to the segment total shuts the pool down and
 * fires onComplete if the loader has signalled finish.
 */
package unnamed;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class M3u8Downloader{

    private List<M3u8Segment> segments;
    /**
     * tempDir ends with a slash, so segment indexes and file names are appended to it directly.
     */
    private String m3u8Url,taskName,tempDir,baseDir;
    private M3u8Playlist playlist;
    private int threadCount = 5;
    private ExecutorService executor;
    private DownloadListener2 listener;
    private  static Context appContext;
    /**
     * Scheme and host of the playlist base URL, put in front of segment paths that start with a
     * slash.
     */
    private String hostPrefix ="";
    /**
     * completedCount includes segments skipped by a start time or already on disk, and it is
     * incremented under this object's lock.
     */
    private int completedCount,startIndex;
    private boolean running;
    /**
     * finishRequested is set when PlaylistLoader calls onFinish; the listener gets onComplete only
     * if it is set by the time the last segment is saved.
     */
    private boolean finishRequested,clearHistory;
    private OkHttpClient httpClient;
    private int[] segmentStatus;
    private Handler mainHandler = new Handler();
    /**
     * Makes writeLocalPlaylist write the local playlist and send onReady once until it is cleared
     * again.
     */
    private boolean merged =false;
    private long startTimeMs;
    private int maxRetries = 5;
    private int initialPriority =1;
    private long downloadedBytes = 0;
    private long startedAt = 0;
    private int taskCount;
    /**
     * Maps the absolute path of every saved segment to its byte length; the map is shared by all
     * instances, guarded by its own lock, and emptied by excute when clearHistory is set.
     */
    public static LinkedHashMap<String,Long> downloadedFileSizes =new LinkedHashMap<>();
    private static String userAgent ="Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/63.0.3239.26 Mobile Safari/537.36";
    private static boolean debugEnabled =false;  /*调试模式开关*/
    private static M3u8Downloader instance;

    /**
     * Starts a run: clears the per-run counters, stops any earlier pool without waiting, then
     * requests the playlist. Segments are not fetched here; startDownload must be called once the
     * playlist has been parsed.
     */
    public void excute(DownloadListener2 listener){
        if (clearHistory){
            downloadedFileSizes.clear();
        }
        startedAt =0;
        downloadedBytes =0;
        taskCount =0;
        this.listener = listener;
        this.completedCount =0;
        if(this.executor != null){
            this.executor.shutdownNow();
            this.executor = null;
        }
        downloadM3u8(m3u8Url);
        merged =false;
    }

    /**
     * Stores the context, takes the user agent from a new WebView, so it must run on the main
     * thread, and replaces the shared instance with a new one.
     */
    public static DownloadBuilder builder(Context context){
        appContext = context;
        userAgent = new WebView(context).getSettings().getUserAgentString();
        return new DownloadBuilder();
    }

    public static M3u8Downloader getInstance(){
        return instance;
    }


    /**
     * Saves the playlist as tempDir/<taskName>.m3u8, then lets PlaylistLoader parse it. The parsed
     * result feeds writeLocalPlaylist, and onFinish marks the run as finishable.
     */
    private void downloadM3u8(String url){
        try {
            File fileDir =  new File(tempDir);
            OkHttpUtils.get().tag(taskName).url(url).build().execute(new FileCallBack(fileDir+File.separator,taskName+".m3u8") {
                @Override
                public void inProgress(float progress, long total) {

                }
                @Override
                public void onError(Call call, Exception e) {
                    // A cancelled request ends silently instead of reaching onFailure.
                    if(e.getMessage() != null && e.getMessage().contains("Canceled")){//请求被取消的情况
                        return;
                    }
                    M3u8Downloader.this.onError(new Throwable("m3u8 download failed:101"));
                }

                @Override
                public void onResponse(File file) {
                    // A playlist file longer than 3145728 bytes is rejected before parsing.
                    if (file.length()>3145728){
                        M3u8Downloader.this.onError(new Throwable("m3u8 download failed:193"));
                        return;
                    }
                    PlaylistLoader.getInstance().load(tempDir,url, new PlaylistCallback() {
                        @Override
                        public void onPlaylistParsed(M3u8Playlist m3u8) {
                            playlist = m3u8;
                            segments = playlist.getSegments();
                            writeLocalPlaylist(segments, new File(tempDir));
                        }
                        @Override
                        public void onFinish() {
                            finishRequested = true;
                        }
                        @Override
                        public void onError(Throwable error) {
                            M3u8Downloader.this.onError(new Throwable("onError:102"));
                        }
                    },new File(tempDir),taskName,userAgent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            onError(new Throwable("m3u8 download failed:103"));
        }
    }

    public void startDownload() {
        // Calling this before PlaylistLoader has delivered a playlist reports an error and stops
        // the downloader.
        if (playlist == null){
            onError(new Throwable("M3U8 is null:103"));
            return;
        }
        String urlPrefix = playlist.getBaseUrl();
        // The pattern keeps the text up to the first slash after "://", which is the scheme plus
        // host, and a port if there is one.
        ArrayList<String> hostPrefixs = M3u8Parser.regexFind(urlPrefix, "[http|https]+://[^/]*");
        if (hostPrefixs != null && hostPrefixs.size()>=1){
            hostPrefix = hostPrefixs.get(0);
        }
        scheduleSegments(new File(tempDir), playlist, urlPrefix,startTimeMs);
    }

    /*根据起播时间点，计算分片*/
    private void scheduleSegments(final File playlistDir, final M3u8Playlist playlist,final String urlPrefix,long startdms){
        startIndex = 0;
        completedCount = 0;
        running = false;
        final PriorityBlockingQueue<Runnable> priorityBlockingQueue= new PriorityBlockingQueue<>();
        // Tasks beyond the core threads wait in a priority queue, so earlier segments, which carry
        // larger priority numbers, are taken first; the first threadCount tasks start at once.
        this.executor = new ThreadPoolExecutor(this.threadCount,this.threadCount,15L, TimeUnit.SECONDS,priorityBlockingQueue);
        if (segments.size() > 0) {
            segmentStatus = new int[segments.size()];
            long sumtime = 0;
            // Trace for 10-second segments and startdms 25000: the sums reach 10000, 20000, then
            // 30000 at i=2. So startIndex is 3, segments 0 to 2 are counted as done, and
            // downloading starts at 3. A start past the total duration leaves startIndex at 0, and
            // every segment is queued.
            if (startdms !=0){
                for (int i = 0; i < segments.size(); i++) {
                    sumtime += (segments.get(i).getDuration() * 1000);
                    if (sumtime > startdms){
                        startIndex = i+1;
                        break;
                    }
                }
                completedCount = startIndex;
                for (int i =completedCount;i<segments.size();i++){
                    // Priority is the count of segments from i to the end: with 8 segments, index
                    // 0 gets 8 and index 7 gets 1.
                    submitSegment(playlistDir, playlist,urlPrefix,segments,i,segments.size()-i,true);
                }
            } else {
                for (int i = 0;i<segments.size();i++){
                    submitSegment(playlistDir, playlist,urlPrefix,segments,i,segments.size()-i,true);
                }
            }
        }else {
            onError(new Throwable("tsListis null:105"));
        }
    }


    /**
     * Queues one segment as a PriorityTask; the startIndex parameter is the segment index and
     * hides the field. A file that already exists with nonzero length counts as done without a
     * request; otherwise downloadSegment runs on the pool thread.
     */
    private void submitSegment(final File playlistDir, final M3u8Playlist playlist,final String urlPrefix, final List<M3u8Segment>tsList,final int startIndex,int priority,boolean isActive){
        try {
            executor.execute(new PriorityTask(priority) {
                @Override
                public void run() {
                    if (startIndex < tsList.size()) {
                        M3u8Segment ts = tsList.get(startIndex);
                        File tsFile = new File(playlistDir + File.separator + startIndex);
                        if (!tsFile.exists() ||  tsFile.length()==0) {
                            String url = "";
                            // Absolute segment URLs are used as they are. Root-relative ones get
                            // hostPrefix, and other relative ones get the playlist base URL.
                            if (ts.getUrl().startsWith("http")){
                                url = ts.getUrl();
                            } else {
                                if (ts.getUrl().indexOf("/") == 0){
                                    url = hostPrefix + ts.getUrl();
                                } else {
                                    url = urlPrefix + ts.getUrl();
                                }
                            }
                            downloadSegment(tsFile, url,playlistDir,playlist,urlPrefix,tsList,startIndex);
                        } else {
                            // Counting and checking happen together under the lock, so only one
                            // task sees the total reached and resets the counter.
                            synchronized (M3u8Downloader.this) {
                                incrementCompleted();
                                if (completedCount < tsList.size()) {
                                    return;
                                }
                                completedCount = 0;
                            }
                            if (executor != null){
                                executor.shutdown();
                            }
                            if (finishRequested && listener != null) {
                                listener.onComplete();
                            }
                            finishRequested = false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重写M3u8文件，并通知本地播放地址
    private synchronized void writeLocalPlaylist(List<M3u8Segment> segments, File localDir) {
        // Segment lines become tempDir plus the segment index, the same names the segment tasks
        // write to. The result is saved as baseDir/taijuwang/video/<taskName>.m3u8, and onReady
        // gets that path behind a local HTTP address on port 8089, possibly before any segment is
        // fetched.
        if (merged == false){
            List<String> urls = new ArrayList<>();
            for (int i=0;i<segments.size();i++){
                String fileName = (tempDir +i);
                urls.add(fileName);
            }
            try {
                M3u8Parser.rewriteRemoteM3u8(taskName,urls, baseDir+"/taijuwang/video/"+taskName+".m3u8",localDir+File.separator+taskName+".m3u8",tempDir);
                if (listener != null){
                    listener.onReady("http://127.0.0.1:8089"+baseDir+"/taijuwang/video/"+taskName+".m3u8",playlist);
                }
                merged = true;
            } catch (IOException e) {
                e.printStackTrace();
                onError(e);
            }
        }
    }


    /**
     * Fetches one segment synchronously on the calling pool thread and writes the whole body,
     * replacing any earlier file. Exceptions from the request or the write end here once the stack
     * trace is printed.
     */
    public void downloadSegment(final File file,String source,final File tempDir,final M3u8Playlist playlist,final String urlPrefix,final List<M3u8Segment>tsList,final int startIndex) {
        try {
            Request request = new Request.Builder().header("User-Agent",userAgent).url(source).build();
            Response response = httpClient.newCall(request).execute();
            String path = tempDir+File.separator+file.getName();
            FileOutputStream fos = new FileOutputStream(path, false);
            try {
                fos.write(response.body().bytes());
            } finally {
                fos.close();
            }
            File ret = new File(path);
            final int done;
            // The byte total, the size map and the counter are updated together, and the count is
            // read into done inside the lock, so each task acts on its own value.
            synchronized (this) {
                downloadedBytes += ret.length();
                synchronized (downloadedFileSizes) {
                    downloadedFileSizes.put(ret.getAbsolutePath(),ret.length());
                }
                incrementCompleted();
                done = completedCount;
            }
            if (done < playlist.getSegments().size()){
                if (listener != null){
                    // The percent is truncated: with 30 of 120 segments done it sends 25.
                    listener.onProgress((int)(((float)done/(float) playlist.getSegments().size())*100));
                }
                // An empty body still counts as done, but it is reported through onError, which
                // stops the downloader.
                if (ret.length()<=0){
                    onError(new Throwable("空的ts:110"));
                }
            } else {
                completedCount = 0;
                try {
                    if (executor != null){
                        executor.shutdown();
                    }
                    // The current task is itself an active worker, so waiting until the count
                    // drops to 1 means every other segment task has returned.
                    while(executor instanceof ThreadPoolExecutor && ((ThreadPoolExecutor) executor).getActiveCount() > 1) {
                        Thread.sleep(100L);
                    }
                    if(finishRequested) {
                        if (listener != null){
                            listener.onComplete();
                        }
                        finishRequested = false;
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                    onError(new Throwable("M3U8DownloadTask.onResponse:106"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private synchronized void incrementCompleted() {
        completedCount++;
    }

    /**
     * Passes the message to the listener and then stops. A "thread interrupted" message is ignored
     * entirely, and "Task running" is reported without stopping.
     */
    public void onError(Throwable error) {
        if ("thread interrupted".equals(error.getMessage())) {
            return;
        }
        if (this.listener != null) {
            this.listener.onFailure(error.getMessage());
        }
        if (!"Task running".equals(error.getMessage())) {
            stop();
        }
    }

    public void stop() {
        reset();
    }
    /**
     * Clears the listener first, so no more callbacks arrive. Then it cancels the loader, stops
     * the pool without waiting and drops pending handler messages, leaving mainHandler null.
     */
    public void reset() {
        completedCount = 0;
        listener = null;
        PlaylistLoader.getInstance().cancel();
        finishRequested = false;
        if (this.executor != null){
            this.executor.shutdownNow();
            this.executor = null;
        }
        finishRequested =false;
        if (mainHandler != null){
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

    }

 /*删除指定任务的所有相关数据和文件*/
   public static void deleteTask(String taskName){
       // Paths come from the current shared instance's baseDir, so nothing is removed before any
       // builder has run. The whole task folder under tempDir and the rewritten playlist are
       // deleted.
       try {
           if (M3u8Downloader.getInstance() != null){
               FileUtils2.removeDirectory(M3u8Downloader.getInstance().baseDir+"/taijuwang/video/tempDir/"+taskName+"/");
               FileUtils2.deleteFile(M3u8Downloader.getInstance().baseDir+"/taijuwang/video/"+taskName+".m3u8");
           }
       }catch (Exception e){
           e.printStackTrace();
       }

   }
    public static void setDebugEnabled(boolean debugEnabled) {
        M3u8Downloader.debugEnabled = debugEnabled;
    }

    /**
     * Each new builder resets the previous shared instance and installs a new one, whose HTTP
     * client also becomes the OkHttpUtils default; the setters write straight into that instance.
     */
    public static class DownloadBuilder{
        private DownloadBuilder(){
            if (M3u8Downloader.instance != null){
                 M3u8Downloader.instance.reset();
            }
            /*定义新任务实例*/
            M3u8Downloader.instance = new M3u8Downloader();
            M3u8Downloader.instance.httpClient = createHttpClient();
            OkHttpUtils.initClient(M3u8Downloader.instance.httpClient);
        }

        public DownloadBuilder setM3u8Url(String m3u8Url){
            M3u8Downloader.instance.m3u8Url = m3u8Url;
            return this;
        }

        public DownloadBuilder setBaseDir(String baseDir){
            M3u8Downloader.instance.baseDir = baseDir;
            return this;
        }

        /**
         * Call setBaseDir before this: baseDir is read here and falls back to the external storage
         * root when empty. Task "a" with sub "b" gives baseDir/taijuwang/video/tempDir/a/b/.
         */
        public DownloadBuilder setTaskDirs(String taskName,String tempDir){
            M3u8Downloader.instance.taskName = taskName;
            if (TextUtils.isEmpty(M3u8Downloader.instance.baseDir)){
                M3u8Downloader.instance.baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            M3u8Downloader.instance.tempDir = M3u8Downloader.instance.baseDir+"/taijuwang/video/tempDir/"+taskName+"/"+tempDir+"/";
            return this;
        }

        public DownloadBuilder setStartTime(long start){
            M3u8Downloader.instance.startTimeMs = start;
            return this;
        }

        public DownloadBuilder setThreadCount(int threadCount){
            M3u8Downloader.instance.threadCount = threadCount;
            return this;
        }

        public DownloadBuilder setClearHistory(boolean clear){
            M3u8Downloader.instance.clearHistory = clear;
            return this;
        }

        public M3u8Downloader build(){
            return M3u8Downloader.instance;
        }
    }

/*创建网络客户端*/
    private static OkHttpClient createHttpClient(){
        // SSLContext.init with null managers takes the platform defaults; its socket factory is
        // wrapped in TlsSocketFactory and paired with a TrustConfig.Builder. Connections time out
        // after 15 seconds, go direct without any proxy and use the default hostname verifier.
        try {
            final javax.net.ssl.SSLContext sslContext = javax.net.ssl.SSLContext.getInstance("SSL");
            sslContext.init(null, null, new java.security.SecureRandom());
            final TlsSocketFactory sslSocketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(sslSocketFactory, new TrustConfig.Builder())
                    .proxy(Proxy.NO_PROXY)
                    .hostnameVerifier(javax.net.ssl.HttpsURLConnection.getDefaultHostnameVerifier()).build();
            return httpClient;
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Listener for one run: onReady can arrive before any segment is fetched, onProgress carries a
     * whole percent, and onFailure carries the error message.
     */
    public interface DownloadListener2 {
        void onComplete();
        void onProgress(int percent);
        void onFailure(String errorMsg);
        void onReady(String localUrl, M3u8Playlist playlist);
    }

}
