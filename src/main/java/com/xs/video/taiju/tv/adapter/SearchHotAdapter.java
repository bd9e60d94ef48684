/*
 * Draws the hot-search ranking in the shared search_tip_item layout. Each row shows a numbered
 * badge whose colour depends on rank, then the title. A tap passes the title to
 * OnHotSelectListener.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.HotSearchBean;

import java.util.List;

public class SearchHotAdapter extends BaseQuickAdapter<HotSearchBean.ListBean.DataBean, BaseViewHolder> {
    public SearchHotAdapter.OnHotSelectListener listener;
    private Context context;

    public void setOnSelectHotListener(SearchHotAdapter.OnHotSelectListener listener) {
        this.listener = listener;
    }

    public SearchHotAdapter(Context context, @Nullable List<HotSearchBean.ListBean.DataBean> data) {
        super(R.layout.search_tip_item, data);
        this.context = context;
    }

    protected void bindHot(BaseViewHolder holder, final HotSearchBean.ListBean.DataBean item) {
        // The first three ranks get their own badge colour
        switch (holder.getAdapterPosition()) {
            case 0:
                holder.getView(R.id.tv_tip_count).setBackgroundResource(R.drawable.round_red);
                break;
            case 1:
                holder.getView(R.id.tv_tip_count).setBackgroundResource(R.drawable.round_home);
                break;
            case 2:
                holder.getView(R.id.tv_tip_count).setBackgroundResource(R.drawable.round_chage);
                break;
            default:
                // Positions from 3 on all get the gray badge.
                holder.getView(R.id.tv_tip_count).setBackgroundResource(R.drawable.round_gray);
        }
        holder.getView(R.id.tv_tip_count).setVisibility(View.VISIBLE);
        // The shown rank is position plus one, so position 0 reads "1".
        holder.setText(R.id.tv_tip_count, "" + (holder.getAdapterPosition() + 1));

        holder.setText(R.id.tv_search_tip, item.getTitle());
        holder.getView(R.id.tv_search_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the title as the search key; taps do nothing while no listener is
                    // set.
                    listener.onHotSelected(item.getTitle());
                }
            }
        });
    }

    public interface OnHotSelectListener {
        void onHotSelected(String key);
    }

    @Override
    public void convert(BaseViewHolder helper, HotSearchBean.ListBean.DataBean item) {
        bindHot(helper, item);
    }
}
