/*
 * Binds schedule channel menu rows, each showing only the channel's type string; the row layout
 * and the list come from the caller.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.ScheduleChannelBean;

import java.util.List;

public class VideosScheduleTypeMenuAdapter extends BaseQuickAdapter<ScheduleChannelBean.ListBean, BaseViewHolder> {

    public VideosScheduleTypeMenuAdapter(int layoutResId, @Nullable List<ScheduleChannelBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final ScheduleChannelBean.ListBean bean) {
        bindMenuItem(holder, bean);
    }

    /**
     * No click handling is set here, so any selection behaviour has to come from the code that
     * owns the list.
     */
    protected void bindMenuItem(final BaseViewHolder holder, final ScheduleChannelBean.ListBean bean) {
        holder.setText(R.id.tv_menu_item, bean.getType());
    }
}
