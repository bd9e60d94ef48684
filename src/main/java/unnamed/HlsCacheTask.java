package unnamed;

import android.app.Activity;

/**
 * The play-while-caching HLS task of the player: the local proxy on port 8089 that serves the
 * playlist M3u8Downloader rewrote (its onReady URL is http://127.0.0.1:8089 + that path) and
 * each segment, from disk once cached, else fetched on demand. That is PlaylistServer under the
 * name SelectVideoView uses, so this only gives it that name: start() (NanoHTTPD) opens the
 * port and the inherited static stopAll() closes every server.
 */
public class HlsCacheTask extends PlaylistServer {

    public HlsCacheTask(Activity activity, M3u8Playlist playInfo) {
        super(activity, playInfo);
    }
}
