/*
 * Shows a ranked list for one schedule channel, read from the fragment arguments under the key
 * "bean", and exchanges data with a PursuePresenter through the PursueView callbacks.
 * `onCreateView` binds the views, shows the loading state and sets up pull-to-refresh.
 * `onLazyLoad` then creates the presenter, attaches the adapter and issues the first requests. The
 * presenter answers through `getSchaduleData`, which replaces the shared `dataList` shown by the
 * adapter, and through `queryPursueVideo`, which passes extra data to the adapter. `onError`
 * switches to the empty view only when nothing has been loaded yet.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VideosRankFragmentAdapter;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.PursuePresenter;
import unnamed.PursueView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VideosFragmentRankPager extends BaseFragment implements PursueView {
    private ScheduleChannelBean.ListBean channel;
    private VideosRankFragmentAdapter adapter;
    /**
     * The same list instance is handed to the adapter in `getAdapter()`, so clearing and refilling
     * it and then calling `notifyDataSetChanged` is how the rows are updated.
     */
    private List<PursueSchaduleBean.ListBean> dataList;
    Unbinder unbinder;
    /**
     * Stays null until `onLazyLoad`, so a refresh before that point issues no request.
     */
    PursuePresenter presenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ldl_home)
    LoadDataLayout mLdlHome;
    @BindView(R.id.sw_child)
    SmartRefreshLayout mSwChild;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videos_res_fragment_schedule_page,null);
        unbinder = ButterKnife.bind(this, view);
        // Lets LoadDataLayout switch between its loading and empty states and the RecyclerView
        // content. The view stays in loading until `getSchaduleData` or `onError` replaces it.
        mLdlHome.setBindView(mRecyclerView);
        showLoading();
        resetState();
        return view;
    }

    /**
     * 初始化刷新
     */
    private void resetState() {
        // Only pull-down refresh is enabled. Every request passes "0" for the same argument, so
        // the list is always reloaded as a whole.
        mSwChild.setEnableLoadMore(false);
        mSwChild.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (presenter != null){
                    // Same request as the first load in `onLazyLoad`, but with the final flag set
                    // to true.
                    presenter.requestScheduleData(getContext(),String.valueOf(channel.getCid()), channel.getType(),"0",true);
                }
                // The refresh indicator is closed right away, without waiting for the presenter's
                // answer. The data then arrives later through `getSchaduleData`.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        presenter = new PursuePresenter(this);
        // Read here rather than in `onCreateView`, so `channel` is null until the lazy load has
        // run.
        channel = (ScheduleChannelBean.ListBean) getArguments().getSerializable("bean");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(getAdapter());
        if ( channel != null){
            presenter.requestScheduleData(getContext(),String.valueOf(channel.getCid()), channel.getType(),"0",false);
        }
        // The pursue data depends on a logged-in user. Without `AppConfig.userInfo` the adapter
        // never receives `setPursueData`.
        if (AppConfig.userInfo != null){
            presenter.requestPursueVideo(getContext(), AppConfig.userInfo.uid, false);
        }
    }

    private void showLoading() {
        mLdlHome.showLoading();
    }

    public static VideosFragmentRankPager newInstance(Bundle bundle){
        VideosFragmentRankPager videosFragmentRankPager = new VideosFragmentRankPager();
        videosFragmentRankPager.setArguments(bundle);
        return videosFragmentRankPager;
    }

    /**
     * Creates the adapter and its backing list together on the first call, so `dataList` is
     * non-null whenever `adapter` is.
     */
    private VideosRankFragmentAdapter getAdapter() {
        if (adapter == null) {
            dataList = new ArrayList<>();
            adapter = new VideosRankFragmentAdapter(R.layout.videos_res_item_rank, dataList);
        }
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in `onCreateView`. After this the view fields are
        // null, which is why `onError` checks `mLdlHome`.
        unbinder.unbind();
    }

    @Override
    public void onError(Object error) {
        // An error after data has been shown leaves the current rows visible. Only a screen that
        // still has no rows switches to the empty view.
        if (mLdlHome != null && (dataList == null || dataList.isEmpty())) {
            mLdlHome.showEmpty();
        }
    }
    @Override
    public void queryPursueVideo(PursueVideoBean pursueVideoBean) {
        if (pursueVideoBean != null) {
            adapter.setPursueData(pursueVideoBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addPursueVideo(PursueVideoBean.ListBean list) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean pursueSchaduleBean) {
        //渲染 排行榜 数据
        mLdlHome.showContent();
        // A non-null bean with a non-empty list replaces the rows. For example, a previous list of
        // 10 rows followed by a response of 3 leaves 3 rows. A null bean or an empty list goes to
        // the empty view instead.
        if (pursueSchaduleBean != null && pursueSchaduleBean.getList().size() > 0){
            dataList.clear();
            dataList.addAll(pursueSchaduleBean.getList());
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }else {
            //没有数据
            mLdlHome.showEmpty();
        }
    }

    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean bean) {

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean bean) {

    }
}
