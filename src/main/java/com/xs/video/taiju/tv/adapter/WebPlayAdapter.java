/*
 * Binds episode-name strings into item_xuanji rows and colours the row at selectedPosition with
 * the home colour and all others black.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;

import java.util.List;

public class WebPlayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Stays -1 until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public WebPlayAdapter(@Nullable List<String> data) {
        super(R.layout.item_xuanji, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final String str) {
        bindEpisodeItem(holder, str);
    }


    public void setSelectedPosition(int position) {
        // Only stores the index; the caller must refresh the adapter so the old and new rows are
        // recoloured.
        this.selectedPosition = position;
    }

    protected void bindEpisodeItem(final BaseViewHolder holder, final String str) {
        // The colour is set on every bind, so a recycled row never keeps a previous highlight.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.item_tv_xuanji, mContext.getResources().getColor(R.color.home));
        } else {
            holder.setTextColor(R.id.item_tv_xuanji, mContext.getResources().getColor(R.color.black));
        }
        holder.setText(R.id.item_tv_xuanji, str);
    }
}
