/*
 * Shows each TopicInfoBean as a titled section holding a nested three-column grid of its list
 * entries. Every bind configures the inner RecyclerView through GridUtils and attaches a fresh
 * TopicInfoItemAdapter built on the home_bom_count_item layout.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.TopicInfoBean;

import java.util.List;

import unnamed.GridUtils;
import unnamed.Logger;

/**
 * 主题查看adapter
 */
public class TopicInfoAdapter extends BaseQuickAdapter {
    private List<TopicInfoBean.ListBean> items;

    public TopicInfoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        // Reads the first element, so data must hold at least one TopicInfoBean.
        items = ((TopicInfoBean)data.get(0)).list;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (TopicInfoBean)item);
    }
    protected void bindItem(final BaseViewHolder helper, final TopicInfoBean item) {
        Logger.log("item",item);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_item_topic_info);
        helper.setText(R.id.tv_topic_info_same,item.name);
        GridUtils.initGridRecycler(mContext, recyclerView, 3, true);
        // Because each bind creates a new inner adapter, a recycled row never shows the entries of
        // the section it held before.
        recyclerView.setAdapter(new TopicInfoItemAdapter(R.layout.home_bom_count_item,item.list));
    }
}
