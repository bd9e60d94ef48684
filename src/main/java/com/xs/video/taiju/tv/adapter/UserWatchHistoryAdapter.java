/*
 * Lists watch-history records as a cover and the stored videoName. Tapping a row opens
 * VideoInfoActivity with the record's vid and cid. It also passes the name up to its first hyphen
 * as "myVideoTitle".
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import java.util.List;

import com.bumptech.glide.Glide;

public class UserWatchHistoryAdapter extends BaseQuickAdapter {
    public UserWatchHistoryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (VideoBaseInfo)item);
    }
    protected void bindItem(final BaseViewHolder helper, final VideoBaseInfo item) {
        // 视频封面
        ImageView videoCover = (ImageView) helper.getView(R.id.item_iv_watch_history);
        Glide.with(mContext).load(item.picUrl).into
                (videoCover);
        // 视频名称
        helper.setText(R.id.item_tv_title, item.videoName);
        // 查看视频
        helper.getView(R.id.ll_item_watch).setOnClickListener(new View.OnClickListener() {
            // Each bind installs a new listener holding that bind's record, so a reused row opens
            // the record it currently shows.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                intent.putExtra("id", item.vid);
                intent.putExtra("cid", item.cid);
                // For example "Show-03" gives "Show"; a name without a hyphen is passed whole, and
                // a null name would throw here.
                intent.putExtra("myVideoTitle", item.getVideoName().split("-")[0]);
                mContext.startActivity(intent);
            }
        });
    }
}
