/*
 * A drop-down popup that lists schedule channels and returns the one tapped. initViews shows a
 * loading state, builds a vertical list over channelList and asks the presenter for channels. The
 * presenter then calls getScheduleChannelData, which refills that same list in place and refreshes
 * the adapter, or onError. A tap dismisses with the chosen bean under "bean", and an outside touch
 * dismisses with null args.
 */
package com.xs.video.taiju.tv.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.VideosScheduleTypeMenuAdapter;
import com.xs.video.taiju.tv.bean.PursueSchaduleBean;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;
import com.xs.video.taiju.tv.view.SimpleLinearLayoutItemDecorationH;

import java.util.ArrayList;
import java.util.List;

import unnamed.ButterKnifePopupWindow;
import unnamed.DensityUtil;
import unnamed.Logger;
import unnamed.PursuePresenter;
import unnamed.PursueView;

public class VideosScheduleTypeMenuDialog extends ButterKnifePopupWindow implements PursueView
{
    @BindView(R.id.rv_type_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ldl_home)
    LoadDataLayout mLdlHome;

    private VideosScheduleTypeMenuAdapter adapter;
    private List<ScheduleChannelBean.ListBean> channelList;
    private PursuePresenter presenter;

    public VideosScheduleTypeMenuDialog(Context context)
    {
        super(context);
    }

    @Override
    public int contentWidth()
    {
        // The popup is 102dp wide, which showDropDown's -50dp offset is measured against.
        return DensityUtil.dip2px(getContext(), 102);
    }

    @Override
    public void initViews()
    {
        if (mRecyclerView != null)
        {

            mLdlHome.showLoading();
            mLdlHome.setBindView(mRecyclerView);

            presenter = new PursuePresenter(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setHasFixedSize(true);
            // This decoration adds an 8dp right margin to every item but the last, whatever the
            // list's orientation.
            mRecyclerView.addItemDecoration(new SimpleLinearLayoutItemDecorationH(getContext()));

            // init runs before the listener is attached, so adapter is already set when it is
            // checked.
            mRecyclerView.setAdapter(init());
            if (adapter != null)
            {
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
                    {
                        Logger.log(channelList + "->" + position);
                        // Before data arrives the list is empty and taps are ignored; after that,
                        // position indexes channelList directly because it is the adapter's own
                        // backing list.
                        if (channelList != null && channelList.size() > 0)
                        {
                            final Bundle bundle = new Bundle();
                            // Receivers of the hide args read the selected channel under the key
                            // "bean".
                            bundle.putSerializable("bean", channelList.get(position));
                            dismissWithHideArgs(bundle);
                        }
                    }
                });
            }
        }

        // Fetching starts only after the list and adapter exist, so the callback always has a list
        // to fill.
        presenter.fetchScheduleChannels(getContext());
    }

    /**
     * Builds channelList and the adapter together on the first call so they share one list; later
     * calls return the same adapter.
     */
    private VideosScheduleTypeMenuAdapter init()
    {
        if (adapter == null)
        {
            channelList = new ArrayList<>();
            adapter = new VideosScheduleTypeMenuAdapter(R.layout.videos_res_item_schedule_type, channelList);
        }
        return adapter;
    }

    @Override
    public void initListeners()
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.videos_res_dialog_schedule_type;
    }

    public void showDropDown(View anchor, Bundle args)
    {
        super.show(args);
        // Shifts the popup 50dp to the left of the anchor's left edge.
        showAsDropDown(anchor, DensityUtil.dip2px(getContext(), -50), 0);
    }

    @Override
    public void onOutsideTouched()
    {
        // Null args tell the receiver that no channel was chosen.
        dismissWithHideArgs(null);
    }

    @Override
    public void getPursueVideoHomeData(PursueVideoHomeBean pursueVideoHomeBean)
    {

    }

    @Override
    public void getScheduleChannelData(ScheduleChannelBean bean)
    {
        mLdlHome.showContent();

        Logger.log("mList", bean.getList());
        // The list is cleared and refilled rather than replaced, because the adapter keeps the
        // original reference.
        if (channelList != null)
        {
            channelList.clear();
            channelList.addAll(bean.getList());
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getSchaduleData(PursueSchaduleBean bean)
    {

    }
    @Override
    public void queryPursueVideo(PursueVideoBean bean)
    {

    }

    @Override
    public void addPursueVideo(PursueVideoBean.ListBean listBean)
    {

    }

    @Override
    public void onError(Object o)
    {
        Logger.log("onError", o);
        // Shows content on failure too, so the loading indicator goes away and whatever list is
        // already there stays visible.
        mLdlHome.showContent();
    }
}
