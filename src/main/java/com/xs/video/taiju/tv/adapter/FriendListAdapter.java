/*
 * Lists invited friends, showing each entry's phone, time and nickname in a plain RecyclerView
 * adapter whose holder caches the three text views.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.BaseActivity;
import com.xs.video.taiju.tv.bean.InviteBean;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {

	BaseActivity activity;
	List<InviteBean.ListBean> items;
	
	public FriendListAdapter(BaseActivity activity, List<InviteBean.ListBean> items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates with no parent, so the row layout's own layout params are not applied from a
		// parent.
		return new FriendViewHolder(View.inflate(activity, R.layout.item_friend_layout, null));
	}
	
	@Override
	public void onBindViewHolder(FriendViewHolder holder, int position) {
		// Binding is delegated to the holder, which sets all three fields on each bind so recycled
		// rows never keep old text.
		holder.bind(items.get(position));
	}
	
	@Override
	public int getItemCount() {
		return items.size();
	}
	
	class FriendViewHolder extends RecyclerView.ViewHolder {
		TextView phoneText, timeText,nicknameText;
		
		public FriendViewHolder(View itemView) {
			super(itemView);
			// Views are looked up once per holder and reused across binds.
			phoneText = (TextView) itemView.findViewById(R.id.phoneText);
			timeText = (TextView) itemView.findViewById(R.id.timeText);
			nicknameText = (TextView) itemView.findViewById(R.id.item_friend_nickname);
		}
		
		public void bind(InviteBean.ListBean item) {
			phoneText.setText(item.inmobile);
			timeText.setText(item.newstime);
			nicknameText.setText(item.title);
		}
	}
}
