/*
 * Draws the episode list of one local video. convert passes each DownloadingBean to renderInfo. A
 * row named "缓存更多剧集" gets an add icon on a flat colour instead of a poster; any other row gets its
 * poster and a play icon. As in the downloads list, a select mode shows check images. Checked
 * state sits in selectedMap, keyed by videoName, and is changed by tapping; each tap rebinds every
 * row so they redraw from the map.
 */
package com.xs.video.taiju.tv.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.DownloadingBean;

import java.util.HashMap;
import java.util.List;

import unnamed.DownloadingBeanRepository;
import com.bumptech.glide.Glide;

public class LocalVideoInfoAdapter extends BaseQuickAdapter<DownloadingBean, BaseViewHolder> {

    private boolean selectMode = false;
    /**
     * Keyed by videoName; a name without an entry is drawn unchecked, and rows sharing a name
     * share one state.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectedMap(HashMap<String, Boolean> selectedMap) {
        this.selectedMap = selectedMap;
    }

    public HashMap<String, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Overwritten on every bind, so it holds the check image of the most recently bound row; a
     * tapped row gets its right image when notifyDataSetChanged rebinds it.
     */
    private ImageView checkBox;
    public LocalVideoInfoAdapter(int layoutResId, @Nullable List<DownloadingBean> data) {
        super(layoutResId, data);
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Only names present at construction are seeded as unchecked; later items get an
                // entry on their first tap.
                this.selectedMap.put(data.get(i).videoName, false);
            }
        }
    }

    protected void renderInfo(BaseViewHolder holder, final DownloadingBean item) {
        final ImageView imgPic = holder.getView(R.id.iv_downloading_pic);
        final ImageView imgPlay = holder.getView(R.id.iv_local_video_info_play);
        // The "缓存更多剧集" row opens the download of further episodes
        if(item.videoName.equals("缓存更多剧集")) {
            // The add-more row puts the add icon in the play slot and a plain btn_bg colour in the
            // picture slot.
            Glide.with(mContext).load(R.drawable.cache_icon_add).into(imgPlay);
            Glide.with(mContext).load(new ColorDrawable(ContextCompat.getColor(mContext, R.color.btn_bg))).into(imgPic);
            holder.getView(R.id.tv_downloading_percent).setVisibility(View.GONE);

        }
        else {
            // Recycled views may come from any row, so a normal row sets its play icon and poster
            // here.
            holder.getView(R.id.iv_local_video_info_play).setVisibility(View.VISIBLE);
            DownloadingBeanRepository.searchCompletedDownloads(item.vid, item.dataBean.getTitle());
            holder.getView(R.id.tv_downloading_percent).setVisibility(View.GONE);
            Glide.with(mContext).load(item.picUrl).into(imgPic);
            Glide.with(mContext).load(R.mipmap.video_btn_play).into(imgPlay);
            holder.getView(R.id.pb_download).setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_downloading_name, item.videoName);
        String tempTitle = item.videoName;
        if (selectMode) {
            // The add-more row has no check image only when it is at adapter position 0.
            if (holder.getAdapterPosition() == 0 && item.videoName.equals("缓存更多剧集")) {
                holder.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
                holder.getView(R.id.space_img).setVisibility(View.GONE);
                holder.getView(R.id.space_img).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.cb_downloading_check).setVisibility(View.VISIBLE);
                holder.getView(R.id.space_img).setVisibility(View.VISIBLE);
                holder.getView(R.id.space_img).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
            holder.getView(R.id.space_img).setVisibility(View.GONE);
            holder.getView(R.id.space_img).setVisibility(View.GONE);
        }
        checkBox =
                holder.getView(R.id.cb_downloading_check);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMap != null) {
                    // A missing entry counts as unchecked here, so the first tap on an unseeded
                    // name checks it.
                    if (Boolean.TRUE.equals(selectedMap.get(item.videoName))) {
                        selectedMap.put(item.videoName, false);
                        checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
                        notifyDataSetChanged();
                    } else {
                        selectedMap.put(item.videoName, true);
                        checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // The null test comes first so the next branch never unboxes a null Boolean.
        if (selectedMap.get(item.videoName) == null) {
            checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
        } else if (selectedMap.get(item.videoName)) {
            checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
        } else {
            checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, DownloadingBean item) {
        renderInfo(helper, item);
    }
}
