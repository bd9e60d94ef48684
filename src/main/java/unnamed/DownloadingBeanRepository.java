/*
 * Reads and writes download records through the greenDAO DownloadingBeanDao reached from
 * BaseActivity.getDownloadDaoInstant(). Every method is static, and no state is kept between
 * calls. Status flags such as isComplete, isDownload, isWaiting, isPause and isResolve are matched
 * as the strings "true" and "false", so a row is found only if it stores exactly those strings.
 * Chained where calls are combined with AND. Every method except queryByTaskId catches any
 * exception: a failed write does nothing, and a failed query returns a new empty ArrayList, so
 * callers cannot tell a failure from having no matching rows.
 */
package unnamed;

import com.video.greendao.gen.DownloadingBeanDao;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.bean.DownloadingBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadingBeanRepository {
    /**
     * insertOrReplace writes a new row or overwrites the row with the same key, so saving the same
     * bean twice leaves one row, not two.
     */
    public static void saveDownloading(DownloadingBean downloading) {
        try {
            BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().insertOrReplace(downloading);
        } catch (Exception e) {
        }
    }

    public static void deleteDownloading(DownloadingBean downloading) {
        try {
            BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().delete(downloading);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes by the bean's id alone, so a bean with only its id set is enough. A null bean throws
     * inside the try, and the exception is ignored.
     */
    public static void deleteDownloadingById(DownloadingBean downloading) {
        try {
            BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().deleteByKey(downloading.getId());
        } catch (Exception e) {
        }
    }

    /**
     * update changes the row that matches the bean's key. Any exception it raises is swallowed, so
     * a failed update leaves the old row in place and gives the caller no sign.
     */
    public static void updateDownloading(DownloadingBean downloading) {
        try {
            BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().update(downloading);
        } catch (Exception e) {
        }
    }


    /**
     * 查询所有未完成且已下载的视频，即正在下载的视频
     */
    public static List<DownloadingBean> queryPendingDownloads() {
        try {
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.isDownload.eq("true"))
                    .where(DownloadingBeanDao.Properties.isComplete.eq("false"))
                    .list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 查询所有已完成的视频，即已下载完成的视频
     */
    public static List<DownloadingBean> queryCompletedDownloads() {
        try {
            // Runs the same filter as queryFinishedDownloads, and both return the completed rows.
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.isComplete.eq("true")).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 查询所有未完成的视频，即未下载完成的视频
     */
    public static List<DownloadingBean> queryUnfinishedDownloads() {
        try {
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.isComplete.eq("false")).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }


    /**
     * 查询下载表的所有数据
     */
    public static List<DownloadingBean> loadAllDownloads() {
        try {
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().loadAll();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static List<DownloadingBean> queryByTaskId(String taskId) {
        // The taskId argument is compared with the videoName column; the taskId column is matched
        // by queryByKey. This is the only query without a try, so a DAO or database exception
        // reaches the caller instead of producing an empty list.
        List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.videoName.eq(taskId)).list();
        return list;
    }

    public static List<DownloadingBean> queryPausedDownloads() {
        try {
            // Returns rows with isWaiting "true" that are not complete. isPause is not checked
            // here.
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.isWaiting.eq("true"))
                    .where(DownloadingBeanDao.Properties.isComplete.eq("false"))
                    .list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 查询所有已完成的视频，即已下载完成的视频
     */
    public static List<DownloadingBean> queryFinishedDownloads() {
        try {
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.isComplete.eq("true")).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static List<DownloadingBean> queryFlaggedDownloads() {
        try {
            // Only isResolve is tested, so completed rows with that flag set are returned too.
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.isResolve.eq("true")).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 按名称关键字查询某视频已下载完成的数据，按位置升序
     */
    public static List<DownloadingBean> searchCompletedDownloads(String video_id, String keyWord) {
        try {
            // The keyword is wrapped for SQL LIKE, so "ep" becomes "%ep%" and matches any
            // videoName that contains it. A null keyword becomes "%null%".
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder()
                    .where(DownloadingBeanDao.Properties.videoName.like("%" + keyWord + "%"))
                    .where(DownloadingBeanDao.Properties.isComplete.eq("true"))
                    .where(DownloadingBeanDao.Properties.vid.eq(video_id))
                    .orderAsc(DownloadingBeanDao.Properties.position).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static List<DownloadingBean> queryCompletedByFields(String video_id, String pic) {
        try {
            // vid is compared with the String video_id, and jid with pic. findByVidAndJid runs the
            // same filter with an int vid.
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder()
                    .where(DownloadingBeanDao.Properties.vid.eq(video_id))
                    .where(DownloadingBeanDao.Properties.isComplete.eq("true"))
                    .where(DownloadingBeanDao.Properties.jid.eq(pic))
                    .list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static List<DownloadingBean> queryUnfinishedByGroup(String video_id, int group) {
        try {
            // group is matched against the position column, so this returns the unfinished rows of
            // one vid at one position.
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder()
                    .where(DownloadingBeanDao.Properties.isComplete.eq("false"))
                    .where(DownloadingBeanDao.Properties.vid.eq(video_id))
                    .where(DownloadingBeanDao.Properties.position.eq(group)).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 按key查询
     */
    public static List<DownloadingBean> queryByKey(String key) {
        try {
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder()
                    .where(DownloadingBeanDao.Properties.taskId.eq(key)).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static List<DownloadingBean> queryUnflaggedUnfinished() {
        try {
            // Requires isPause "false" AND isComplete "false". isWaiting and isDownload are not
            // checked, so waiting rows without the pause flag are included.
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder().where(DownloadingBeanDao.Properties.isPause.eq("false")).where(DownloadingBeanDao.Properties.isComplete.eq("false")).list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * 查询下载已完成的数据
     */
    public static List<DownloadingBean> findByVidAndJid(int video_id, String pic) {
        try {
            // Uses the same filter as queryCompletedByFields, but with an int vid.
            List<DownloadingBean> list = BaseActivity.getDownloadDaoInstant().getDownloadingBeanDao().queryBuilder()
                    .where(DownloadingBeanDao.Properties.vid.eq(video_id))
                    .where(DownloadingBeanDao.Properties.isComplete.eq("true"))
                    .where(DownloadingBeanDao.Properties.jid.eq(pic))
                    .list();
            return list;
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    // The names the download screens call, each on the query above that does that work.
    public static void update(DownloadingBean downloading) { updateDownloading(downloading); }
    public static List<DownloadingBean> getUnfinished() { return queryUnfinishedDownloads(); }
    public static List<DownloadingBean> getDownloading() { return queryPendingDownloads(); }
    /**
     * getDownloading and getRunningList both resolve to queryPendingDownloads, and getWaiting and
     * getPendingList both resolve to queryPausedDownloads, so each pair returns the same rows.
     */
    public static List<DownloadingBean> getRunningList() { return queryPendingDownloads(); }
    public static List<DownloadingBean> getWaiting() { return queryPausedDownloads(); }
    public static List<DownloadingBean> getPendingList() { return queryPausedDownloads(); }
    /**
     * getErrors returns the rows flagged by isResolve "true", whatever their completion state.
     */
    public static List<DownloadingBean> getErrors() { return queryFlaggedDownloads(); }
    public static List<DownloadingBean> getAll() { return loadAllDownloads(); }
}
