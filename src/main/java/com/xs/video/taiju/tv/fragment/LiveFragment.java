/*
 * Shows the live TV screen as tabs, each holding one LiveChildFragment, built from a LiveBean.
 * loadData uses the JSON cached under the key "live" on first display, and it always goes to the
 * server on a refresh. That can be a retry tap on the LoadDataLayout or a pull-to-refresh. A
 * successful response is cached and passed to showData, which rebuilds the whole tab set.
 * LoadDataLayout switches between loading, content, empty and error states as requests succeed or
 * fail.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.SearchActivity;
import com.xs.video.taiju.tv.adapter.FragmentAdapter;
import com.xs.video.taiju.tv.bean.LiveBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import unnamed.GridUtils;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.NetworkUtil;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.tabLayout_fragment_home)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager_fragment_home)
    ViewPager mViewPager;
    Unbinder unbinder;
    @BindView(R.id.iv_header_back)
    RelativeLayout ivHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.ldl_live)
    LoadDataLayout ldlLive;
    @BindView(R.id.sw_zhibo)
    SmartRefreshLayout refreshLayout;
    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvHeaderTitle.setText("直播");
        ivHeaderBack.setVisibility(View.INVISIBLE);
        // llLive is the content that LoadDataLayout hides or shows when its state changes.
        ldlLive.setBindView(llLive);
        ldlLive.showLoading();
        // With a non-blank cache, showData runs synchronously here, before the refresh listeners
        // below are set.
        loadData(false);
        resetState();
        return view;
    }

    private void resetState() {
        ldlLive.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Waits 2000 ms before reloading, and loadData(true) always skips the cache.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(true);
                        // Ends the refresh animation right after the request starts, without
                        // waiting for its result.
                        refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        // Only pull-to-refresh is used; loading more at the bottom is turned off.
        refreshLayout.setEnableLoadMore(false);
    }

    private void loadData(boolean isRefresh) {
        String cache = CacheManager.getInstance(getActivity()).get("live");
        // A blank cache, or any refresh, sends the request to the server even when cached data
        // exists.
        if (!GridUtils.isBlank(cache) && !isRefresh) {
            LiveBean bean = new Gson().fromJson(cache, LiveBean.class);
            showData(bean);
        } else {
            FeedbackReporter.get(ApiUrls.getTvLiveUrl(), new DialogCallback() {
                @Override
                public void showResult(String result) {
                    super.showResult(result);
                    try {
                        if (result != null) {
                            // Parsing happens before caching, so a response that fails to parse is
                            // never stored. The catch then shows the error view with its retry.
                            LiveBean bean = new Gson().fromJson(result, LiveBean.class);
                            CacheManager.getInstance(getActivity()).put("live", result);
                            showData(bean);
                        } else {
                            ldlLive.showEmpty();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The null check covers callbacks that arrive after onDestroyView has
                        // cleared the bound views.
                        if (ldlLive != null) {
                            ldlLive.showError("服务器异常");
                        }
                    }
                }

                @Override
                public void onError(Call request, Exception e) {
                    super.onError(request, e);
                    if (ldlLive != null) {
                        // With no network, the loading state stays on screen instead of an error.
                        if (!NetworkUtil.isNetworkAvailable(getContext())) {
                            ldlLive.showLoading();
                        } else {
                            ldlLive.showError("服务器异常");
                        }
                    }
                }
            });
        }
    }

    private void showData(LiveBean bean) {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // If the bean has no tvzn titles, no tabs are built and the layout keeps its current
        // state.
        if (bean.getTvzn() != null) {
            //tab标题
            for (int i = 0; i < bean.getTvzn().size(); i++) {
                titles.add(bean.getTvzn().get(i));
                // The tab index doubles as count, so tab 0 becomes the watch history and later
                // tabs are categories. getTvlist must have at least as many entries as getTvzn,
                // and each entry must be an ArrayList for this cast; Gson builds List fields as
                // ArrayList.
                fragments.add(LiveChildFragment.newInstance(i, (ArrayList<LiveBean.TvlistBean>) bean.getTvlist().get(i), bean.getTvzn().get(i)));
            }
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
            mViewPager.setAdapter(pagerAdapter);
            //设置TabLayout和ViewPager一起联动
            mTabLayout.setupWithViewPager(mViewPager);
            // Opens on index 1, the first category tab, rather than on the history tab at index 0.
            // This needs at least two titles to take effect.
            mViewPager.setCurrentItem(1);
            ldlLive.showContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_header_search)
    public void onViewClicked() {
        SearchActivity.openSearchActivity(getActivity());
    }
}
