package unnamed;

public interface TaskDataSource extends DataCallback {
    void getTaskInfo(String uid, ProgressCallback callback);

    void signIn(String uid, String isPhone, String starttime, ProgressCallback callback);
}
