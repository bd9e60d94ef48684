/*
 * Stores and reads watch-history rows through the DatabaseManager singleton, which the constructor
 * initializes with a Context. Each call fetches the session again through getSession, and release
 * closes that session.
 */
package unnamed;

import android.content.Context;

import com.video.greendao.gen.HistoryBeanDao;
import com.xs.video.taiju.tv.bean.HistoryBean;

import java.util.List;

public class HistoryRepository {
    private static final String TAG = "acm";
    private DatabaseManager daoManager;

    public HistoryRepository(Context context) {
        daoManager = DatabaseManager.getInstance();
        daoManager.init(context);
    }

    public void release() {
        if (daoManager != null) {
            daoManager.closeSession();
        }
    }

    /**
     * Success is read from the returned row id: any value except -1 counts as inserted. Exceptions
     * are not caught here and reach the caller.
     */
    public boolean addHistory(HistoryBean history) {
        return daoManager.getSession().getHistoryBeanDao().insert(history) != -1;
    }

    public boolean updateHistory(HistoryBean history) {
        try {
            // Unlike addHistory, this method catches failures, prints them and reports them as
            // false.
            daoManager.getSession().update(history);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean clearHistory() {
        try {
            daoManager.getSession().deleteAll(HistoryBean.class);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<HistoryBean> getAllHistory() {
        return daoManager.getSession().loadAll(HistoryBean.class);
    }

    public List<HistoryBean> getHistoryByKey(String key) {
        return daoManager.getSession().queryBuilder(HistoryBean.class).where(HistoryBeanDao.Properties.key.eq(key)).list();
    }

    /**
     * 筛选最近观看六条记录
     */
    public List<HistoryBean> getRecentHistory() {
        // Orders by time, newest first, and returns at most six rows; fewer come back when the
        // table holds less.
        return daoManager.getSession().queryBuilder(HistoryBean.class).orderDesc(HistoryBeanDao.Properties.time).limit(6).list();
    }
}
