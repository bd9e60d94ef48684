/*
 * Defines a call that fetches the playback parse address for an item identified by id, bid, vid
 * and tag.
 */
package unnamed;

import android.content.Context;

public interface MultiParamCallbackSource extends DataCallback {
    //读取播放解析地址
    void getPlayParseUrl(Context context, String id, String bid, String vid, String tag, ProgressCallback callback);
}
