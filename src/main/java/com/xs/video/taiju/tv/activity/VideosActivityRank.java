/*
 * Shows ranking pages with one tab per channel type. initData creates the presenter, and showAd
 * asks it to fetch schedule channels. The result reaches getScheduleChannelData, which stores the
 * type names in the static area array and builds one rank fragment per channel, each given its
 * ListBean under "bean". It then wires the pager, its adapter and the tab layout. The other
 * PursueView callbacks do nothing here.
 */
package com.xs.video.taiju.tv.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VideoRankAdapter;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.fragment.VideosFragmentRankPager;
import com.xs.video.taiju.tv.view.xtablayout.XTabLayout;

import java.util.List;

import unnamed.PursuePresenter;
import unnamed.PursueView;

public class VideosActivityRank extends BaseActivity implements PursueView, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar_arrow)
    ImageView mToolBarArrow;
    @BindView(R.id.tool_bar_layout)
    RelativeLayout mToolBarLayout;
    @BindView(R.id.fg_home_tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.vp_rank_fragments)
    ViewPager mViewPager;
    private PursuePresenter rankPresenter;
    public VideosFragmentRankPager[] pagerList;
    /**
     * Static, so every instance shares it; it is replaced each time channel data arrives.
     */
    public static String[] area;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.videos_res_activity_rank;
    }

    @Override
    protected void initData() {
        rankPresenter = new PursuePresenter(this);
    }

    @Override
    protected void initListener() {
        mToolBarArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.tool_bar_arrow:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean data) {
        List<ScheduleChannelBean.ListBean> list = data.getList();
        // A null or empty list builds nothing, and the pager stays without an adapter.
        if (list != null && list.size() > 0){
            //设置标签
            area = new String[list.size()];
            // area[i] and pagerList[i] come from the same list position, so tab i and page i refer
            // to the same channel.
            for (int i=0; i<list.size(); i++){
                area[i] = list.get(i).getType();
            }

            pagerList = new VideosFragmentRankPager[area.length];
            for (int i = 0; i < pagerList.length; i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", list.get(i));
                pagerList[i] = VideosFragmentRankPager.newInstance(bundle);
            }

            // The limit equals the page count, so every rank page stays alive.
            mViewPager.setOffscreenPageLimit(area.length);
            mViewPager.addOnPageChangeListener(new VideosActivityRankPageListener(this));
            mViewPager.setAdapter(new VideoRankAdapter(this, getSupportFragmentManager()));
            // Called last, after the pager already has its adapter.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean data) {

    }

    @Override
    public void getSchaduleData(PursueSchaduleBean data) {

    }

    @Override
    public void queryPursueVideo(PursueVideoBean data) {

    }

    @Override
    public void addPursueVideo(PursueVideoBean.ListBean Item) {

    }

    @Override
    public void onError(Object err) {

    }


    @Override
    protected void showAd() {
        // Starts the data path. rankPresenter must already exist, so initData has to run before
        // this.
        rankPresenter.fetchScheduleChannels(this);
    }

    /**
     * Holds the activity, but all three callbacks are empty, so page changes trigger no action.
     */
    class VideosActivityRankPageListener implements ViewPager.OnPageChangeListener {

        final VideosActivityRank activity;

        private VideosActivityRankPageListener(VideosActivityRank activity){
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
