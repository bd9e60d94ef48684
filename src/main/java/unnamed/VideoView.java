/*
 * Receives video-page results, including the playback URL and danmu data, as their beans, plus a
 * refreshComment signal that carries no payload.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.DanmuResponseBean;
import com.xs.video.taiju.tv.bean.HotVideoInfoBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;
import com.xs.video.taiju.tv.bean.VideoUrlBean;

import java.util.List;

public interface VideoView extends BaseView{
    void getHotVideoInfo(HotVideoInfoBean mResult);

    void getVideoInfoData(List<VideoInfoBean> mResult);

    void getDanmuData(DanmuResponseBean mResult);

    void refreshComment();

    void getVideoUrl(VideoUrlBean vail);

}
