/*
 * Receives a PidBean result, with errors coming through the inherited onError.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.PidBean;

public interface PidView extends BaseView{

    void getPidBean(PidBean piBean);
}
