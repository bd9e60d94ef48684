/*
 * Receives a PlayParseBean result, with errors coming through the inherited onError.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.PlayParseBean;

public interface PlayParseView extends BaseView{
    void upDataPlayParseView(PlayParseBean playParseBean);
}
