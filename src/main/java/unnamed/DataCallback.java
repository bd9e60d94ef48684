/*
 * Holds the two callback shapes: ProgressCallback, with progress, success and failure, and
 * SimpleCallback, whose success also carries an index.
 */
package unnamed;

public interface DataCallback {
    interface ProgressCallback {
        void onProgress(float progress, long total);

        void onSuccess(Object data);

        void onFailure(Object error);
    }

    interface SimpleCallback {
        void onFailure(Object error);

        void onSuccess(Object data, int index);
    }
}
