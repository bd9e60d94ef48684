package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.BulletScreenBean;
import com.xs.video.taiju.tv.bean.DanmuResponseBean;
import com.xs.video.taiju.tv.bean.HotVideoInfoBean;
import com.xs.video.taiju.tv.bean.VideoInfoBean;

import java.util.List;

/**
 * Presenter of the video screen, handed to SelectVideoControl.setPresenter; it holds the
 * VideoView with its VideoRepository. Each request hands its result to the matching VideoView
 * method; every failure goes to onError.
 */
public class VideoPresenter {
    private final VideoView view;
    private final VideoRepository repository = new VideoRepository();

    public VideoPresenter(VideoView view) {
        this.view = view;
    }

    /**
     * The details of a title, its episodes and the groups shown under it.
     */
    @SuppressWarnings("unchecked")
    public void getVideoInfo(Context context, int vodId) {
        repository.getVideoInfo(context, vodId, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.getVideoInfoData((List<VideoInfoBean>) data);
            }
        });
    }

    /**
     * The related titles of a channel.
     */
    public void getHotVideoInfo(Context context, int cid, int skip) {
        repository.getHotVideoInfo(context, cid, skip, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.getHotVideoInfo((HotVideoInfoBean) data);
            }
        });
    }

    /**
     * The bullet comments of an episode.
     */
    public void getVideoDanmu(Context context, String video_id, String vid, String jid) {
        repository.getVideoDanmu(context, video_id, vid, jid, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.getDanmuData((DanmuResponseBean) data);
            }
        });
    }

    /**
     * Stores a comment or bullet comment; success carries no data.
     */
    public void sendDanmu(VideoInfoActivity context, BulletScreenBean bulletScreenBean) {
        repository.sendDanmu(context, bulletScreenBean, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.refreshComment();
            }
        });
    }

    private abstract class ViewCallback implements DataCallback.ProgressCallback {
        @Override
        public void onProgress(float progress, long total) {
        }

        @Override
        public void onFailure(Object error) {
            view.onError(error);
        }
    }
}
