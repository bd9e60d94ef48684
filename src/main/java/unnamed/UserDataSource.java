/*
 * Defines calls for keyword search results and the hot search list, both delivered through
 * ProgressCallback.
 */
package unnamed;

import android.content.Context;

public interface UserDataSource extends DataCallback {
    void getSearchResult(Context context, String keyWord, ProgressCallback callback);
    void getHotSearch(Context context, ProgressCallback callback);
}
