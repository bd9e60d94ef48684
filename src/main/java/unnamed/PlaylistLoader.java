package unnamed;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

/**
 * Parses the playlist M3u8Downloader saved as tempDir/taskName.m3u8 (with M3u8Parser, which
 * follows a nested playlist and fetches the key file into the same folder) and hands the result
 * to the PlaylistCallback: onPlaylistParsed, then onFinish. cancel() drops the requests still
 * running and any result of a load started before it.
 */
public class PlaylistLoader {
    private static final String TAG = "PlaylistLoader";
    private static PlaylistLoader instance;
    private int generation;

    public static synchronized PlaylistLoader getInstance() {
        if (instance == null) {
            instance = new PlaylistLoader();
        }
        return instance;
    }

    /**
     * userAgent is the one the playlist was fetched with; the nested playlist and key requests go
     * through the shared OkHttpUtils client.
     */
    public void load(String tempDir, String url, final PlaylistCallback callback, File localDir, String taskName, String userAgent) {
        final int loadGeneration;
        synchronized (this) {
            loadGeneration = ++generation;
        }
        new M3u8Parser().parseM3u8(tempDir, url, localDir, taskName, new M3u8Parser.ParseCallback() {
            @Override
            public void onParsed(M3u8Playlist m3u8) {
                if (!isCurrent(loadGeneration)) return;
                callback.onPlaylistParsed(m3u8);
                callback.onFinish();
            }

            @Override
            public void onError(String error) {
                if (!isCurrent(loadGeneration)) return;
                callback.onError(new Throwable(error));
            }
        }, TAG);
    }

    public void cancel() {
        synchronized (this) {
            generation++;
        }
        OkHttpUtils.getInstance().cancelTag(TAG);
    }

    private synchronized boolean isCurrent(int loadGeneration) {
        return loadGeneration == generation;
    }
}
