package unnamed;

/**
 * Request callbacks of the download resolver. ProgressCallback is DataCallback.ProgressCallback;
 * SimpleCallback reports a parsed play address with the index of the line that gave it.
 */
public interface Callbacks {
    interface ProgressCallback extends DataCallback.ProgressCallback {
    }

    interface SimpleCallback extends DataCallback.SimpleCallback {
        void onSuccess(Object data, int index);

        void onFailure(Object error);
    }
}
