/*
 * Binds followed-show entries: poster, title, score, a "new" tag, and either progress with trend
 * or a version line. Tapping the poster opens VideoInfoActivity with the item id and the type
 * given at construction, as text.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.PursueVideoHomeBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class PursueVideoHomeAdapter extends BaseQuickAdapter<PursueVideoHomeBean.ListBean.DataBean, BaseViewHolder> {
    private Context context;
    private int type;

    /**
     * Starts with no data; rows arrive through setNewData. context is cast to Activity on tap, so
     * it must be one.
     */
    public PursueVideoHomeAdapter(Context context, int layoutResId, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    public void setNewData(@Nullable List<PursueVideoHomeBean.ListBean.DataBean> data) {
        super.setNewData(data);
    }


    @Override
    public void convert(BaseViewHolder helper, PursueVideoHomeBean.ListBean.DataBean item) {
        bindPursue(helper, item);
    }

    protected void bindPursue(BaseViewHolder holder, final PursueVideoHomeBean.ListBean.DataBean item) {
        Glide.with(context).load(item.getTitlepic()).into((ImageView) holder.getView(R.id.iv_home_image));
        holder.setText(R.id.tv_home_title, item.getTitle());
        // An empty or null progress shows ver in the upload slot and hides the description;
        // otherwise progress goes there and trend is shown below.
        if (TextUtils.isEmpty(item.getProgress())) {
            holder.setText(R.id.tv_home_upload, item.getVer());
            holder.getView(R.id.item_my_video_description_view).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_home_upload, item.getProgress());
            holder.getView(R.id.item_my_video_description_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_my_video_description_view, item.getTrend());
        }
        if (item.isNew()) {
            holder.getView(R.id.item_video_tag_view).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_video_tag_view).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_home_fen, item.getPinfen());
        holder.getView(R.id.iv_home_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is turned into text, so 2 is passed as "2".
                VideoInfoActivity.openVideoActivity((Activity) context, item.getId(), String.valueOf(type));
            }
        });
    }
}
