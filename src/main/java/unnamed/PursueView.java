/*
 * Receives pursue-video results, namely home, schedule and channel data, query results and one
 * added list entry, while failures arrive through the inherited onError.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;

public interface PursueView extends BaseView{
    void getPursueVideoHomeData(PursueVideoHomeBean pursueVideoHomeBean);
    void getSchaduleData(PursueSchaduleBean pursueSchaduleBeans);
    void queryPursueVideo(PursueVideoBean pursueVideoBean);
    void addPursueVideo(PursueVideoBean.ListBean listBean);
    void getScheduleChannelData(ScheduleChannelBean mResult);
}
