/*
 * Shows the topic list screen. After binding its views, the fragment either reuses a cached JSON
 * response stored under "topicList" or fetches it from the topic-list URL. It then parses the
 * response into TopicListBean objects and passes the first element's data to a TopicListAdapter.
 * LoadDataLayout switches between loading, content, empty and error states around the list.
 * Pull-to-refresh deletes the cache entry and reloads, so the cache decides whether a load goes to
 * the network. View fields are set on creation and cleared in onDestroyView, which is why the
 * network callbacks check mLdlLive for null.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.TopicListAdapter;
import com.xs.video.taiju.tv.bean.TopicListBean;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.DeviceUtils;
import okhttp3.Call;
import unnamed.FeedbackReporter;
import unnamed.JsonHelper;
import unnamed.LogUtils;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.DialogCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * 专题列表
 */
public class TopicListFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind; unbinding it in onDestroyView sets every bound view
     * field below back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_header_search)
    RelativeLayout mIvHeaderSearch;
    @BindView(R.id.iv_header_back)
    RelativeLayout mIvHeaderBack;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;
    @BindView(R.id.fra_search_main)
    FrameLayout mFraSearchMain;
    @BindView(R.id.rl_topic_list)
    RecyclerView mRlTopicList;
    @BindView(R.id.topic_refresh)
    SmartRefreshLayout mTopicRefresh;
    @BindView(R.id.ll_live)
    LinearLayout mLlLive;
    @BindView(R.id.ldl_live)
    LoadDataLayout mLdlLive;

    /**
     * Replaced by a new adapter on each successful load rather than updated in place.
     */
    private TopicListAdapter adapter;

    /**
     * Holds the whole parsed response, but only element 0 is ever displayed.
     */
    private ArrayList<TopicListBean> topicList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_list, container, false);
        // Binding must come first, because every following call dereferences bound fields; the
        // loading state is shown before the load can replace it with content or an error.
        unbinder = ButterKnife.bind(this, view);
        mLdlLive.setBindView(mRlTopicList);
        mLdlLive.showLoading();
        initHeader();
        loadTopicList();
        resetState();
        return view;
    }

    private void resetState() {
        mTopicRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // The reload runs two seconds after the pull, and finishRefresh is called whether
                // or not the network was available.
                mTopicRefresh.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DeviceUtils.isNetworkAvailable(getContext())) {
                            // Removing the cached response forces loadTopicList onto the network
                            // branch; without it the refresh would just redisplay the cached data.
                            CacheManager.getInstance(getContext()).remove("topicList");
                            loadTopicList();
                        } else {
                            ToastHelper.showShort("当前无网络连接，请检查网络");
                        }
                        refreshlayout.finishRefresh();

                    }
                }, 2000);
            }
        });

        // This retry does not clear the cache, so it re-reads a cached response if one exists and
        // only requests the server otherwise.
        mLdlLive.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadTopicList();
            }
        });
    }

    private void initHeader() {
        mTvHeaderTitle.setText("专题");
        mIvHeaderSearch.setVisibility(View.GONE);
        mIvHeaderBack.setVisibility(View.GONE);
        // Only pull-to-refresh is used, since the list arrives in a single response with no
        // paging.
        mTopicRefresh.setEnableLoadMore(false);
    }

    private void loadTopicList() {
        LogUtils.log("topicListBean", ApiUrls.getZtListUrl());
        String topicListStr;
        // A blank or missing cache entry selects the network request. Cached text is parsed
        // instead, and a parse failure or an empty list (get(0) throws) shows the error state
        // without falling back to the network.
        if (!StringUtils.isBlank((topicListStr = CacheManager.getInstance(getContext()).get("topicList")))) {
            try {
                topicList = JsonHelper.fromJsonList(topicListStr, TopicListBean.class);
                showTopicList(topicList.get(0));
            } catch (Exception e) {
                mLdlLive.showError();
            }
        } else {
            LogUtils.log("getTopicList", ApiUrls.getZtListUrl());
            FeedbackReporter.get(ApiUrls.getZtListUrl(), new DialogCallback() {
                /**
                 *  请求返回后，缓存并显示专题列表
                 */
                @Override
                public void showResult(String tipText) {
                    super.showResult(tipText);
                    // The response can arrive after onDestroyView has unbound the views, leaving
                    // mLdlLive null; returning here avoids touching views that are gone.
                    if (mLdlLive == null) {
                        return;
                    }

                    if (tipText != null) {
                        // The raw body is cached only after it parses and has a first element.
                        // 60*60*24*2 = 172800, which is the two days noted below if counted in
                        // seconds.
                        try {
                            topicList = JsonHelper.fromJsonList(tipText, TopicListBean.class);
                            LogUtils.log("topicListBean", topicList.get(0));

                            /* 缓存专题列表 2880 分钟 */
                            CacheManager.getInstance(TopicListFragment.this.getContext())
                                    .put("topicList", tipText, 60 * 60 * 24 * 2);

                            showTopicList(topicList.get(0));
                        } catch (Exception e) {
                            mLdlLive.showError();
                        }
                    } else {
                        // A null body shows the empty state and caches nothing, so the next load
                        // tries the network again.
                        mLdlLive.showEmpty();
                    }

                }

                /**
                 * 出错信息
                 */
                @Override
                public void onError(Call call, Exception error) {
                    super.onError(call, error);
                    LogUtils.log("topicListBean", error.getMessage());
                    // The same unbound-view guard as in showResult, since errors can also arrive
                    // after the view is destroyed.
                    if (mLdlLive != null) {
                        mLdlLive.showError("服务器异常");
                    }

                }
            });
        }
    }

    private void showTopicList(TopicListBean topicListBean) {
        // Each call installs a fresh layout manager and adapter built from the given bean's data
        // list.
        mRlTopicList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicListAdapter(R.layout.item_topic_list, topicListBean.data);
        mRlTopicList.setAdapter(adapter);
        mLdlLive.showContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow the framework call; after this the bound fields are null until onCreateView
        // binds again.
        unbinder.unbind();
    }


}
