/*
 * Shows header images as checkboxes for single selection: a tap clears the previous pick and marks
 * the tapped one in selectedMap, keyed by adapter position. Each image loads asynchronously and is
 * applied after a short delay so the box can be squared to its measured width. A token on the view
 * drops loads that finish after the view was rebound.
 */
package com.xs.video.taiju.tv.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;

import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.Logger;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class HeaderImgAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

	/**
	 * Starts at 0 and afterwards holds the last tapped adapter position.
	 */
	private int selectedPosition;

	/**
	 * Public and keyed by adapter position; a missing key counts as unselected.
	 */
	public HashMap<Integer, Boolean> selectedMap = new HashMap<>();
	@Override
	public void convert(BaseViewHolder helper, String item) {
		convertItem(helper, item);
	}

	public HeaderImgAdapter(int layoutResId, @Nullable List<String> data) {
		super(layoutResId, data);
	}

	protected void convertItem(final BaseViewHolder helper, String item) {
		final CheckBox cb =  helper.getView(R.id.cb_header_img);
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Clears the old pick and refreshes it before marking the new one, so at most one
				// entry is true after a tap.
				if(selectedPosition>=0){
					selectedMap.put(selectedPosition, false);
					notifyItemChanged(selectedPosition);
				}
				selectedMap.put(helper.getAdapterPosition(), true);
				selectedPosition = helper.getAdapterPosition();
				notifyItemChanged(helper.getAdapterPosition());
			}
		});

		// A new token per bind; a later bind replaces it, so a finished load for an older item is
		// dropped.
		final Object loadToken = new Object();
		cb.setTag(R.id.cb_header_img, loadToken);
		Glide.with(mContext).load(item).into(new SimpleTarget<Drawable>() {


			@Override
			public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
				// The 50 ms delay lets the box be measured; height is set to the measured width to
				// make it square, e.g. width 180 gives 180x180.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (cb.getTag(R.id.cb_header_img) != loadToken) {
							return;
						}
						ViewGroup.LayoutParams lp=cb.getLayoutParams();
						Logger.log("checkBox",cb.getMeasuredWidth());
						lp.height=cb.getMeasuredWidth();
						cb.setLayoutParams(lp);
						cb.setBackground(resource);
					}
				}, 50);

			}
		});
		// A null entry and false both hide the selection overlay.
		if (selectedMap.get(helper.getAdapterPosition()) == null || !selectedMap.get(helper.getAdapterPosition())) {
			helper.getView(R.id.iv_select_bg).setVisibility(View.GONE);
			helper.getView(R.id.iv_header_select).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.iv_select_bg).setVisibility(View.VISIBLE);
			helper.getView(R.id.iv_header_select).setVisibility(View.VISIBLE);
		}
	}
}
