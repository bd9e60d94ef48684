/*
 * Shows past searches in the shared search_tip_item layout. Each row shows only the history text,
 * and a tap passes that text to OnHistorySelectListener.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.HistoryBean;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {
    public SearchHistoryAdapter.OnHistorySelectListener listener;

    public void setOnSelectHistoryListener(OnHistorySelectListener listener) {
        this.listener = listener;
    }

    public SearchHistoryAdapter(@Nullable List<HistoryBean> data) {
        super(R.layout.search_tip_item, data);
    }

    protected void bindHistory(BaseViewHolder holder, final HistoryBean item) {
        // The layout is shared with the hot and tip lists, so parts this list does not use are
        // hidden on every bind.
        holder.getView(R.id.view_search).setVisibility(View.GONE);
        holder.getView(R.id.tv_search_tip).setVisibility(View.GONE);
        holder.getView(R.id.item_text_view).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_item_space).setVisibility(View.GONE);
        holder.setText(R.id.item_text_view, item.getHistory());

        holder.getView(R.id.item_text_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taps are ignored while no listener is set; otherwise the stored history
                    // string is passed as the search key.
                    listener.onHistorySelected(item.getHistory());
                }
            }
        });
    }


    public interface OnHistorySelectListener {
        void onHistorySelected(String key);
    }


    @Override
    public void convert(BaseViewHolder helper, HistoryBean item) {
        bindHistory(helper, item);
    }
}
