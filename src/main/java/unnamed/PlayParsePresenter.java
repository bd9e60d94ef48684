package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.bean.PlayParseBean;

/**
 * Drives PlayParseRepository: the parse address of one episode on line pid, handed to
 * upDataPlayParseView. Failures go to onError.
 */
public class PlayParsePresenter implements StatsApi {
    private final PlayParseView view;
    private final PlayParseRepository repository = new PlayParseRepository();

    public PlayParsePresenter(PlayParseView view) {
        this.view = view;
    }

    public void sendStats(Context context, String cid, String id, String jid, String pid) {
        repository.getPlayParseUrl(context, cid, id, jid, pid, new DataCallback.ProgressCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(Object data) {
                view.upDataPlayParseView((PlayParseBean) data);
            }

            @Override
            public void onFailure(Object error) {
                view.onError(error);
            }
        });
    }
}
