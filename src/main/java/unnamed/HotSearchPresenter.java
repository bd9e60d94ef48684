package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.bean.HotSearchBean;
import com.xs.video.taiju.tv.bean.SearchBean;

/**
 * Drives SearchRepository for the search screen: the hot-search tabs and the results of a
 * keyword. Failures go to onError.
 */
public class HotSearchPresenter implements UpdateApi {
    private final SearchView view;
    private final SearchRepository repository = new SearchRepository();

    public HotSearchPresenter(SearchView view) {
        this.view = view;
    }

    public void checkUpdate(Context context) {
        repository.getHotSearch(context, new DataCallback.ProgressCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(Object data) {
                view.getHotSearch((HotSearchBean) data);
            }

            @Override
            public void onFailure(Object error) {
                view.onError(error);
            }
        });
    }

    public void checkUpdateForChannel(Context context, String keyword) {
        repository.getSearchResult(context, keyword, new DataCallback.ProgressCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(Object data) {
                view.getSearchData((SearchBean) data);
            }

            @Override
            public void onFailure(Object error) {
                view.onError(error);
            }
        });
    }
}
