/*
 * Connects the mission screen to a TaskRepository. loadMissionCenter fetches task info and
 * completeMission signs a task in. Each sends success to the MissionView, with the data cast to
 * the type that view method expects, and sends failure to onError.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.TaskInfoBean;

import java.util.List;

public class MissionRepository implements MissionApi {
    private MissionView missionView;
    private TaskDataSource taskDataSource;

    public MissionRepository(MissionView missionView) {
        this.missionView = missionView;
        taskDataSource = new TaskRepository();

    }

    public void loadMissionCenter(String userId) {
        taskDataSource.getTaskInfo(userId, new DataCallback.ProgressCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast is not guarded, so a data source returning another type throws here
                // instead of reaching onError.
                missionView.getMissionCenter((TaskInfoBean) data);
            }

            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public void onFailure(Object msg) {
                missionView.onError(msg);
            }
        });
    }

    @Override
    public void completeMission(String userId, String userName, String taskId) {

        taskDataSource.signIn(userId, userName, taskId, new DataCallback.ProgressCallback() {
           @Override
           public void onSuccess(Object data) {
               // taskId is taken from the method argument, not the response, so the view learns
               // which task finished even though the data arrives as a raw List.
               missionView.taskComplete(taskId, (List) data);
           }

           @Override
           public void onProgress(float progress, long total) {

           }

           @Override
           public void onFailure(Object msg) {
               missionView.onError(msg);
           }

       });

    }

}
