/*
 * Shows one tab of home-feed items in a pull-to-refresh list. newInstance puts the parameters into
 * fragment arguments, and onCreate reads them back. onLazyLoad creates the repository and requests
 * data, which comes back through the ConfigView callbacks. getHomeData caches the list and
 * showList builds an adapter over it, switching the loading layout between content and empty. The
 * scroll listener and HomeFragment reference are static, so all instances share them.
 */
package com.xs.video.taiju.tv.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.HomeChildAdapter;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.bean.BaseUrlListBean;
import com.xs.video.taiju.tv.bean.CashConfigBean;
import com.xs.video.taiju.tv.bean.HomeBean;
import com.xs.video.taiju.tv.bean.TinkerUpdateBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;
import com.xs.video.taiju.tv.view.BaseItemDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppApi;
import unnamed.AppConfig;
import unnamed.AppRepository;
import unnamed.ConfigView;
import unnamed.NetworkUtil;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.ToastUtil;

public class HomeChildFragment extends BaseFragment implements ConfigView {

    /**
     * Static, so each newInstance call replaces the listener for every instance; showList attaches
     * whichever one is current when it runs.
     */
    private static RecycleListener scrollListener;
    private static HomeFragment homeFragment;
    @BindView(R.id.sw_child)
    SmartRefreshLayout sw_child;

    /**
     * Category key passed to getHomeData and converted with Integer.valueOf in showList, so a
     * non-empty list can only be shown when this holds a decimal integer string; the empty default
     * would throw NumberFormatException.
     */
    private String param1 = "";
    private String param2;
    /**
     * Lives with the fragment instance rather than its view, so onCreateView can redraw the last
     * loaded list without a new request.
     */
    private List<HomeBean.ListBean> homeList = new ArrayList<>();
    public List<HomeBean.ListBean> items;
    private HomeChildAdapter adapter;
    private int pos = 0;
    @BindView(R.id.rv_child_list)
    RecyclerView rv_child_list;
    @BindView(R.id.ldl_home)
    LoadDataLayout ldlHome;
    @BindView(R.id.luo_red)
    FrameLayout luo_red;
    Unbinder unbinder;
    private AppApi presenter;

    public HomeChildFragment() {
    }

    /**
     * Only the two strings and pos go through the Bundle and survive recreation by the system; the
     * listener and parent fragment are kept in static fields instead.
     */
    public static HomeChildFragment newInstance(String param1, String param2, RecycleListener rvScrollListener, HomeFragment fragment, int pos) {
        HomeChildFragment fragmentTopic = new HomeChildFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putInt("pos", pos);
        fragmentTopic.setArguments(args);
        scrollListener = rvScrollListener;
        homeFragment = fragment;
        return fragmentTopic;
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
            pos = getArguments().getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        ldlHome.setBindView(rv_child_list);
        ldlHome.showLoading();

        // Repopulates from the cache when the view is rebuilt after data was already loaded, such
        // as returning to a tab whose view was destroyed.
        if (homeList != null && homeList.size() > 0) {
            showList(homeList);
        }
        resetState();
        return view;
    }

    private void resetState() {
        sw_child.setEnableLoadMore(false);
        sw_child.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Waits 2000 ms before requesting, then ends the refresh animation at once whether
                // or not the network was up; the responses arrive later through the callbacks.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtil.isNetworkAvailable(getContext())) {
                            presenter.getAppInfo(getContext(), true);
                            presenter.getHomeData(getContext(), param1, true);
                        } else {
                            ToastUtil.showShort("当前无网络连接，请检查网络");
                        }
                        refreshlayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        // Click handler for the loading layout; unlike pull-to-refresh it re-requests only home
        // data, with no delay and no app info.
        ldlHome.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkAvailable(getContext())) {
                    presenter.getHomeData(getContext(), param1, true);
                } else {
                    ToastUtil.showShort("当前无网络连接，请检查网络");
                }
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // presenter is assigned only here, so both refresh handlers rely on the lazy load having
        // run first; this first load passes false where refreshes pass true.
        presenter = new AppRepository(this);
        presenter.getHomeData(getContext(), param1, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null, which is why later callbacks check them before
        // use.
        unbinder.unbind();
    }

    @Override
    public void onError(Object object) {
        // The error can arrive after the view was unbound, leaving ldlHome null.
        if (ldlHome != null) {
            ldlHome.showError(object.toString());
        }
    }

    @Override
    public void getHomeData(HomeBean bean) {
        // Cached even when the fragment is not added, so the next onCreateView can still display
        // it.
        homeList = bean.getList();
        if (isAdded() && homeList != null) {
            showList(homeList);
        }
    }

    private void showList(List<HomeBean.ListBean> list) {
        items = list;
        if (list.size() > 0) {
            if (rv_child_list != null) {
                // A new adapter is built on every call rather than updating the old one, so
                // getItemTag reads the latest data.
                adapter = new HomeChildAdapter(getActivity(), list, Integer.valueOf(param1), this, pos);
                adapter.openLoadAnimation();
                rv_child_list.setLayoutManager(new LinearLayoutManager(getContext()));
                // Keeps repeated showList calls on the same RecyclerView from stacking extra
                // dividers.
                if (rv_child_list.getItemDecorationCount() == 0)
                    rv_child_list.addItemDecoration(new BaseItemDecoration(getContext()));
                rv_child_list.setAdapter(adapter);
            }
            ldlHome.showContent();
        } else {
            ldlHome.showEmpty();
        }

        // This runs on every showList call, including refreshes, and attaches the shared listener
        // once per view.
        if (rv_child_list != null && scrollListener != null) {
            // Removing first stops a repeat call from registering the same listener twice.
            rv_child_list.removeOnScrollListener(scrollListener);
            rv_child_list.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Ignores position and returns the current adapter's firstImageUrl, or null before any list
     * was shown.
     */
    public String getItemTag(int position) {
        if (adapter != null) {
            return adapter.firstImageUrl;
        }
        return null;
    }

    @Override
    public void getBaseUrlList(BaseUrlListBean bean) {

    }

    @Override
    public void getAppInfo(AppInfo bean) {
        // Persists the app info requested by pull-to-refresh.
        AppConfig.saveAppInfo(bean, getActivity());
    }

    @Override
    public void getForwardConfig(CashConfigBean bean) {

    }

    @Override
    public void getTinkerVersion(TinkerUpdateBean bean) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any pending toast, such as the no-network message, once the fragment stops.
        ToastUtil.cancel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
