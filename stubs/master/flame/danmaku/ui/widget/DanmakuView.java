// Stand-in for DanmakuFlameMaster's DanmakuView, which no registry serves: a plain
// View that takes the context, parser and added items, keeps the play clock through
// start/pause/resume/seekTo and reports prepared() to the callback; it draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps the parsed and added items and a play clock but draws nothing. prepare() parses with the
 * screen density and posts prepared() to the callback on the UI thread. While running, the time is
 * baseTime plus uptime since runningSince. start() resets it to zero, pause() freezes it, and
 * seekTo sets it without changing running. release() stops the clock and drops the items, so a
 * prepared() still pending is not reported. addDanmaku appends without time ordering.
 */
public class DanmakuView extends View implements IDanmakuView {

    private DrawHandler.Callback callback;
    private final List<BaseDanmaku> items = new ArrayList<>();
    private boolean prepared;
    private boolean running;
    private long baseTime;
    private long runningSince;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        final float density = getResources().getDisplayMetrics().density;
        parser.setConfig(config);
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        IDanmakus danmakus = parser.getDanmakus();
        items.clear();
        if (danmakus != null) {
            items.addAll(danmakus.items());
        }
        prepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && prepared) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        items.add(item);
    }

    @Override
    public long getCurrentTime() {
        return running ? baseTime + SystemClock.uptimeMillis() - runningSince : baseTime;
    }

    @Override
    public void start() {
        baseTime = 0;
        runningSince = SystemClock.uptimeMillis();
        running = true;
    }

    @Override
    public void pause() {
        baseTime = getCurrentTime();
        running = false;
    }

    @Override
    public void resume() {
        if (!running) {
            runningSince = SystemClock.uptimeMillis();
            running = true;
        }
    }

    @Override
    public void release() {
        pause();
        prepared = false;
        items.clear();
    }

    @Override
    public void seekTo(Long ms) {
        baseTime = ms;
        runningSince = SystemClock.uptimeMillis();
    }
}
