/*
 * Defines the video calls: hot videos by channel with a skip offset, a video URL, video info by
 * id, danmaku for a video, and sending a danmaku from VideoInfoActivity. Each result arrives
 * through ProgressCallback.
 */
package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.BulletScreenBean;

public interface DanmakuDataSource extends DataCallback {
    void getHotVideoInfo(Context context, int cid, int skip, ProgressCallback callback);

    void getVideoUrl(Context context, String url, ProgressCallback callback);

    void getVideoInfo(Context context, int vodId, ProgressCallback callback);

    void getVideoDanmu(Context context, String video_id, String vid, String jid, ProgressCallback callback);

    void sendDanmu(VideoInfoActivity context, BulletScreenBean bulletScreenBean, ProgressCallback callback);
}
