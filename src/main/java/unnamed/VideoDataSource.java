package unnamed;

import android.content.Context;

public interface VideoDataSource{
    void getChannels(Context context, boolean needCash, DataCallback.ProgressCallback callback);

    void getChannelData(Context context, String channelCode, boolean needCash, DataCallback.ProgressCallback callback);

    void search(Context context, int page, String keyword, String channelCode, String classCode, boolean needCash, DataCallback.ProgressCallback callback);

    void uploadError(Context context, String errStr, String filePath, DataCallback.ProgressCallback callback);

    void getChannelDetail(Context context, String channelCode, String id, DataCallback.ProgressCallback callback);

    void getClassList(Context context, DataCallback.ProgressCallback callback);
}
