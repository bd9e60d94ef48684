/*
 * Makes two GET calls. getTaskInfo parses a TaskInfoBean and succeeds only when it is non-null
 * with code 200. signIn parses a QdListBean; on code 200 it passes the qdlist to onSuccess and
 * marks the task done in prefs "day_task" under the task id.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import okhttp3.Call;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.bean.QdListBean;
import com.xs.video.taiju.tv.bean.TaskInfoBean;

public class TaskRepository implements TaskDataSource {
    @Override
    public void getTaskInfo(String uid, final ProgressCallback callback) {
        FeedbackReporter.get(ApiUrls.getTaskUrl(uid), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                Logger.print(result);
                try {
                    TaskInfoBean bean = new Gson().fromJson(result, TaskInfoBean.class);
                    // A null bean gets code 0, but the condition below still lets it through to
                    // report "TaskInfoBean is null". A bean with code 200 succeeds, and one with
                    // code 404 reports "not 200".
                    int code = bean != null ? bean.code : 0;
                    if (bean == null || code == 200) {
                        if (bean != null) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailure("TaskInfoBean is null");
                        }
                    } else {
                        callback.onFailure("TaskInfoBean code is not 200");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    callback.onFailure("类型转换错误");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                Logger.print(e.getMessage());
                callback.onFailure("服务器异常");
            }
        });
    }

    @Override
    public void signIn(String uid, String userName, final String taskId, final ProgressCallback callback) {
        FeedbackReporter.get(ApiUrls.getTaskUpdateUrl(uid, userName, taskId), new DialogCallback() {
            @Override
            public void showResult(String result) {
                super.showResult(result);
                Logger.print(result);
                try {
                    QdListBean qdListBean = new Gson().fromJson(result, QdListBean.class);
                    if (qdListBean != null) {
                        int code = qdListBean.getCode();
                        if (code == 200) {
                            if (qdListBean != null) {
                                // getList() must be non-null; if it is null, the call throws and
                                // the catch reports "cast erro".
                                callback.onSuccess(qdListBean.getList().getQdlist());
                                // The done flag is written after onSuccess returns. If the
                                // callback throws, the catch runs and the flag is not saved.
                                PrefsUtils.putBoolean(MyApplication.context, "day_task", taskId, true);
                            } else {
                                callback.onFailure(qdListBean.getMessage());
                            }
                        } else {
                            callback.onFailure(qdListBean.getMessage());
                        }
                    } else {
                        callback.onFailure("bean is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("cast erro");
                }
            }

            @Override
            public void onError(Call request, Exception e) {
                super.onError(request, e);
                Logger.print(e.getMessage());
                callback.onFailure("服务器异常");
            }
        });
    }
}
