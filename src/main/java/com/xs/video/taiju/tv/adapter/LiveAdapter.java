/*
 * Lists live TV channels with their name and logo, and reports a tap on a channel to an optional
 * listener with its name, logo and list of stream URLs. The Glide options are built once in the
 * constructor and reused for every row.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.LiveBean;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class LiveAdapter extends BaseQuickAdapter<LiveBean.TvlistBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    /**
     * Optional; while it is null, taps do nothing.
     */
    public LiveItemClickListener listener;

    public LiveAdapter(Context context, @Nullable List<LiveBean.TvlistBean> data) {
        super(R.layout.live_item, data);
        this.context = context;
        // The same image is shown while the logo loads and when loading fails.
        options = new RequestOptions()
                .placeholder(R.mipmap.live_error)
                .error(R.mipmap.live_error);
    }

    public void setListener(LiveItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveBean.TvlistBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final LiveBean.TvlistBean item) {
        holder.setText(R.id.tv_live_name, item.getName());
        Glide.with(context)
                .load(item.getLogo())
                .apply(options)
                .into((ImageView) holder.getView(R.id.iv_live_image));

        holder.getView(R.id.ll_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap, so a listener set after binding still receives clicks.
                if (listener != null) {
                    listener.onItemClick(item.getName(), item.getLogo(), item.getUrl());
                }
            }
        });
    }

    public interface LiveItemClickListener {
        public void onItemClick(String name, String logo, List<LiveBean.TvlistBean.UrlBean> urls);
    }
}
