/*
 * Defines calls for vault info by channel and livehouse, and a paged vault list for a user, with
 * page index and size passed as strings.
 */
package unnamed;

import android.content.Context;

public interface OrderDataSource extends DataCallback {
    void getVaultInfo(Context context, String channelId, String livehouseID, ProgressCallback callback);

    void getVaultList(Context context, String userId, String channelId, String livehouseID, String pageIndex, String pageSize, ProgressCallback callback);
}
