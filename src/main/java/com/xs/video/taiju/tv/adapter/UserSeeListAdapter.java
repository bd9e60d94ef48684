/*
 * Lists SeeListBean watch entries as a cover and a title; tapping a row opens VideoInfoActivity
 * with the entry's vid and cid. On click it also looks the vid up in WatchHistory. When a record
 * exists, it passes the first record's name, cut at its first hyphen, as "myVideoTitle".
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
import com.xs.video.taiju.tv.bean.SeeListBean;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.WatchHistory;

public class UserSeeListAdapter extends BaseQuickAdapter {
    public UserSeeListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SeeListBean)item);
    }
    protected void bindItem(final BaseViewHolder helper, final SeeListBean item) {
        // 视频封面
        ImageView videoCover = (ImageView) helper.getView(R.id.item_iv_watch_history);
        Glide.with(mContext).load(item.picUrl).into
                (videoCover);
        // 视频名称
        helper.setText(R.id.item_tv_title, item.videoTitle);
        // 查看视频
        helper.getView(R.id.ll_item_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoInfoActivity.class);
                intent.putExtra("id", item.vid);
                intent.putExtra("cid", item.cid);
                // The lookup runs at click time, so the title comes from the history as it is
                // stored when the row is tapped.
                List<VideoBaseInfo> videoBaseInfos = WatchHistory.queryByVid(item.vid);
                if (videoBaseInfos!=null&&videoBaseInfos.size()>0){
                    // split("-")[0] keeps the text before the first hyphen, so "Show-03" gives
                    // "Show"; a name without a hyphen is passed whole.
                    intent.putExtra("myVideoTitle", videoBaseInfos.get(0).getVideoName().split("-")[0]);
                }
                mContext.startActivity(intent);
            }
        });
    }
}
