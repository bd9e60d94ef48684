/*
 * Shows the details of one topic whose id arrives in the "zid" intent extra. initData shows the
 * loading state, and showAd then fetches the topic JSON, parses it into a list of TopicInfoBean
 * and either shows the content or an empty or error state. The first parsed entry fills a header
 * view with an image, title, intro and back button. The second entry becomes the only row of the
 * RecyclerView, so a response is shown only when it holds at least two entries.
 */
package com.xs.video.taiju.tv.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.adapter.TopicInfoAdapter;
import com.xs.video.taiju.tv.bean.TopicInfoBean;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.DialogCallback;
import unnamed.FeedbackReporter;
import okhttp3.Call;
import com.bumptech.glide.Glide;
import unnamed.JsonHelper;
import unnamed.Logger;
import unnamed.NetworkUtil;

public class TopicInfoActivity extends BaseActivity {
	private String topicId;
	private ArrayList<TopicInfoBean> topicInfoList;
	private TopicInfoAdapter adapter;
	@BindView( R.id.recycler_topic_info ) RecyclerView mRecyclerTopicInfo;
	@BindView( R.id.ldl_topic_info ) LoadDataLayout mLdlTopicInfo;
	@BindView( R.id.rl_topic_info ) RelativeLayout mRlTopicInfo;

	@Override protected void initData() {
		mLdlTopicInfo.setBindView(mRlTopicInfo);
		mLdlTopicInfo.showLoading();
	}
	@Override protected void initListener() {}
	@Override protected void showAd() {
		topicId = getIntent().getStringExtra("zid");
		// With no id, nothing is requested and the loading state set in initData stays on screen.
		if(!TextUtils.isEmpty(topicId)) {
			FeedbackReporter.get(ApiUrls.getZtInfoUrl(topicId),new DialogCallback(){
				@Override
				public void showResult(String result) {
					super.showResult(result);
					if (result != null) {
						Logger.log(result);
						topicInfoList	= JsonHelper.fromJsonList(result, TopicInfoBean.class);
						// More than one entry is needed because showTopicInfo reads index 1; a
						// list of exactly one entry goes to the empty state.
						if (topicInfoList != null && topicInfoList.size() > 1) {
							showTopicInfo(topicInfoList);
						}else {
							mLdlTopicInfo.showEmpty();
						}
					} else {
						mLdlTopicInfo.showEmpty();
					}
				}

				@Override
				public void onError(Call request, Exception e) {
					super.onError(request, e);
					Logger.log("topicInfo", e.getMessage());
					if (mLdlTopicInfo != null) {
						// With no connectivity the screen stays in the loading state; the error
						// text appears only when the network is up but the request still failed.
						if (!NetworkUtil.isNetworkAvailable(TopicInfoActivity.this)) {
							mLdlTopicInfo.showLoading();
						} else {
							mLdlTopicInfo.showError("服务器异常");
						}
					}
				}
			});
		}
	}

	/**
	 * Builds the list from entry 1 only and the header from entry 0: for a three-entry response,
	 * entry 0 fills the header, entry 1 is the single row and entry 2 is not displayed.
	 */
	private void showTopicInfo(ArrayList<TopicInfoBean> list) {
		mRecyclerTopicInfo.setLayoutManager(new LinearLayoutManager(this));
		ArrayList<TopicInfoBean> data = new ArrayList<TopicInfoBean>();
		data.add(list.get(1));
		adapter = new TopicInfoAdapter(R.layout.item_topic_info,data);
		mRecyclerTopicInfo.setAdapter(adapter);
		adapter.addHeaderView(createHeader(list));
		mLdlTopicInfo.showContent();
	}

	private View createHeader(ArrayList<TopicInfoBean> list) {
		View header = View.inflate(this, R.layout.topic_info_header, null);
		ImageView headerImage = header.findViewById(R.id.iv_header_topic_info);
		// A failure while starting the image load is printed, and the header is still built with
		// its texts.
		try {
			Glide.with(this).load(list.get(0).data.ztimg).into(headerImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView headerDesc = header.findViewById(R.id.tv_topic_info_header);
		headerDesc.setText(list.get(0).data.intro);
		TextView headerTitle = header.findViewById(R.id.tv_header_title);
		headerTitle.setText(list.get(0).data.ztname);
		RelativeLayout goBack = header.findViewById(R.id.iv_header_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		return header;
	}

	@Override protected int getLayoutId() { return R.layout.activity_topic_info; }
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The @BindView fields stay null until this call fills them from the inflated layout.
		ButterKnife.bind(this);
	}
}
