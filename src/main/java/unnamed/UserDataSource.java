package unnamed;

import android.content.Context;

public interface UserDataSource extends DataCallback {
    void getUserInfo(Context context, String userId, ProgressCallback callback);
    void refreshUser(Context context, ProgressCallback callback);
}
