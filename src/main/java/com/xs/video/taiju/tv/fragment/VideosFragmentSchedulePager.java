/*
 * Shows one day's schedule for a channel as a three-column grid whose adapter shares scheduleList
 * with the fragment. onLazyLoad must run first: it builds the list, presenter, default channel and
 * RecyclerView, then requests the user's pursue list and the schedule. The presenter answers
 * through the PursueView callbacks: getSchaduleData refills the shared list and switches the
 * loading layout, and queryPursueVideo passes pursue data to the adapter. Pull-to-refresh and
 * switchChannel refetch the schedule for the current channel and day, where the day is today
 * shifted by the "index" argument.
 */
package com.xs.video.taiju.tv.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VideosScheduleFragmentAdapter;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.PursuePresenter;
import unnamed.PursueView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VideosFragmentSchedulePager extends BaseFragment implements PursueView {

    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ldl_home)
    LoadDataLayout mLdlHome;
    @BindView(R.id.sw_child)
    SmartRefreshLayout mSwChild;

    /**
     * Created in onLazyLoad and handed to the adapter by createAdapter; getSchaduleData clears and
     * refills this same instance, so assigning a new list would leave the adapter on the old one.
     */
    private List<PursueSchaduleBean.ListBean> scheduleList;
    private VideosScheduleFragmentAdapter adapter;
    /**
     * Day offset from today, read from the "index" argument; getWeekDay adds it to the current
     * weekday.
     */
    private int index;
    /**
     * Channel whose cid and type go with every schedule request; null until onLazyLoad or
     * switchChannel sets it.
     */
    private ScheduleChannelBean.ListBean channel;
    /**
     * Null until onLazyLoad, which is why the refresh listener, the visibility callback and
     * switchChannel check it before fetching.
     */
    private PursuePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videos_res_fragment_schedule_page, null);
        unbinder = ButterKnife.bind(this, view);
        mLdlHome.setBindView(mRecyclerView);
        showLoading();
        resetState();

        return view;
    }

    private void resetState() {
        if (mSwChild != null) {
            // Load-more is turned off, leaving pull-to-refresh as the only gesture.
            mSwChild.setEnableLoadMore(false);
            mSwChild.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (presenter != null) {
                        int week = getWeekDay();
                        presenter.fetchSchedule(getContext(), String.valueOf(channel.getCid()), channel.getType(), String.valueOf(week), true);
                    }
                    // The refresh indicator is closed right away, not when the schedule response
                    // arrives.
                    refreshLayout.finishRefresh();
                }
            });
        }
    }

    private void showLoading() {
        mLdlHome.showLoading();
    }

    /**
     * The bundle is expected to carry an int under "index"; onLazyLoad reads it, and a missing key
     * yields 0, meaning today.
     */
    public static VideosFragmentSchedulePager newInstance(Bundle bundle) {
        VideosFragmentSchedulePager pager = new VideosFragmentSchedulePager();
        pager.setArguments(bundle);
        return pager;
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

        // The list must exist before createAdapter runs below, because the adapter is built around
        // this instance.
        scheduleList = new ArrayList<>();
        index = getArguments().getInt("index");
        int week = getWeekDay();
        presenter = new PursuePresenter(this);

        // A channel already set through switchChannel is kept; otherwise the default is cid 2 with
        // type "全部".
        if (channel == null) {
        channel = new ScheduleChannelBean.ListBean();
        channel.setCid(2);
        channel.setType("全部");
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        // The span lookup reads view types from the adapter field, which createAdapter assigns two
        // lines later, before any layout pass.
        gridLayoutManager.setSpanSizeLookup(new ScheduleFragmentSpanSizeLookup(VideosFragmentSchedulePager.this));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(createAdapter());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new ScheduleFragmentItemDecoration(this));
        // The pursue list is only requested for a signed-in user.
        if (AppConfig.userInfo != null)
            presenter.queryPursue(getContext(), AppConfig.userInfo.uid, false);
        presenter.fetchSchedule(getContext(), String.valueOf(channel.getCid()), channel.getType(), String.valueOf(week), false);

    }

    /**
     * 当前页面是否 可见
     *
     * @param isVisible
     */
    @Override
    public void onUserVisibilityChanged(boolean isVisible) {
        super.onUserVisibilityChanged(isVisible);
        Logger.log("onFragmentVisibleChange", index);
        // Re-queries the pursue list each time the page becomes visible, but only once onLazyLoad
        // has created the presenter.
        if (isVisible && AppConfig.userInfo != null && presenter != null) {
            presenter.queryPursue(getContext(), AppConfig.userInfo.uid, false);
        }
    }

    /**
     * Maps today plus index to 1..7 with Monday as 1 and Sunday as 7, given DAY_OF_WEEK runs from
     * 1 for Sunday to 7 for Saturday. Example: Friday (6) with index 3 gives 6 - 1 + 3 = 8, and 8
     * % 7 = 1, Monday; Sunday with index 0 gives 0, which the zero branch turns into 7.
     */
    private int getWeekDay() {
        Calendar calendar = Calendar.getInstance();
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1 + index;
        if (week % 7 == 0)
            return 7;
        else
            return week % 7;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so callbacks that touch them must not run after this.
        unbinder.unbind();
    }


    public class ScheduleFragmentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        final VideosFragmentSchedulePager pager;

        public ScheduleFragmentSpanSizeLookup(VideosFragmentSchedulePager pager) {
            this.pager = pager;
        }

        @Override
        public int getSpanSize(int position) {
            // Items of view type 1 take one of the three columns; every other type spans the whole
            // row.
            int type = pager.adapter.getItemViewType(position);
            int spanCount = (1 == type) ? 1 : 3;
            return spanCount;
        }
    }

    public class ScheduleFragmentItemDecoration extends RecyclerView.ItemDecoration {

        final VideosFragmentSchedulePager pager;

        public ScheduleFragmentItemDecoration(VideosFragmentSchedulePager pager) {
            this.pager = pager;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The column comes from the raw adapter position, which matches the grid only while
            // every item takes a single span.
            int column = position % 3; // item column

            DensityUtil.dp2px(pager.getContext(), 5f);
            int rights = DensityUtil.dp2px(pager.getContext(), 1f);
            int lefts = DensityUtil.dp2px(pager.getContext(), 3f);
            // Horizontal insets per column are 5/1 dp for column 0, 3/3 dp for column 1 and 1/5 dp
            // for column 2, so the outer edges get 5 dp and neighbours end up 1 + 3 = 4 dp apart.
            if (column == 0) {
                lefts = DensityUtil.dp2px(pager.getContext(), 5f);
                rights = DensityUtil.dp2px(pager.getContext(), 1f);
            }
            if (1 == column) {
                rights = DensityUtil.dp2px(pager.getContext(), 3f);
            }
            if (2 == column) {
                lefts = DensityUtil.dp2px(pager.getContext(), 1f);
                rights = DensityUtil.dp2px(pager.getContext(), 5f);
            }

            // Positions 0 to 2, the first row, get no top gap; every later row gets 10 dp.
            int top = (position < 3) ? DensityUtil.dp2px(pager.getContext(), 0) : DensityUtil.dp2px(pager.getContext(), 10);
            int bottom = 0;

            outRect.set(lefts, top, rights, bottom);
        }
    }


    @Override
    public void queryPursueVideo(PursueVideoBean bean) {
        Logger.log("queryPursueVideo2", index);
        // A null bean is ignored; the adapter exists because onLazyLoad creates it before issuing
        // the request.
        if (bean != null) {
            adapter.setPursueData(bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addPursueVideo(PursueVideoBean.ListBean bean) {

    }

    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean bean) {

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean bean) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean bean) {
        Logger.log("getSchaduleData", bean);
        // Content is shown first and replaced by the empty state when the response has no items;
        // on that path scheduleList keeps what it held.
        mLdlHome.showContent();
        if (bean != null && bean.getList().size() > 0 && scheduleList != null) {
            scheduleList.clear();
            scheduleList.addAll(bean.getList());
            if (adapter != null)
                adapter.notifyDataSetChanged();

        } else {
            mLdlHome.showEmpty();
        }
    }

    @Override
    public void onError(Object e) {
        Logger.log(e.toString());
        mLdlHome.showError(e.toString());
    }

    /**
     * Shows loading and refetches for the new channel; before onLazyLoad only the channel is
     * stored, and onLazyLoad then uses it instead of the default.
     */
    public void switchChannel(ScheduleChannelBean.ListBean f) {
        this.channel = f;
        mLdlHome.showLoading();
        if (presenter != null) {
            int week = getWeekDay();
            presenter.fetchSchedule(getContext(), String.valueOf(channel.getCid()), channel.getType(), String.valueOf(week), true);
        }

    }

    private VideosScheduleFragmentAdapter createAdapter() {
        // The adapter holds this reference to scheduleList, so clear/addAll followed by
        // notifyDataSetChanged is how the grid gets updated.
        adapter = new VideosScheduleFragmentAdapter(R.layout.videos_res_item_schedule, scheduleList);
        return adapter;
    }
}
