/*
 * Shows the pursue home screen as a vertical list of sections, merging two presenter responses
 * into one shared trackList. onLazyLoad creates the presenter and shows loading; onStart then
 * clears the list and requests the home sections and, for a signed-in user, the user's pursue
 * list, and pull-to-refresh does the same after a 2 s delay. getPursueVideoHomeData merges the
 * home sections and inserts a data-less row-4 entry, while queryPursueVideo builds a row-3 section
 * from the user's videos, with watch progress from WatchHistory, and places it after that entry.
 * Because the two responses can arrive in either order, both callbacks insert by position instead
 * of rebuilding the list.
 */
package com.xs.video.taiju.tv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.SearchActivity;
import com.xs.video.taiju.tv.adapter.VideoTrackAdapter;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;
import com.xs.video.taiju.tv.view.BaseItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.CacheManager;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.PursuePresenter;
import unnamed.PursueView;
import unnamed.ToastUtil;
import unnamed.WatchHistory;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class VideosTrackFragment extends BaseFragment implements PursueView {

    Unbinder unbinder;

    @BindView(R.id.videos_res_id_back_view)
    TextView mVideosResIdBackView;
    @BindView(R.id.videos_res_id_search_view)
    ImageView mVideosResIdSearchView;
    @BindView(R.id.videos_res_id_recycler_view)
    RecyclerView mVideosResIdRecyclerView;
    @BindView(R.id.ldl_home)
    LoadDataLayout mLdlHome;
    @BindView(R.id.sw_child)
    SmartRefreshLayout mSwChild;

    /**
     * Owned here and shared with the adapter from initRecyclerView; every change is made in place
     * and followed by notifyDataSetChanged.
     */
    private List<PursueVideoHomeBean.ListBean> trackList;
    private VideoTrackAdapter adapter;
    /**
     * Created in onLazyLoad; onStart and the refresh runnable call it without a null check, so
     * onLazyLoad has to have run first.
     */
    private PursuePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videos_res_fragment_track, container, false);

        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        resetState();

        return view;
    }

    private void resetState() {
        mSwChild.setEnableLoadMore(false);
        mSwChild.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The reload runs 2000 ms after the pull, posted on the refresh layout's view, and
                // finishRefresh is called at the end of that runnable whether or not any data has
                // arrived.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(getContext())) {
                            if (trackList != null && trackList.size() > 0) {
                                // Cleared before refetching so both responses are merged into an
                                // empty list again.
                                trackList.clear();
                            }
                            presenter.fetchPursueHome(getContext(), true);
                            if (AppConfig.userInfo != null)
                                presenter.queryPursue(getContext(), AppConfig.userInfo.uid, true);

                        } else {
                            // Without a network only a toast is shown and the current sections
                            // stay.
                            ToastUtil.showShort("当前无网络连接，请检查网络");
                        }


                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });

        mVideosResIdSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initRecyclerView() {
        trackList = new ArrayList<>();
        adapter = new VideoTrackAdapter(getActivity(), trackList, this, 0);
        mVideosResIdRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The decoration is added only when none is attached, so it never stacks on the same
        // RecyclerView.
        if (mVideosResIdRecyclerView.getItemDecorationCount() == 0) {
            mVideosResIdRecyclerView.addItemDecoration(new BaseItemDecoration(getContext()));
        }
        mVideosResIdRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start clears and reloads, so returning to the screen rebuilds both the home
        // sections and the pursue section.
        if (trackList != null && trackList.size() > 0) {
            trackList.clear();
        }
        presenter.fetchPursueHome(getContext(), false);
        if (AppConfig.userInfo != null)
            presenter.queryPursue(getContext(), AppConfig.userInfo.uid, false);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        mLdlHome.showLoading();
        presenter = new PursuePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbinder.unbind();
    }


    @Override
    public void queryPursueVideo(PursueVideoBean bean) {
        // A null bean or one without videos adds no section.
        if (bean != null && bean.getList().size() > 0) {
            PursueVideoHomeBean.ListBean listBean = new PursueVideoHomeBean.ListBean();
            listBean.setRow(3);
            Logger.log("queryPursueVideo153", bean);
            listBean.setName("我的追剧");
            listBean.setCid(1);
            List<PursueVideoHomeBean.ListBean.DataBean> dataBeans = new ArrayList<>();
            // Each pursued video becomes one DataBean carrying its name, picture, trend, ids and
            // formatted update count.
            for (int i = 0; i < bean.getList().size(); i++) {
                PursueVideoBean.ListBean videoInfo = bean.getList().get(i);
                PursueVideoHomeBean.ListBean.DataBean data = new PursueVideoHomeBean.ListBean.DataBean();
                data.setTitle(videoInfo.getName());
                data.setTitlepic(videoInfo.getPic());
                data.setTrend(videoInfo.getTrend());
                data.setId(videoInfo.getId());
                data.setCid(videoInfo.getCid());
                data.setNew(AppConfig.formatCount(videoInfo.getNews()));
                List<VideoBaseInfo> historyList = WatchHistory.queryHistory(videoInfo.getId());
                if (historyList != null && historyList.size() > 0) {
                    // Only the first history entry counts: a video time containing "00:00" is
                    // treated as not watched, otherwise the text names that entry's episode, so an
                    // entry with jid 5 and time "12:30" yields progress for episode 5.
                    if (historyList.get(0).getVideoTime().contains("00:00")) {
                        data.setProgress("尚未观看");
                    } else {
                        data.setProgress("观看至第" + historyList.get(0).getJid() + "集");
                    }
                } else {
                    // A video with no history is also shown as not watched.
                    data.setProgress("尚未观看");
                }
                dataBeans.add(data);
            }
            listBean.setData(dataBeans);
            Logger.log("queryVideoHomeBean", dataBeans);

            // The section goes right after the row-4 entry when one exists, otherwise at index
            // 1, or alone into an empty list. For example, home [A, B] becomes [A, R4, B] and then
            // [A, R4, mine, B].
            if (trackList != null) {
                if (trackList.size() > 0) {
                    for (int i = 0; i < trackList.size(); i++) {
                        PursueVideoHomeBean.ListBean mineBean = trackList.get(i);
                        if (mineBean.getRow() == 4) {
                            // Inserts right after the row-4 entry and returns so the section is
                            // added only once.
                            trackList.add(i + 1, listBean);
                            Logger.log("queryVideoHomeBean", "ssssss");
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }

                    // With no row-4 entry the section goes to index 1, after the first item.
                    trackList.add(1, listBean);
                    Logger.log("queryVideoHomeBean", "ssssss");
                    adapter.notifyDataSetChanged();
                } else {
                    trackList.add(listBean);

                    Logger.log("queryVideoHomeBean", "ssssss");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void addPursueVideo(PursueVideoBean.ListBean bean) {

    }

    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean bean) {
        if (bean != null) {
            try {
                mLdlHome.showContent();
                if (trackList != null) {
                    if (trackList.size() > 0) {
                        // When the list already holds items, such as a pursue section that arrived
                        // first, row-1 entries go to the front and all others to the end. Example:
                        // [mine] with response [X row 1, Y row 2] becomes [X, mine, Y], and the
                        // row-4 entry then makes it [X, R4, mine, Y]. Several row-1 entries end up
                        // reversed, since each one is inserted at 0.
                        for (int i = 0; i < bean.getList().size(); i++) {
                            PursueVideoHomeBean.ListBean listBean = bean.getList().get(i);
                            if (listBean.getRow() == 1) {
                                trackList.add(0, bean.getList().get(i));
                            } else {
                                trackList.add(bean.getList().get(i));
                            }
                        }
                    } else {
                        trackList.addAll(bean.getList());
                    }
                }
                String cache = CacheManager.getInstance(getContext()).getString("mine_pursue_data");
                PursueVideoBean pursueVideoBean = new Gson().fromJson(cache, PursueVideoBean.class);
                PursueVideoHomeBean.ListBean listBean = new PursueVideoHomeBean.ListBean();
                // The data-less row-4 entry goes to index 1, or first when the list is empty.
                listBean.setRow(4);
                trackList.add(Math.min(1, trackList.size()), listBean);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                // Any exception during the merge is printed and ignored; entries already inserted
                // stay and the adapter is not notified.
                e.printStackTrace();
            }
        } else {
            // A null response shows the empty state and leaves the list unchanged.
            mLdlHome.showEmpty();
        }

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean bean) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean bean) {

    }

    @Override
    public void onError(Object e) {
        // An error switches to the empty state only when nothing is displayed; sections already
        // shown stay visible.
        if (mLdlHome != null && (trackList == null || trackList.isEmpty())) {
            mLdlHome.showEmpty();
        }
    }

}
