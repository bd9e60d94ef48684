/*
 * Lists LiveSeeBean entries using the same live_item layout as the channel list. Each logo loads
 * with a cross-fade, and the app logo serves as both placeholder and error image. A tap passes the
 * name and the whole bean to an optional listener.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.LiveSeeBean;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class LiveSeeAdapter extends BaseQuickAdapter<LiveSeeBean, BaseViewHolder> {

    private Context context;
    private RequestOptions options;
    public LiveSeeItemClickListener listener;

    public LiveSeeAdapter(Context context, @Nullable List<LiveSeeBean> data) {
        super(R.layout.live_item, data);
        this.context = context;
        // Built once and shared by every row's image request.
        options = new RequestOptions()
                .placeholder(R.mipmap.applogo)
                .error(R.mipmap.applogo);
    }

    public void setListener(LiveSeeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, final LiveSeeBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, final LiveSeeBean item) {
        holder.setText(R.id.tv_live_name, item.getName());
        Glide.with(context)
                .load(item.getLogo())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) holder.getView(R.id.iv_live_image));

        holder.getView(R.id.ll_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each tap; with no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(item.getName(), item);
                }
            }
        });
    }

    public interface LiveSeeItemClickListener {
        /**
         * The second argument is the tapped bean itself, so the receiver gets all of its fields.
         */
        public void onItemClick(String name, LiveSeeBean multiModle);
    }
}
