// Stand-in for DanmakuFlameMaster's DanmakuLoaderFactory, which no registry serves:
// the "bili" loader keeps the given stream as an AndroidFileSource for the parser.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private AndroidFileSource dataSource;

            @Override
            public void load(InputStream in) {
                dataSource = new AndroidFileSource(in);
            }

            @Override
            public IDataSource<?> getDataSource() {
                return dataSource;
            }
        };
    }
}
