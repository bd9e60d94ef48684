/*
 * Binds topic entries as grid cells that show a cover, the ver text and a title. Tapping the cover
 * opens VideoInfoActivity for that entry's id and cid. TopicInfoAdapter creates one of these for
 * each section.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.TopicInfoBean;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 主题查看adapter
 */
public class TopicInfoItemAdapter extends BaseQuickAdapter {
    public TopicInfoItemAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (TopicInfoBean.ListBean)item);
    }
    protected void bindItem(final BaseViewHolder helper, final TopicInfoBean.ListBean item) {
        // 视频封面
        ImageView videoCover = (ImageView) helper.getView(R.id.iv_home_image);
        Glide.with(mContext).load(item.titlepic).into
                (videoCover);
        // 分
        helper.setText(R.id.tv_home_fen, item.ver);
        // 电影名称
        helper.setText(R.id.tv_home_title, item.title);
        // 查看视频
        videoCover.setOnClickListener(new View.OnClickListener() {
            // The listener captures this bind's item, and rebinding replaces it, so a recycled
            // cover always opens the entry it currently shows.
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity.
                VideoInfoActivity.openVideoActivity((Activity) mContext, item.id, item.cid);
            }
        });
    }
}
