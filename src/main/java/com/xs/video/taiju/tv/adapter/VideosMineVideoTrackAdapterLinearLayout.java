/*
 * Binds rows of the followed-video list: each row loads its picture with Glide when a URL is
 * present, shows title, update trend and watch progress from WatchHistory, hides the checkbox and
 * spacer, and opens the video's detail screen on click.
 */
package com.xs.video.taiju.tv.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.VideoInfoActivity;
import com.xs.video.taiju.tv.bean.PursueVideoBean;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.WatchHistory;

public class VideosMineVideoTrackAdapterLinearLayout extends BaseQuickAdapter {

    public VideosMineVideoTrackAdapterLinearLayout(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (PursueVideoBean.ListBean) item);
    }

    protected void bindItem(BaseViewHolder holder, PursueVideoBean.ListBean item) {


        ImageView imageView = holder.getView(R.id.iv_img);

        // An empty or null picture URL skips loading, so the ImageView keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(item.getPic())) {
            Glide.with(mContext).load(item.getPic()).into(imageView);
        }

        holder.setText(R.id.tv_video_title,item.getName());
        holder.setText(R.id.tv_new_index,item.getTrend());
        List<VideoBaseInfo> history = WatchHistory.getHistory(item.getId());
        // Progress comes from the first history entry, giving its episode id and watched time;
        // without history the row shows the not-watched text.
        if (history != null && history.size() > 0) {
            holder.setText(R.id.tv_watched_index,
                    String.format("第%s集观看至%s", history.get(0).getJid(),
                            history.get(0).getVideoTime()));
        } else {
            holder.setText(R.id.tv_watched_index, String.format("尚未观看"));
        }


        // Download checkbox and spacer in this layout are hidden on every bind.
        holder.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
        holder.getView(R.id.space_img).setVisibility(View.GONE);
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter context is cast to Activity, so this adapter must be attached in an
                // Activity context.
                VideoInfoActivity.openVideoActivity((Activity) mContext, item.getId(), item.getCid());
            }
        });
    }
}
