/*
 * Callback pair reporting that a task finished or failed.
 */
package unnamed;

public interface TaskCallback {
    void onFinish();
    void onError(Throwable error);
}
