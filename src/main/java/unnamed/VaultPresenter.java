package unnamed;

import android.content.Context;

import com.xs.video.taiju.tv.bean.VaultBean;
import com.xs.video.taiju.tv.bean.VaultInfo;

/**
 * Drives VaultRepository for the library screens: the filter options of a channel and one page
 * of its list. Failures go to onError.
 */
public class VaultPresenter implements PayApi {
    private final VaultView view;
    private final VaultRepository repository = new VaultRepository();

    public VaultPresenter(VaultView view) {
        this.view = view;
    }

    /**
     * The filter options (types, areas, years) of channel cid.
     */
    public void createOrder(Context context, String cid, String area) {
        repository.getVaultInfo(context, cid, area, new DataCallback.ProgressCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(Object data) {
                view.getVaultInfo((VaultInfo) data);
            }

            @Override
            public void onFailure(Object error) {
                view.onError(error);
            }
        });
    }

    /**
     * One page of channel cid filtered by type, area and year.
     */
    public void submitPayment(Context context, String cid, String type, String area, String year, String page) {
        repository.getVaultList(context, cid, type, area, year, page, new DataCallback.ProgressCallback() {
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(Object data) {
                view.getVaultData((VaultBean) data);
            }

            @Override
            public void onFailure(Object error) {
                view.onError(error);
            }
        });
    }
}
