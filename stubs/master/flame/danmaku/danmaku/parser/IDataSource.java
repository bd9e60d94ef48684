// Stand-in for DanmakuFlameMaster's IDataSource, which no registry serves: the raw
// danmaku data a loader read.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {

    T data();

    void release();
}
