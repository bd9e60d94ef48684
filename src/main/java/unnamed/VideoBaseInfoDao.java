package unnamed;

import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import java.util.List;

/**
 * The watch-history lookup SeeListActivity calls by this name; the greenDAO table class of the same
 * name is com.video.greendao.gen.VideoBaseInfoDao. Newest record first.
 */
public class VideoBaseInfoDao {

    public static List<VideoBaseInfo> findByVid(String vid) {
        return WatchHistory.findHistoryByVid(vid);
    }
}
