/*
 * Draws the local downloads list. BaseQuickAdapter calls convert for each row, and convert hands
 * the LocalVideoBean to renderVideo. A row titled "正在缓存" is drawn as the in-progress placeholder
 * with a progress bar; any other row is drawn as a finished video with its count of completed
 * files. In select mode each row shows a check image. Checked state lives in selectedMap, keyed by
 * video title, and tapping a check image flips that entry and rebinds the list. setSelectMode only
 * stores the flag, so the change shows the next time rows are bound.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.LocalVideoBean;

import java.util.HashMap;
import java.util.List;

import unnamed.DownloadingBeanRepository;
import com.bumptech.glide.Glide;

public class LocalVideoAdapter extends BaseQuickAdapter<LocalVideoBean, BaseViewHolder> {

    private boolean selectMode = false;
    /**
     * Keyed by videoTitle, so rows with the same title share one checked state; a title with no
     * entry is drawn unchecked.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();

    public LocalVideoAdapter(int layoutResId, @Nullable List<LocalVideoBean> data) {
        super(layoutResId, data);
        // Seeds only the titles present at construction as unchecked; items added later get an
        // entry only when first tapped.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                selectedMap.put(data.get(i).videoTitle, false);
            }
        }
    }

    protected void renderVideo(BaseViewHolder holder, final LocalVideoBean item) {
        final ImageView imgPic = holder.getView(R.id.iv_downloading_pic);
        // The "正在缓存" row stands for the downloads still in progress
        if(item.videoTitle.equals("正在缓存")) {
            holder.getView(R.id.local_top_line).setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.cache_video_icon).into(imgPic);
            holder.getView(R.id.pb_download).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_downloading_percent).setVisibility(View.VISIBLE);
            TextView tvPercent = holder.getView(R.id.tv_downloading_percent);
            ProgressBar pb = holder.getView(R.id.pb_download);
            // For the placeholder row the percent field shows videoCount as given, not a computed
            // percentage.
            tvPercent.setText((item.videoCount));
            // The int cast drops the fraction of the scaled value, so 42.9 becomes 42.
            pb.setProgress((int)(item.progress / item.totalSize * 100.0F));
        }
        else {
            holder.getView(R.id.local_top_line).setVisibility(View.VISIBLE);
            // Looks up finished downloads by vid and title; only the size of the result is shown,
            // e.g. three entries give "3个文件".
            List data = DownloadingBeanRepository.searchCompletedDownloads(item.vid, item.videoTitle);
            holder.getView(R.id.tv_downloading_percent).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_downloading_percent, data.size() +"个文件");
            Glide.with(mContext).load(item.picUrl).into(imgPic);
            holder.getView(R.id.pb_download).setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_downloading_name, item.videoTitle);
        if (selectMode) {
            // The placeholder row loses its check image only when it sits at adapter position 0;
            // at any other position it gets one like other rows.
            if (holder.getAdapterPosition() == 0 && item.videoTitle.equals("正在缓存")) {
                holder.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
                holder.getView(R.id.space_img).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.cb_downloading_check).setVisibility(View.VISIBLE);
                holder.getView(R.id.space_img).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
            holder.getView(R.id.space_img).setVisibility(View.GONE);
        }
        final ImageView checkBox = holder.getView(R.id.cb_downloading_check);
        // The listener keeps the bound item, so a tap toggles that title's entry;
        // notifyDataSetChanged then rebinds every row so all rows show the new map state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMap != null) {
                    // Boolean.TRUE.equals treats a missing entry as unchecked, so the first tap on
                    // an unseeded title checks it.
                    if (Boolean.TRUE.equals(selectedMap.get(item.videoTitle))) {
                        selectedMap.put(item.videoTitle, false);
                        checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
                        notifyDataSetChanged();
                    } else {
                        selectedMap.put(item.videoTitle, true);
                        checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // The null test must come first, because unboxing a null Boolean in the next branch would
        // throw.
        if (selectedMap.get(item.videoTitle) == null) {
            checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
        } else if (selectedMap.get(item.videoTitle)) {
            checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
        } else {
            checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * The click listeners read this field when tapped, so they act on whichever map is current.
     */
    public void setSelectedMap(HashMap<String, Boolean> selectedMap) {
        this.selectedMap = selectedMap;
    }

    /**
     * Returns the live map that rows draw from; changes made through it show at the next bind.
     */
    public HashMap<String, Boolean> getSelectedMap() {
        return selectedMap;
    }


    @Override
    public void convert(BaseViewHolder helper, LocalVideoBean item) {
        renderVideo(helper, item);
    }
}
