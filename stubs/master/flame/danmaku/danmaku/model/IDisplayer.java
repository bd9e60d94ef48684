// Stand-in for DanmakuFlameMaster's IDisplayer, which no registry serves: the screen
// the comments would be drawn on (only its density is asked for).
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
