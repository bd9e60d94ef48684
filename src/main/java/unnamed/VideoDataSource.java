/*
 * Defines calls for the pursue home list, a user's pursue list, a channel schedule over a start
 * and end range, adding and deleting a pursue entry, and the schedule channel list. It does not
 * extend DataCallback, so it names DataCallback.ProgressCallback in full.
 */
package unnamed;

import android.content.Context;

public interface VideoDataSource{
    void getPursueVideoHome(Context context, boolean isRefresh, DataCallback.ProgressCallback callback);

    void getMinePursue(Context context, String userId, boolean isRefresh, DataCallback.ProgressCallback callback);

    void getSchedule(Context context, int channelId, String start, String end, String m3u, boolean isRefresh, DataCallback.ProgressCallback callback);

    void addPursue(Context context, String videoId, String userId, DataCallback.ProgressCallback callback);

    void deletePursue(Context context, String videoId, String userId, DataCallback.ProgressCallback callback);

    void getScheduleChannel(Context context, DataCallback.ProgressCallback callback);
}
