package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.bean.PidBean;

/**
 * Drives PidRepository: the play lines of one episode, handed to getPidBean. Failures go to
 * onError.
 */
public class PidPresenter {
    private final PidView view;
    private final PidRepository repository = new PidRepository();

    public PidPresenter(PidView view) {
        this.view = view;
    }

    public void fetchPid(Context context, String cid, String id, String jid) {
        repository.getPid(context, cid, id, jid, new DataCallback.ProgressCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(Object data) {
                view.getPidBean((PidBean) data);
            }

            @Override
            public void onFailure(Object error) {
                view.onError(error);
            }
        });
    }
}
