/*
 * Shows one tab of live channels. A positive count shows a category list, and a count of 0 shows
 * the watch history kept in LiveSeeDb. In category mode, a tapped channel has its source names,
 * URLs and match values copied into three reused lists. These are passed to LivePlayerActivity and
 * then saved as a history record, keyed by channel name. In history mode, the list is reloaded
 * from LiveSeeDb each time the tab becomes visible. relLive is shown only while there is history,
 * and its close button wipes the stored records.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.LivePlayerActivity;
import com.xs.video.taiju.tv.adapter.LiveAdapter;
import com.xs.video.taiju.tv.adapter.LiveSeeAdapter;
import com.xs.video.taiju.tv.bean.LiveBean;
import com.xs.video.taiju.tv.bean.LiveSeeBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.GridUtils;
import unnamed.LiveSeeDb;
import unnamed.Logger;

public class LiveChildFragment extends BaseFragment {

    @BindView(R.id.rec_live)
    RecyclerView recLive;
    Unbinder unbinder;
    @BindView(R.id.rel_live)
    RelativeLayout relLive;

    /**
     * These three lists are filled in parallel, so index i in each describes the same source, and
     * they are cleared and refilled on every item tap.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<String> matchList = new ArrayList<>();
    private LiveAdapter liveAdapter;
    private LiveSeeAdapter liveSeeAdapter;
    private List<LiveSeeBean> seeList;
    private View rootView2;
    /**
     * Comes from the "COUNT" argument; it is 0 when there are no arguments, which selects the
     * history mode.
     */
    private int count;
    private List<LiveBean.TvlistBean> tvList;

    public static LiveChildFragment newInstance(int count, ArrayList<LiveBean.TvlistBean> lists, String title) {
        LiveChildFragment matchFragment = new LiveChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("COUNT", count);
        bundle.putParcelableArrayList("BEAN", lists);
        bundle.putString("title", title);
        matchFragment.setArguments(bundle);
        return matchFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            count = getArguments().getInt("COUNT");
            tvList = getArguments().getParcelableArrayList("BEAN");
            pageName = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_live_child, container, false);
        unbinder = ButterKnife.bind(this, rootView2);
        GridUtils.initLinearRecycler(getContext(), recLive, false);
        resetState();
        init();
        return rootView2;
    }

    private void resetState() {
        // Any count above 0 counts as a category; only exactly 0 reaches the history branch here,
        // and onUserVisibilityChanged uses the same test.
        if (count > 0) {//普通分类
            relLive.setVisibility(View.GONE);
            setupLiveAdapter();
        } else {//观看历史
            setupWatchHistory();
        }
    }

    private void setupLiveAdapter() {
        liveAdapter = new LiveAdapter(getContext(), tvList);
        recLive.setAdapter(liveAdapter);
        liveAdapter.setListener(new LiveAdapter.LiveItemClickListener() {
            @Override
            public void onItemClick(String name, String logo, List<LiveBean.TvlistBean.UrlBean> urlBeans) {
                nameList.clear();
                urlList.clear();
                matchList.clear();
                // Copies each UrlBean field into the matching parallel list, so for two sources
                // all three lists end up with two entries.
                for (int i = 0; i < urlBeans.size(); i++) {
                    LiveBean.TvlistBean.UrlBean urlBean = urlBeans.get(i);
                    nameList.add(urlBean.getName());
                    urlList.add(urlBean.getMurl());
                    matchList.add(urlBean.getMatch_n());
                    Logger.log(urlBean.getName());
                }
                // The record is saved after the player is started, with the same three list
                // objects that the player received.
                LivePlayerActivity.openLivePlayerActivity(getActivity(), name, nameList, urlList, matchList);
                //保存记录
                saveWatchRecord(name, logo, nameList, urlList, matchList);
            }
        });
    }

    /**
     * Looks records up by channel name and, when several match, updates only the first one, so
     * repeated taps on one channel keep a single record.
     */
    private void saveWatchRecord(String name, String logo, ArrayList<String> nlist, ArrayList<String> urlList,ArrayList<String> match) {
        List<LiveSeeBean> liveSeeBeans = LiveSeeDb.findByName(name);
        if (liveSeeBeans.size() == 0) {//无记录，插入一条
            LiveSeeBean liveSeeBean = new LiveSeeBean();
            liveSeeBean.setName(name);
            liveSeeBean.setLogo(logo);
            liveSeeBean.setMName(nlist);
            liveSeeBean.setMUrl(urlList);
            liveSeeBean.setMatch(match);
            LiveSeeDb.insert(liveSeeBean);
        } else {//有记录，更新
            LiveSeeBean liveSeeBean = liveSeeBeans.get(0);
            liveSeeBean.setName(name);
            liveSeeBean.setLogo(logo);
            liveSeeBean.setMName(nlist);
            liveSeeBean.setMUrl(urlList);
            liveSeeBean.setMatch(match);
            LiveSeeDb.update(liveSeeBean);
        }
    }


    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        // Reloads only for the history tab and only when it becomes visible, so records saved from
        // a category tab appear the next time history is shown.
        if (count == 0 && isVisibleToUser) {//观看历史
            // seeList is null when this instance is in category mode, and relLive is null once the
            // views are unbound, so these checks skip work that has no target.
            if (seeList != null) {
                seeList.clear();
                seeList.addAll(LiveSeeDb.findAll());
                // Reverses the order from findAll, so the record it returns last is shown first.
                Collections.reverse(seeList);
                liveSeeAdapter.notifyDataSetChanged();
                if (seeList.size() > 0) {
                    if (relLive != null) {
                        relLive.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (relLive != null) {
                        relLive.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setupWatchHistory() {
        seeList = new ArrayList<>();
        seeList.addAll(LiveSeeDb.findAll());
        Collections.reverse(seeList);
        liveSeeAdapter = new LiveSeeAdapter(getContext(), seeList);
        // The empty view is inflated without a parent, so the explicit MATCH_PARENT params let it
        // fill the list area.
        View view = getLayoutInflater().inflate(R.layout.loading_dir_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tv_load_empty_img = view.findViewById(R.id.tv_load_empty_img);
        tv_load_empty_img.setText("您还没有观看记录");
        liveSeeAdapter.setEmptyView(view);
        recLive.setAdapter(liveSeeAdapter);
        liveSeeAdapter.setListener(new LiveSeeAdapter.LiveSeeItemClickListener() {
            @Override
            public void onItemClick(String name, LiveSeeBean liveSeeBean) {
                nameList.clear();
                urlList.clear();
                matchList.clear();
                nameList.addAll(liveSeeBean.getMName());
                urlList.addAll(liveSeeBean.getMUrl());
                matchList.addAll(liveSeeBean.getMatch());
                LivePlayerActivity.openLivePlayerActivity(getActivity(), name, nameList, urlList, matchList);
            }
        });
        // The history header row is shown only when at least one record exists.
        if (seeList.size() > 0) {
            relLive.setVisibility(View.VISIBLE);
        } else {
            relLive.setVisibility(View.GONE);
        }
    }

    private void init() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Deletes every stored record and empties the shown list, so the history stays empty until a
     * channel is tapped again.
     */
    @OnClick(R.id.iv_live_close)
    public void onViewClicked() {
        LiveSeeDb.clear();
        relLive.setVisibility(View.GONE);
        seeList.clear();
        liveSeeAdapter.notifyDataSetChanged();
    }
}
