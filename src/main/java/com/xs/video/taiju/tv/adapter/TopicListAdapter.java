/*
 * Lists topics as cover-and-title cards. Tapping the cover starts TopicInfoActivity, passing the
 * topic's zid under the "zid" extra.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.TopicInfoActivity;
import com.xs.video.taiju.tv.bean.TopicListBean;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 主题adapter
 */
public class TopicListAdapter extends BaseQuickAdapter {
    public TopicListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (TopicListBean.DataBean)item);
    }
    protected void bindItem(final BaseViewHolder helper, final TopicListBean.DataBean item) {
        // 视频封面
        ImageView videoCover = (ImageView) helper.getView(R.id.iv_topic_list);
        Glide.with(mContext).load(item.titlepic).into
                (videoCover);
        helper.setText(R.id.tv_topic_list_name,item.title);
        // Only the cover image is clickable; the title text has no listener.
        helper.getView(R.id.iv_topic_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                // TopicInfoActivity receives the topic id under the key "zid".
                intent.putExtra("zid", item.zid);
                mContext.startActivity(intent);
            }
        });
    }
}
