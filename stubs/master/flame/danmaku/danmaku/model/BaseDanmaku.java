// Stand-in for DanmakuFlameMaster's BaseDanmaku, which no registry serves: one
// bullet comment with its type, time, text and look.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
