/*
 * Builds the home screen's paged channel list from AppConfig.appInfo and keeps the pager, tab
 * strip and fade overlay in step. onCreateView first binds the views and wires the channel-menu
 * button. It then calls setupPages and registers a receiver for the "SELECT" broadcast, and
 * onDestroyView unregisters that receiver before it unbinds. setupPages pairs classid and
 * classname by index into pages and titles. Its page listener sends the user back to lastPage
 * after starting UnlockActivity for the locked tab.
 */
package com.xs.video.taiju.tv.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.UnlockActivity;
import com.xs.video.taiju.tv.adapter.FragmentAdapter;
import com.xs.video.taiju.tv.bean.AppInfo;
import com.xs.video.taiju.tv.fragment.base.BaseFragment;
import com.xs.video.taiju.tv.view.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;

/**
 * The home tab: one HomeChildFragment page per home channel of the app info (classid/classname),
 * under a tab strip; a channel named 专题 shows TopicListFragment, and the tab of category 43 opens
 * UnlockActivity. The channel menu opens HomeChannelFragment over the pages; a "SELECT"
 * broadcast with "cid_index" switches to that page.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.fg_home_tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewPager_fragment_home)
    ViewPager mViewPager;
    @BindView(R.id.home_transform_view)
    View mHomeTransformView;
    @BindView(R.id.iv_home_channel)
    View mIvHomeChannel;
    Unbinder unbinder;

    /**
     * Vertical scroll offset of the current page's list, kept by RecycleListener.
     */
    public int currentIndex;

    /** The category that UnlockActivity guards with its PIN. */
    private static final String LOCKED_CID = "43";
    /**
     * Category ids in page order, so a pager position looks up its id here. The list stays empty
     * when the app info has no channels, and then the pager has no pages.
     */
    private List<String> channelIds = new ArrayList<>();
    /**
     * Last position that was not the locked tab; the pager returns here after UnlockActivity
     * starts. It starts at 0.
     */
    private int lastPage;

    private final BroadcastReceiver selectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0. The bounds check drops any index outside the page count,
            // for example 7 with 5 pages. It also drops a broadcast that arrives while the pager
            // has no adapter or after the views are unbound.
            int index = intent.getIntExtra("cid_index", 0);
            if (mViewPager != null && mViewPager.getAdapter() != null
                    && index >= 0 && index < mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(index);
            }
        }
    };

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The overlay starts fully transparent, and each real page change sets it back to 0.
        mHomeTransformView.setAlpha(0);
        mIvHomeChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commitAllowingStateLoss lets the menu open even after the fragment's state is
                // saved. The cost is that this transaction is not part of the saved state.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fl_home_channel, new HomeChannelFragment())
                        .commitAllowingStateLoss();
            }
        });
        setupPages();
        // Registered after setupPages, so the receiver's bounds check already sees the adapter.
        // Each registration here is paired with the removal in onDestroyView, because the view can
        // be created again.
        getContext().registerReceiver(selectReceiver, new IntentFilter("SELECT"));
        return view;
    }

    private void setupPages() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        AppInfo info = AppConfig.appInfo;
        if (info != null && info.getList() != null && info.getList().getClassid() != null
                && info.getList().getClassname() != null) {
            List<String> ids = info.getList().getClassid();
            List<String> names = info.getList().getClassname();
            // channelIds keeps the full id list for onPageSelected. When classname is shorter than
            // classid, the extra ids have no page.
            channelIds = ids;
            // A single listener serves every child page, so all of them write to this fragment's
            // currentIndex.
            RecycleListener scrollListener = new RecycleListener(this);
            // The loop stops at the shorter of the two lists: 5 ids and 4 names give 4 pages.
            for (int i = 0; i < ids.size() && i < names.size(); i++) {
                titles.add(names.get(i));
                if ("专题".equals(names.get(i))) {
                    fragments.add(new TopicListFragment());
                } else if (LOCKED_CID.equals(ids.get(i))) {
                    // the hidden category: selecting its tab opens the PIN screen instead of a page
                    fragments.add(new Fragment());
                } else {
                    fragments.add(HomeChildFragment.newInstance(ids.get(i), names.get(i), scrollListener, this, i));
                }
            }
        }
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        // Keeps one page on each side of the current one ready.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the locked tab starts the PIN screen and posts a jump back to
                // lastPage, which lets the pager finish the current selection first. The early
                // return leaves lastPage, currentIndex and the overlay unchanged.
                if (LOCKED_CID.equals(channelIds.get(position))) {
                    startActivity(new Intent(getActivity(), UnlockActivity.class));
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // Moving back fires onPageSelected again, this time for lastPage.
                            mViewPager.setCurrentItem(lastPage);
                        }
                    });
                    return;
                }
                lastPage = position;
                // A new page starts at the top, so the stored scroll offset and the overlay's
                // alpha go back to 0.
                currentIndex = 0;
                mHomeTransformView.setAlpha(0);
            }
        });
        // Called after the adapter is set, so the tab strip builds one tab per page.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(selectReceiver);
        unbinder.unbind();
    }
}
