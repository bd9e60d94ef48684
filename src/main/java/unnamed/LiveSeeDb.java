package unnamed;

import com.video.greendao.gen.LiveSeeBeanDao;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.bean.LiveSeeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the watched live channels (live_list.db), in the order they were first
 * watched. A read failure (e.g. the database not opened yet) gives an empty list, a write failure
 * is dropped.
 */
public class LiveSeeDb {

    private static LiveSeeBeanDao dao() {
        return BaseActivity.getLiveListSession().getLiveSeeBeanDao();
    }

    public static List<LiveSeeBean> findByName(String name) {
        try {
            return dao().queryBuilder().where(LiveSeeBeanDao.Properties.name.eq(name)).list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static List<LiveSeeBean> findAll() {
        try {
            return dao().loadAll();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static void insert(LiveSeeBean bean) {
        try {
            dao().insert(bean);
        } catch (Exception e) {
        }
    }

    public static void update(LiveSeeBean bean) {
        try {
            dao().update(bean);
        } catch (Exception e) {
        }
    }

    public static void clear() {
        try {
            dao().deleteAll();
        } catch (Exception e) {
        }
    }
}
