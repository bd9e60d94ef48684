/*
 * Shows the signed-in user's followed-video list in a vertical RecyclerView inside a layout that
 * switches between loading, content and error states. Requests go out from onStart and from
 * pull-to-refresh to PursuePresenter. The presenter answers through the PursueView callbacks, and
 * only queryPursueVideo and onError change the screen. Every query relies on showAd having created
 * the presenter first. The list handed to the adapter is the same object that each response
 * refills, which keeps the adapter and the data in step.
 */
package com.xs.video.taiju.tv.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VideosMineVideoTrackAdapterLinearLayout;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;
import com.xs.video.taiju.tv.view.VideosMineChildItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.NetworkUtil;
import unnamed.Logger;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.PursuePresenter;
import unnamed.PursueView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtils;

public class MinePursueVideoActivity extends BaseActivity implements PursueView {


    @BindView(R.id.title_layout_text_title)
    TextView mTitleLayoutTextTitle;
    @BindView(R.id.title_layout_btn_history)
    TextView mTitleLayoutBtnHistory;
    @BindView(R.id.title_layout_btn_back)
    ImageView mTitleLayoutBtnBack;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout mToolBarLayout;
    @BindView(R.id.my_track_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ldl_home)
    LoadDataLayout mLdlHome;
    @BindView(R.id.sw_child)
    SmartRefreshLayout mSwChild;

    private VideosMineVideoTrackAdapterLinearLayout adapter;


    /**
     * Shared by reference with the adapter built in initData. It is changed in place rather than
     * reassigned, so the adapter always reads the current contents.
     */
    private List<PursueVideoBean.ListBean> videoList;

    /**
     * Assigned only in showAd and null until then, so the calls in onStart and in the refresh
     * runnable assume showAd has already run.
     */
    PursuePresenter presenter;//追剧

    @Override
    protected int getLayoutId() {
        return R.layout.videos_res_activity_mine_video_track;
    }

    @Override
    protected void initData() {
        // 设置加载中布局
        mLdlHome.showLoading();
        videoList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        VideosMineChildItemDecoration decoration = new VideosMineChildItemDecoration(this);
        adapter = new VideosMineVideoTrackAdapterLinearLayout(R.layout.azj_item_mine_video_track_linearlayout, videoList);
        //设置adapter
        View emptyView = getLayoutInflater().inflate(R.layout.loading_dir_empty, null);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        //设置分隔线
        mRecyclerView.addItemDecoration(decoration);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //设置为固定大小
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initListener() {
        // Only pull-down refresh is enabled. Each response replaces the whole list, so there is
        // nothing to page in.
        mSwChild.setEnableLoadMore(false);
        mSwChild.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The query starts 2000 ms after the pull, and finishRefresh runs right after the
                // query is issued. The spinner therefore closes without waiting for the response,
                // and the rows change later in queryPursueVideo.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 判断网络状况
                        if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                            // No request is sent without a logged-in user. This call passes true,
                            // while onStart passes false.
                            if (AppConfig.userInfo != null) {
                                //查询追剧
                                presenter.queryPursue(MinePursueVideoActivity.this, AppConfig.userInfo.uid, true);
                            }
                        } else {
                            ToastUtils.showShort("当前无网络连接，请检查网络");
                        }
                        // Runs on both branches, with or without a network or a user, so this
                        // runnable always closes the refresh indicator.
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });

        mTitleLayoutBtnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mTitleLayoutBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void showAd() {
        // The presenter is built with this activity as its view, so its results come back through
        // the callbacks below.
        presenter = new PursuePresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, so the list is requested again after
        // returning from another screen.
        if (AppConfig.userInfo != null) {
            presenter.queryPursue(MinePursueVideoActivity.this, AppConfig.userInfo.uid, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife looks up the @BindView ids in the activity's content view, so binding comes
        // after super.onCreate.
        super.onCreate(savedInstanceState);
        //绑定ButterKnife
        ButterKnife.bind(this);
    }


    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean mPursueVideoHomeBean) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean mPursueSchaduleBean) {

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean mScheduleChannelBean) {

    }

    @Override
    public void queryPursueVideo(PursueVideoBean videoBean) {
        // Moves the layout out of the loading state that initData set.
        mLdlHome.showContent();
        Logger.a(videoBean);

        // Clears and refills the list the adapter already holds. With 3 old rows and a response of
        // 2, the list ends with exactly those 2, and notifyDataSetChanged redraws every row.
        if (videoList != null && videoList.size() > 0) {
            videoList.clear();
        }
        videoList.addAll(videoBean.getList());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addPursueVideo(PursueVideoBean.ListBean video) {

    }

    @Override
    public void onError(Object error) {
        // The user sees the error object's toString text in the error state.
        mLdlHome.showError(error.toString());
    }
}
