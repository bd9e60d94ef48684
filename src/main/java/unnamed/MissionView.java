/*
 * Receives task-center data and, once a task is completed, its name together with the updated
 * QdlistBean list.
 */
package unnamed;

import com.xs.video.taiju.tv.bean.TaskInfoBean;

import java.util.List;

public interface MissionView extends BaseView {
    void getMissionCenter(TaskInfoBean baseBean);
    void taskComplete(String taskName,List<TaskInfoBean.ListBean.QdlistBean> list);
}
