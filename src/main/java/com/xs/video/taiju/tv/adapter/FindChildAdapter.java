/*
 * Shows each find entry's title and picture, and a tap on the row container opens
 * WebFindPlayerActivity with the entry's URL and title.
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
import com.xs.video.taiju.tv.activity.WebFindPlayerActivity;
import com.xs.video.taiju.tv.bean.FindBean;

import java.util.List;

import com.bumptech.glide.Glide;

public class FindChildAdapter extends BaseQuickAdapter<FindBean.ListBean.DataBean, BaseViewHolder> {

	private Context context;

	@Override
	public void convert(BaseViewHolder helper, FindBean.ListBean.DataBean item) {
		bindItem(helper, item);
	}

	/**
	 * context is used for Glide and is cast to Activity on tap, so it must be an Activity.
	 */
	public FindChildAdapter(Context context, @Nullable List<FindBean.ListBean.DataBean> data) {
		super(R.layout.find_child_item, data);
		this.context = context;
	}
	
	protected void bindItem(BaseViewHolder helper, final FindBean.ListBean.DataBean item) {
		helper.setText(R.id.tv_find_child_name, item.getTitle());
		// The picture loads asynchronously into the recycled row's image view.
		Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_find_co));
		helper.getView(R.id.ll_find_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads url and title from the bound item at tap time, which the final parameter
				// captures.
				WebFindPlayerActivity.startWebFindPlayerActivity((Activity)context, item.getUrl(), item.getTitle());
			}
		});
	}
}
