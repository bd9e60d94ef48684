/*
 * Reads and writes watch-history rows through the greenDAO VideoBaseInfoDao held by BaseActivity's
 * session, and deletes see-list rows through the see-list session. Every history call goes through
 * historyDao, so each call resolves the DAO afresh, and any exception it throws lands in that
 * call's own try. The queries filter on vid, or on vid and jid for findHistory, and sort on
 * saveTime descending. The vid lookups under other names all delegate to findHistoryByVid.
 */
package unnamed;

import com.video.greendao.gen.VideoBaseInfoDao;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.bean.SeeListBean;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the watch history (VideoBaseInfo rows in video_base_info.db) and to the see
 * list (SeeListBean rows in see_list.db). History comes newest first (by saveTime). As in
 * DownloadingBeanRepository, a failure (e.g. the database not opened yet) gives an empty list and
 * a write failure is dropped.
 */
public class WatchHistory {

    /**
     * Resolved on each call, not cached, so a session opened later is still found.
     */
    private static VideoBaseInfoDao historyDao() {
        return BaseActivity.getVideoBaseInfoDaoInstant().getVideoBaseInfoDao();
    }

    public static void insertHistory(VideoBaseInfo info) {
        try {
            historyDao().insert(info);
        } catch (Exception e) {
        }
    }

    public static void updateHistory(VideoBaseInfo info) {
        try {
            historyDao().update(info);
        } catch (Exception e) {
        }
    }

    public static void delete(VideoBaseInfo info) {
        try {
            historyDao().delete(info);
        } catch (Exception e) {
        }
    }

    public static void delete(SeeListBean bean) {
        try {
            BaseActivity.getSeeListDaoInstant().getSeeListBeanDao().delete(bean);
        } catch (Exception e) {
        }
    }

    public static List<VideoBaseInfo> loadAll() {
        try {
            // list() runs the query now; saveTimes 100, 300, 200 come back as 300, 200, 100.
            return historyDao().queryBuilder().orderDesc(VideoBaseInfoDao.Properties.saveTime).list();
        } catch (Exception e) {
        }
        // Reached only when the lookup or query threw.
        return new ArrayList<>();
    }

    /**
     * The see list in the order it was added.
     */
    public static List<SeeListBean> getAll() {
        return SeeListRepository.loadAll();
    }

    public static List<VideoBaseInfo> findHistory(String vid, String jid) {
        try {
            // Chained where clauses are ANDed: a row must match both vid and jid.
            return historyDao().queryBuilder()
                    .where(VideoBaseInfoDao.Properties.vid.eq(vid))
                    .where(VideoBaseInfoDao.Properties.jid.eq(jid))
                    .orderDesc(VideoBaseInfoDao.Properties.saveTime).list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static List<VideoBaseInfo> findHistoryByVid(String vid) {
        try {
            return historyDao().queryBuilder()
                    .where(VideoBaseInfoDao.Properties.vid.eq(vid))
                    .orderDesc(VideoBaseInfoDao.Properties.saveTime).list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * Same result as findHistoryByVid; a change there changes all four aliases.
     */
    public static List<VideoBaseInfo> queryHistory(String vid) {
        return findHistoryByVid(vid);
    }

    public static List<VideoBaseInfo> getHistory(String vid) {
        return findHistoryByVid(vid);
    }

    public static List<VideoBaseInfo> queryByVid(String vid) {
        return findHistoryByVid(vid);
    }

    public static List<VideoBaseInfo> queryByVideoId(String vid) {
        return findHistoryByVid(vid);
    }
}
