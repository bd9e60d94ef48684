// Stand-in for DanmakuFlameMaster's IDanmakus, which no registry serves: a collection
// of bullet comments.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();

    Collection<BaseDanmaku> items();
}
