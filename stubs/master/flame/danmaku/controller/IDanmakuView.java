// Stand-in for DanmakuFlameMaster (bullet-comment renderer), which no registry serves: the
// danmaku view's controls as the player calls them. The stand-in view keeps the items and a clock
// but draws nothing.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void setCallback(DrawHandler.Callback callback);

    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void addDanmaku(BaseDanmaku item);

    long getCurrentTime();

    void start();

    void pause();

    void resume();

    void release();

    void seekTo(Long ms);

    void setVisibility(int visibility);
}
