/*
 * Mission center screen. It loads the user's daily sign-in strip and task list from
 * MissionRepository, shows them in a grid and a list, and claims due tasks on its own. The flow is
 * showAd, then loadMissionCenter, then the getMissionCenter callback, which rebuilds missonInfos
 * and may call completeMission. The result of completeMission arrives in taskComplete, which
 * patches the cached taskInfo and runs getMissionCenter again instead of fetching anew. Per-day
 * progress lives in the day_task preferences group, which is wiped the first time a new date is
 * seen.
 */
package com.xs.video.taiju.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.MyApplication;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.MissonInfo;
import com.xs.video.taiju.tv.bean.TaskInfoBean;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppConfig;
import unnamed.FeedbackReporter;
import unnamed.GoldHelpDialog;
import unnamed.Logger;
import unnamed.MissionAdapter;
import unnamed.MissionRepository;
import unnamed.MissionView;
import unnamed.NetworkUtil;
import unnamed.PrefsUtils;
import unnamed.SignAdapter;
import unnamed.SignHelpDialog;
import unnamed.ToastUtils;

public class MissonCenterActivity extends BaseActivity implements MissionView {
    SignAdapter gridAdapter;
    MissionAdapter missonAdapter;
    String[] tabTitles = new String[]{};
    @BindView(R.id.ldl_main)
    LoadDataLayout mLdlMain;
    @BindView(R.id.ll_mission_container)
    LinearLayout mLlMissionContainer;
    List<Integer> goldList = new ArrayList<>();
    /**
     * Backing list of missonAdapter. getMissionCenter clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    List<MissonInfo> missonInfos = new ArrayList<>();
    public MissionRepository mPresenter;
    private List<TaskInfoBean.ListBean.TaskListBean> taskList;
    private int completedCount;
    private int signGold;
    /**
     * Last response from loadMissionCenter. It is kept so taskComplete can mark tasks done and
     * rebuild the screen without a new request.
     */
    private TaskInfoBean taskInfo;
    private boolean isSign = false;
    /**
     * Guards the watch-time claim. It is set when task 2 is requested and cleared only in onError,
     * so after a success it blocks any further task-2 request from this activity instance.
     */
    private boolean seeTaskPending = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_misson_center;
    }

    ListView listView;

    GridView signGridView;
    TextView signNumText;

    /**
     * Creates the list adapter and the repository. showAd's first load and the retry listener both
     * call mPresenter, so this has to run before them.
     */
    protected void checkPatch() {
        missonAdapter = new MissionAdapter(this, missonInfos);
        mPresenter = new MissionRepository(this);
    }

    @Override
    protected void initData() {
        mLdlMain.setBindView(mLlMissionContainer);
        mLdlMain.showLoading();

        checkPatch();
        signGridView = (GridView) findViewById(R.id.signGridView);

        listView = (ListView) findViewById(R.id.listView);

        listView.setAdapter(missonAdapter);
        listView.setDividerHeight(1);

        signNumText = (TextView) findViewById(R.id.signNumText);

        helpBtn = findViewById(R.id.helpBtn);
        helpBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The help dialog opens only after a response with a non-empty sign-in list has
                // arrived; taps before that do nothing.
                if (null != taskInfo && null != taskInfo.list.qdlist && taskInfo.list.qdlist.size() > 0) {
                    SignHelpDialog.Builder bulder = new SignHelpDialog.Builder(MissonCenterActivity.this).setQdList(taskInfo.list.qdlist);
                    bulder.build().show();
                }
            }
        });

    }

    View helpBtn;

    @Override
    protected void initListener() {
        // The retry tap on the error view reloads the whole mission center, but only when a
        // network and a logged-in user are both present.
        mLdlMain.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.a("自动重试");
                // 判断网络状况
                if (NetworkUtil.isNetworkAvailable(MissonCenterActivity.this)) {
                    if (mPresenter != null && AppConfig.userInfo != null)
                        mPresenter.loadMissionCenter(AppConfig.userInfo.uid);
                } else {
                    ToastUtils.showShort("当前无网络连接，请检查网络");
                }
            }
        });
    }

    @Override
    protected void showAd() {
        // Stores the intent boolean under key extra in isSign, then starts the first load.
        isSign = getIntent().getBooleanExtra("extra", false);
        initLiveListDb();
        Logger.a("isSign", isSign);
    }

    private void initLiveListDb() {
        if (null != AppConfig.userInfo.uid) {
            mPresenter.loadMissionCenter(AppConfig.userInfo.uid);
        }
    }

    public void goBack(View view) {
        finish();
    }

    /**
     * Requests completion of task 1 with the user's uid and name. The answer comes back in
     * taskComplete.
     */
    private void initSeeListDb() {
        if (null != AppConfig.userInfo) {
            mPresenter.completeMission(AppConfig.userInfo.uid, AppConfig.userInfo.name, "1");
        }
    }

    @Override
    public void getMissionCenter(TaskInfoBean taskInfo) {
        this.taskInfo = taskInfo;
        Logger.a("getMissionCenter", this.taskInfo);
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Day rollover: if today's yyyyMMdd key is not yet set in day_task, the whole group is
        // cleared and the key is set. This resets is_sign, task_count and older watch-time entries
        // once per day.
        if (!PrefsUtils.getBoolean2(MyApplication.context, "day_task", sdf.format(date), false)) {
            PrefsUtils.clearPrefs(MyApplication.context, "day_task");
            PrefsUtils.putBoolean(MyApplication.context, "day_task", sdf.format(date), true);
        }
        taskList = taskInfo.list.task_list;
        List<TaskInfoBean.ListBean.QdlistBean> qdList = this.taskInfo.list.qdlist;
        // Looks for the first unsigned entry after index 0. With codes 1,1,0,0 the loop stops at i
        // = 2 and shows day 2 as signed. If index 0 is unsigned, or every entry is signed, the
        // text is left as it was.
        if (null != qdList && qdList.size() > 0) {
            gridAdapter = new SignAdapter(this, qdList);
            Logger.a("getMissionCenter", qdList);
            for (int i = 0; i < qdList.size(); i++) {

                if (qdList.get(i).code != 1 && i > 0) {
                    signNumText.setText("第" + (i) + "天签到成功");
                    break;
                }
            }
        }
        // When the new response has no sign-in entries, gridAdapter keeps its earlier value, which
        // may be null.
        signGridView.setAdapter(gridAdapter);
        missonInfos.clear();
        // Counted again from zero on every call, because taskComplete runs this method again on
        // the same task list.
        completedCount = 0;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).code == 1) {
                completedCount += 1;
                if (taskList.get(i).tid.equals("1")) {
                    PrefsUtils.putBoolean(this, "day_task", "is_sign", true);
                }

            } else {
                if (taskList.get(i).tid.equals("1")) {
                    //进行签到
                    if (taskList.get(i).code == 0) {
                        // Reached only when code is exactly 0. The reward is kept in signGold and
                        // sign-in is requested at once.
                        signGold = Integer.parseInt(taskList.get(i).ward_count);
                        initSeeListDb();
                    }
                } else if (taskList.get(i).tid.equals("2") && taskList.get(i).code != 1) {
                    // Task 2 is claimed once today's stored watch time exceeds 5 * 60 * 1000 =
                    // 300000 ms, which is five minutes. The pending flag stops a rerun or a reload
                    // from sending the claim twice.
                    if (!seeTaskPending && PrefsUtils.getLong2(MyApplication.context, "day_task", sdf.format(date) + "_see_time", 0) > 5 * 60 * 1000) {
                        //完成观看
                        seeTaskPending = true;
                        mPresenter.completeMission(AppConfig.userInfo.uid, AppConfig.userInfo.name, "2");
                    }
                }

            }

            MissonInfo mi = new MissonInfo();
            // ward_count has to be an integer string. Otherwise Integer.parseInt throws
            // NumberFormatException and the rebuild stops partway.
            goldList.add(Integer.parseInt(taskList.get(i).ward_count));
            mi.setGold(Integer.parseInt(taskList.get(i).ward_count));
            mi.setTitle(taskList.get(i).title);
            mi.setTid(taskList.get(i).tid);
            mi.setWard_type(taskList.get(i).ward_type);
            // Only tids 1, 2 and 3 get action titles and descriptions. Any other tid is added with
            // just its gold, title, tid and reward type.
            switch (taskList.get(i).tid) {
                case "1":

                    if (taskList.get(i).code == 1) {
                        mi.setActionTitle("已签到");
                        mi.setHasComplete(true);
                    } else {
                        mi.setHasComplete(false);
                        mi.setActionTitle("");
                    }
                    // 持久化签到奖励
                    PrefsUtils.putLong(MissonCenterActivity.this, "sign_count", "sign", Long.parseLong(taskInfo.list.task_list.get(i).ward_count));
                    mi.setDesContent("每日签到可获得" + taskInfo.list.task_list.get(i).ward_count + taskInfo.list.task_list.get(i).ward_type + "，不要忘记哦~");
                    break;
                case "2":
                    if (taskList.get(i).code == 1) {
                        mi.setActionTitle("已完成");
                        mi.setHasComplete(true);
                    } else {
                        mi.setHasComplete(false);
                        mi.setActionTitle("");
                    }

                    mi.setDesContent(taskList.get(i).title + "可奖励" + taskList.get(i).ward_count + taskList.get(i).ward_type);
                    break;
                case "3":
                    if (taskList.get(i).code == 1) {
                        mi.setActionTitle("已完成");
                        mi.setHasComplete(true);
                    } else {
                        mi.setHasComplete(false);
                        mi.setActionTitle("立即邀请");
                    }

                    mi.setDesContent("每邀请1位好友奖励您" + taskList.get(i).ward_count + taskList.get(i).ward_type + "，可立即提现!");
                    break;

            }
            missonInfos.add(mi);
        }
        if (gridAdapter != null)
            gridAdapter.notifyDataSetChanged();
        missonAdapter.notifyDataSetChanged();
        mLdlMain.showContent();
        // completedCount rises at most once per task, so it cannot exceed the task count and the
        // remaining number is stored on every load. For example, 3 tasks with 1 done store 2.
        if (completedCount <= taskList.size()) {
            Logger.a("day_task", completedCount);
            PrefsUtils.putLong(this, "day_task", "task_count", (taskInfo.list.task_list.size() - completedCount));
        }
    }

    @Override
    public void taskComplete(String tid, List<TaskInfoBean.ListBean.QdlistBean> qdlist) {
        Logger.a("taskComplete", tid);
        // A successful sign-in is recorded in preferences before the screen is rebuilt.
        switch (tid) {
            case "1":
                PrefsUtils.putBoolean(MissonCenterActivity.this, "day_task", "is_sign", true);
                break;
        }

        FeedbackReporter.queryCash();


        // Without a cached response there is nothing to patch, and the screen is not rebuilt.
        if (null != taskInfo) {
            List<TaskInfoBean.ListBean.TaskListBean> taskList = taskInfo.list.task_list;
            if (null != taskList && taskList.size() > 0) {
                for (int i = 0; i < taskList.size(); i++) {
                    // Marking the task done before the rerun is what keeps getMissionCenter from
                    // requesting the same task again.
                    if (taskList.get(i).tid.equals(tid)) {
                        taskInfo.list.task_list.get(i).code = 1;
                    }
                }
            }


            if (tid.equals("1")) {
                if (null != qdlist && qdlist.size() > 0) {
                    this.taskInfo.list.qdlist = qdlist;
                    // The first unsigned entry comes right after the day just signed. With codes
                    // 1,1,0 the loop stops at i = 2, marks index 1 as signed and shows index 1's
                    // reward in the dialog. If index 0 is unsigned, no dialog appears.
                    for (int i = 0; i < qdlist.size(); i++) {
                        if (qdlist.get(i).code != 1) {
                            if (i > 0) {
                                taskInfo.list.qdlist.get(i - 1).code = 1;
                                GoldHelpDialog dialog = new GoldHelpDialog.Builder(this).setTitle("签到奖励").setGoldValue(Integer.parseInt(qdlist.get(i - 1).ward_count)).setGold(false).build();
                                dialog.show();
                            }
                            break;
                        }

                    }


                }
            }

            // Rebuilds the grid, the list and the counters from the patched cache instead of
            // making a new request.
            getMissionCenter(taskInfo);
        }

    }


    @Override
    public void onError(Object error) {
        // Clearing the pending flag lets a later load try the watch-time claim again.
        seeTaskPending = false;
        mLdlMain.showError(error.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this);
    }
}
