package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;

/**
 * Drives PursueRepository for the follow, schedule and rank screens. Each request hands its
 * result to the matching PursueView method; every failure goes to onError.
 */
public class PursuePresenter {
    private final PursueView view;
    private final PursueRepository repository = new PursueRepository();

    public PursuePresenter(PursueView view) {
        this.view = view;
    }

    /**
     * The "追剧" home page (channel 45).
     */
    public void fetchPursueHome(Context context, boolean isRefresh) {
        repository.getPursueVideoHome(context, isRefresh, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.getPursueVideoHomeData((PursueVideoHomeBean) data);
            }
        });
    }

    /**
     * The shows the user follows.
     */
    public void queryPursue(Context context, String uid, boolean isRefresh) {
        repository.getMinePursue(context, uid, isRefresh, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.queryPursueVideo((PursueVideoBean) data);
            }
        });
    }

    public void requestPursueVideo(Context context, String uid, boolean isRefresh) {
        queryPursue(context, uid, isRefresh);
    }

    /**
     * The ranking of a channel: update "0".
     */
    public void requestScheduleData(Context context, String cid, String type, String update, boolean isRefresh) {
        fetchSchedule(context, cid, type, update, isRefresh);
    }

    /**
     * The timetable of a channel for one weekday: update "1" to "7".
     */
    public void fetchSchedule(Context context, String cid, String type, String update, boolean isRefresh) {
        repository.getSchedule(context, 0, cid, type, update, isRefresh, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.getSchaduleData((PursueSchaduleBean) data);
            }
        });
    }

    public void fetchScheduleChannels(Context context) {
        repository.getScheduleChannel(context, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.getScheduleChannelData((ScheduleChannelBean) data);
            }
        });
    }

    /**
     * The repository hands its first id to the URL's uid and its second to vid.
     */
    public void addPursue(Context context, String uid, String videoId) {
        repository.addPursue(context, uid, videoId, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
                view.addPursueVideo((PursueVideoBean.ListBean) data);
            }
        });
    }

    public void cancelPursue(Context context, String uid, String videoId) {
        repository.deletePursue(context, uid, videoId, new ViewCallback() {
            @Override
            public void onSuccess(Object data) {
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
