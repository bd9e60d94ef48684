package unnamed;

import com.video.greendao.gen.SeeListBeanDao;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.bean.SeeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks a video up in the see list (see_list.db): a non-empty result means the video is on it.
 * A failure (e.g. the database not opened yet) gives an empty list.
 */
public class LookRecordDao {

    public static List<SeeListBean> query(String vid) {
        try {
            return BaseActivity.getSeeListDaoInstant().getSeeListBeanDao().queryBuilder()
                    .where(SeeListBeanDao.Properties.vid.eq(vid)).list();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }
}
