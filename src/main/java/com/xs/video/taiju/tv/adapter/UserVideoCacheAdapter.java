/*
 * Shows cached videos as tiles in one of two forms, chosen by the title. A title containing "正在缓存"
 * or equal to "已暂停" makes a summary tile, which shows the cache_icon_file drawable and the item's
 * videoCount. Any other title makes a regular tile with its own cover. The same title test runs
 * again on click to pick where to go: a summary tile opens DownloadingVideoActivity, and a regular
 * tile opens LocalVideoInfoActivity with the whole bean. Both branches set the image height, the
 * image and the visibility of the top line and count views, because rows are reused across the two
 * forms.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.DownloadingVideoActivity;
import com.xs.video.taiju.tv.activity.LocalVideoInfoActivity;
import com.xs.video.taiju.tv.bean.LocalVideoBean;

import java.util.List;

import unnamed.DensityUtil;
import com.bumptech.glide.Glide;

public class UserVideoCacheAdapter extends BaseQuickAdapter {

    public UserVideoCacheAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (LocalVideoBean) item);
    }
    protected void bindItem(final BaseViewHolder helper, final LocalVideoBean item) {
       // videoTitle must be non-null; one marker is matched as a substring and the other as the
       // exact title.
       if (item.videoTitle.contains("正在缓存")||item.videoTitle.equals("已暂停")){
           RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.item_iv_watch_history).getLayoutParams();
           // A summary tile is 116 dp tall against 110 dp for a regular tile; DensityUtil converts
           // both values to pixels.
           layoutParams.height = DensityUtil.dpToPx(mContext,116.0F);
           helper.getView(R.id.item_iv_watch_history).setLayoutParams(layoutParams);
           helper.getView(R.id.ll_user_top_line).setVisibility(View.GONE);
           helper.getView(R.id.tv_item_watch_count).setVisibility(View.VISIBLE);
           Glide.with(mContext).load(R.drawable.cache_icon_file).into
                   ((ImageView) helper.getView(R.id.item_iv_watch_history));
           helper.setText(R.id.tv_item_watch_count, item.videoCount);
       }else {
           RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.item_iv_watch_history).getLayoutParams();
           layoutParams.height = DensityUtil.dpToPx(mContext,110.0F);
           helper.getView(R.id.item_iv_watch_history).setLayoutParams(layoutParams);
           // 视频封面
           ImageView videoCover = (ImageView) helper.getView(R.id.item_iv_watch_history);
           Glide.with(mContext).load(item.picUrl).into
                   (videoCover);
           helper.getView(R.id.ll_user_top_line).setVisibility(View.VISIBLE);
           // INVISIBLE keeps the count's space while hiding any count text left over from a reused
           // summary tile.
           helper.getView(R.id.tv_item_watch_count).setVisibility(View.INVISIBLE);
       }
        // 视频名称
        helper.setText(R.id.item_tv_title, item.videoTitle);
        // 查看视频
        helper.getView(R.id.ll_item_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.videoTitle.contains("正在缓存") || item.videoTitle.equals("已暂停")) {
                    Intent intent = new Intent(mContext, DownloadingVideoActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, LocalVideoInfoActivity.class);
                    // Intent.putExtra accepts the bean only as a Serializable or Parcelable, so
                    // LocalVideoBean has to be one of them.
                    intent.putExtra("localVideoBean", item);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
