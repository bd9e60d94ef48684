/*
 * Shows search suggestions in the shared search_tip_item layout. Each row shows a result's title,
 * and a tap passes the title to OnTipSelectListener as the search key.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.SearchBean;

import java.util.List;

public class SearchTipAdapter extends BaseQuickAdapter<SearchBean.ListBean.MovieBean.DataBean, BaseViewHolder> {
    public SearchTipAdapter.OnTipSelectListener listener;
    private Context context;

    public void setOnSelectTipListener(SearchTipAdapter.OnTipSelectListener listener) {
        this.listener = listener;
    }

    public SearchTipAdapter(Context context, @Nullable List<SearchBean.ListBean.MovieBean.DataBean> data) {
        super(R.layout.search_tip_item, data);
        this.context = context;
    }

    protected void bindTip(BaseViewHolder holder, final SearchBean.ListBean.MovieBean.DataBean item) {
        holder.setText(R.id.tv_search_tip, item.getTitle());
        // The spacer in the shared layout is hidden on every bind.
        holder.getView(R.id.iv_item_space).setVisibility(View.GONE);
        holder.getView(R.id.tv_search_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the title is passed, not the item; taps are ignored while no listener
                    // is set.
                    listener.onTipSelected(item.getTitle());
                }
            }
        });
    }

    public interface OnTipSelectListener {
        void onTipSelected(String key);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchBean.ListBean.MovieBean.DataBean item) {
        bindTip(helper, item);
    }
}
