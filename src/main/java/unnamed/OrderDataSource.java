package unnamed;

import android.content.Context;

public interface OrderDataSource extends DataCallback {
    void getOrders(Context context, String ptype, String endtime, ProgressCallback callback);

    void queryOrder(Context context, String starttime, String endtime, String orderId, String orderStatus, String isphoto, ProgressCallback callback);
}
