/*
 * Binds help rows, each showing a text and an image loaded with Glide, using a fixed
 * web_help_layout row.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.HelpBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class WebHelpAdapter extends BaseQuickAdapter<HelpBean.ListBean, BaseViewHolder> {

    /**
     * Glide loads images through this context, passed in the constructor, not through the
     * adapter's own mContext.
     */
    private Context context;

    public WebHelpAdapter(Context context, @Nullable List<HelpBean.ListBean> data) {
        super(R.layout.web_help_layout, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, final HelpBean.ListBean bean) {
        bindHelpItem(holder, bean);
    }

    protected void bindHelpItem(final BaseViewHolder holder, final HelpBean.ListBean bean) {
        holder.setText(R.id.tv_help, bean.getStr());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_help);
        // The image comes from bean.getImg() straight into the row's ImageView, with no
        // placeholder set.
        Glide.with(context).load(bean.getImg()).into(imageView);
    }
}
