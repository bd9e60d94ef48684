/*
 * Binds video entries (poster, title, score and version text) into a nested grid cell and opens
 * the video detail page when the poster is tapped. HomeChildAdapter creates it with a row layout
 * and the row's category id, then fills it through setNewData.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.HomeBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class HomeChildMidAdapter extends BaseQuickAdapter<HomeBean.ListBean.DataBean,BaseViewHolder> {

    private Context context;
    /**
     * Sent to the detail page as a string for every item in this grid.
     */
    private int categoryId;

    public HomeChildMidAdapter(Context context,int layoutResId,  int categoryId) {
        super(layoutResId);
        this.context = context;
        this.categoryId = categoryId;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void setNewData(@Nullable List<HomeBean.ListBean.DataBean> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper,final HomeBean.ListBean.DataBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder holder, final HomeBean.ListBean.DataBean item) {

        // Glide's into(view) replaces any earlier load on a recycled view.
        Glide.with(context)
                .load(item.getTitlepic())
                .into((ImageView) holder.getView(R.id.iv_home_image));

        holder.setText(R.id.tv_home_title,item.getTitle())
                .setText(R.id.tv_home_fen,item.getPinfen())
                .setText(R.id.tv_home_upload,item.getVer());

        holder.getView(R.id.iv_home_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity, so this adapter must be built with an Activity
                // or the tap throws ClassCastException.
                VideoInfoActivity.openVideoActivity((Activity) context, item.getId(), String.valueOf(categoryId));
            }
        });
    }
}
