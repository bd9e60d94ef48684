package unnamed;

import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.bean.SeeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static read access to the see list (see_list.db), in the order the rows were added. A failure
 * (e.g. the database not opened yet) gives an empty list.
 */
public class SeeListRepository {

    public static List<SeeListBean> loadAll() {
        try {
            return BaseActivity.getSeeListDaoInstant().getSeeListBeanDao().loadAll();
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }
}
