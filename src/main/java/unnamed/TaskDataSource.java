/*
 * Defines calls for a user's task info and for signing in on a task by id.
 */
package unnamed;

public interface TaskDataSource extends DataCallback {
    void getTaskInfo(String uid, ProgressCallback callback);

    void signIn(String uid, String userName, String taskId, ProgressCallback callback);
}
