/*
 * Defines a call that fetches a pid from an id and three more string arguments.
 */
package unnamed;

import android.content.Context;

public interface ParamCallbackSource extends DataCallback{
    void getPid(Context context, String id, String uid, String taskId, final ProgressCallback callback);
}
