/*
 * Renders each find section as a title over a nested grid of entries, with the column count taken
 * from getLie() and a new FindChildAdapter built on every bind.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.FindBean;

public class FindAdapter extends BaseQuickAdapter<FindBean.ListBean, BaseViewHolder>{

	private Context context;
	private FindChildAdapter childAdapter;

	@Override
	public void convert(BaseViewHolder helper, FindBean.ListBean item) {
		convertItem(helper, item);
	}

	/**
	 * Starts without data; callers supply it after construction.
	 */
	protected FindAdapter() {
		super(R.layout.find_item);
	}

	protected void convertItem(BaseViewHolder helper, FindBean.ListBean item) {
		context = helper.itemView.getContext();
		helper.setText(R.id.tv_find_title, item.getName());
		RecyclerView recyclerView = helper.getView(R.id.rec_find_item);
		// A fresh layout manager and child adapter are set per bind, so a recycled row never keeps
		// the old section's grid; childAdapter only references the last one built.
		recyclerView.setLayoutManager(new GridLayoutManager(context, item.getLie()));
		childAdapter = new FindChildAdapter(context, item.getData());
		recyclerView.setAdapter(childAdapter);
	}
}
