/*
 * Shows the user's withdrawal records on two pages: all records, and only those whose re_code is
 * "0". initData wires the tabs and pager and shows the loading state, then requests the list for
 * the current user. On code 200 the pager gets two fragments built from the response; otherwise an
 * error state is shown. Tab taps move the pager, and page changes recolour the tabs through the
 * parallel lists layouts, lines and titles. The loading layout's retry repeats the request only
 * when a network is available.
 */
package com.xs.video.taiju.tv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.WithDrawInfo;
import com.xs.video.taiju.tv.fragment.WithHistoryFragment;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import okhttp3.Call;
import com.google.gson.Gson;
import unnamed.Logger;
import unnamed.NetworkUtil;
import unnamed.AppConfig;
import unnamed.Toaster;
import com.google.gson.JsonSyntaxException;

/**
 * 提现记录
 */

public class WithDrawHistoryActivity extends BaseActivity {
    ViewPager viewPager;
    View allOrderLayout;
    View payLayout;
    View allOrderLine;
    View payLine;
    TextView allOrderTitle;
    TextView payTitle;
    HomeFragmentPagerAdapter adapter;
    ArrayList<WithHistoryFragment> fragments;

    /**
     * initLiveListDb and the request callbacks use this field, so they depend on the ButterKnife
     * binding done in onCreate.
     */
    @BindView(R.id.ldl_topic_info)
    LoadDataLayout mLdlTopicInfo;

    @Override
    protected void initData() {
        // initLiveListDb must come first: it sets viewPager and fills the tab lists that
        // setupPages and selectTab use.
        initLiveListDb();
        initSeeListDb();

    }

    @Override
    protected void initListener() {
        mLdlTopicInfo.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("自动重试");
                if (NetworkUtil.isNetworkAvailable(WithDrawHistoryActivity.this)) {
                    initSeeListDb();
                } else {
                    Toaster.showShort("当前无网络连接，请检查网络");
                }
            }
        });
    }

    @Override
    protected void showAd() {
    }

    protected int historyLayoutId() {
        return R.layout.activity_with_draw_history;
    }

    @Override
    protected int getLayoutId() {
        return historyLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds new fragments and a new adapter on each call, so a retry replaces both pages. Page 0
     * receives the list from the response unchanged, possibly null. Page 1 receives a filtered
     * copy with only re_code "0".
     */
    protected void setupPages(WithDrawInfo withDrawInfo) {
        fragments = new ArrayList<WithHistoryFragment>();

        List<WithDrawInfo.ListBean> listBeans = new ArrayList<>();

        if(withDrawInfo.list!=null &&  withDrawInfo.list.size()>0){
            for (WithDrawInfo.ListBean list : withDrawInfo.list) {
                if(list.re_code.equals("0")){
                    listBeans.add(list);
                }
            }
        }
        WithHistoryFragment defaultCardFragment = new WithHistoryFragment();
        defaultCardFragment.setHistoryList(withDrawInfo.list);
        fragments.add(defaultCardFragment);

        WithHistoryFragment faceCardFragment = new WithHistoryFragment();
        faceCardFragment.setHistoryList(listBeans);
        fragments.add(faceCardFragment);

        adapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);


    }

    protected void initLiveListDb() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        mLdlTopicInfo.setBindView(viewPager);
        mLdlTopicInfo.showLoading();

        allOrderLayout = findViewById(R.id.allOrderLayout);
        allOrderLine = findViewById(R.id.allOrderLine);
        allOrderTitle = (TextView) findViewById(R.id.allOrderTitle);

        payLayout = findViewById(R.id.payLayout);
        payLine = findViewById(R.id.payLine);
        payTitle = (TextView) findViewById(R.id.payTitle);

        // The position added here is the page index: 0 is all records and 1 is the filtered ones.
        // selectTab and tabClickListener depend on these positions matching.
        layouts.add(allOrderLayout);
        layouts.add(payLayout);

        lines.add(allOrderLine);
        lines.add(payLine);

        titles.add(allOrderTitle);
        titles.add(payTitle);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                selectTab(arg0);
            }
        });

        viewPager.setCurrentItem(0);
        // Keeps up to 3 pages alive on each side of the current one, so both pages stay in memory.
        viewPager.setOffscreenPageLimit(3);

        allOrderLayout.setOnClickListener(tabClickListener);
        payLayout.setOnClickListener(tabClickListener);
   }

    /**
     * Parallel lists: index i in each one refers to the same tab.
     */
    List<View> layouts = new ArrayList<>();
    List<View> lines = new ArrayList<>();
    List<TextView> titles = new ArrayList<>();

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps the tapped tab to its page; an unknown id falls through to page 0.
            int viewId = v.getId();
            int i = 0;
            switch (viewId) {
                case R.id.allOrderLayout:
                    i = 0;
                    break;
                case R.id.payLayout:
                    i = 1;
                    break;
                default:
                    break;
            }
            viewPager.setCurrentItem(i);
        }
    };

    /**
     * Serves the fragments list by position. Titles are empty because the tab row is drawn
     * separately.
     */
    public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<? extends Fragment> fragments;

        public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }

    }

    /**
     * Resets every tab to inactive, then highlights the one at position. A position outside the
     * lists leaves all tabs inactive.
     */
    private void selectTab(int position) {
        for (int i = 0; i < layouts.size(); i++) {
            lines.get(i).setVisibility(View.INVISIBLE);
            titles.get(i).setTextColor(getResources().getColor(R.color.text_deep_content));
            if (i == position) {
                lines.get(i).setVisibility(View.VISIBLE);
                titles.get(i).setTextColor(getResources().getColor(R.color.home_tab_selected));
            }
        }

    }

    /**
     * Without a logged-in user nothing is requested, and the loading view stays up.
     */
    private void initSeeListDb() {
        if (AppConfig.userInfo == null) {
            return;
        }
        FeedbackReporter.get(ApiUrls.getCashListUrl(AppConfig.userInfo.uid), new DialogCallback() {
            @Override
            public void showResult(String code) {
                super.showResult(code);
                Logger.d("requestEmit", code);
                Gson jsonUtils = new Gson();
                try {
                    WithDrawInfo withDrawInfo = jsonUtils.fromJson(code, WithDrawInfo.class);
                    // Only code 200 shows content. Other codes and JSON parse failures show the
                    // default error, and request failures show a server-error message.
                    if (withDrawInfo != null && withDrawInfo.code == 200) {
                        if (withDrawInfo != null) {
                            mLdlTopicInfo.showContent();
                            setupPages(withDrawInfo);
                        } else {
                            mLdlTopicInfo.showError();
                            return;
                        }
                    } else {
                        mLdlTopicInfo.showError();
                        //错误处理
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mLdlTopicInfo.showError();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                mLdlTopicInfo.showError("服务器异常");
            }
        });

    }

    public void goBack(View view) {
        finish();
    }
}
