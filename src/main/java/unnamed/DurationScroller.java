/*
 * Scroller that runs every scroll for one fixed time, 800 milliseconds unless setDuration changes
 * it, whatever duration the caller passes.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int duration = 800;

    public DurationScroller(Context context) {
        super(context);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //不使用 系统软件计算的动画时间，而使用 设置 时间
        super.startScroll(startX, startY, dx, dy, this.duration);
    }


    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {

        //不使用 系统软件计算的动画时间，而使用 设置 时间
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 更改滚动的 时间
     * */
    public void setDuration(int duration) {
        // Only scrolls started after this call use the new time.
        this.duration = duration;
    }
}
