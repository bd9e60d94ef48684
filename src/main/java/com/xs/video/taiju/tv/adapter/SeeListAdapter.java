/*
 * Binds SeeListBean rows showing a cover image and a title, with a selection toggle that is
 * visible only in edit mode. Selection lives in checkedStates, which is keyed by videoTitle and
 * seeded to false for every item in the constructor. Each tap flips that entry and calls
 * notifyDataSetChanged, so every row rebinds and redraws its toggle from the map. setEditMode only
 * stores the flag, so callers must refresh the list for it to show. getCheckedStates returns the
 * live map itself.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.SeeListBean;

import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;

public class SeeListAdapter extends BaseQuickAdapter {
   private boolean editMode = false;
    /**
     * Keyed by title, so items that share a videoTitle also share one selection state.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();
    private ImageView checkBox;
    /**
     * data must be non-null here, because its size is read; every title starts unchecked.
     */
    public SeeListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        for (int i=0;i<data.size();i++){
            checkedStates.put(((SeeListBean)data.get(i)).videoTitle, false);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (SeeListBean)item);
    }
    protected void bindItem(final BaseViewHolder helper, final SeeListBean item) {
        // 视频图片
        ImageView seeImageView = (ImageView) helper.getView(R.id.iv_downloading_pic);
        // The percent label in this shared row layout is hidden for these rows.
        helper.getView(R.id.tv_downloading_percent).setVisibility(View.GONE);
        Glide.with(mContext).load(item.picUrl).into(seeImageView);

        // 视频名称
        helper.setText(R.id.tv_downloading_name, item.videoTitle);

        if (editMode) {
            helper.getView(R.id.cb_downloading_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
        }
         checkBox = (ImageView) helper.getView(R.id.cb_downloading_check);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedStates != null) {
                    // A missing entry counts as unchecked, so the first tap on it stores true.
                    if (checkedStates.get(item.videoTitle) != null && checkedStates.get(item.videoTitle)) {
                        checkedStates.put(item.videoTitle, false);
                        checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
                        notifyDataSetChanged();
                    } else {
                        checkedStates.put(item.videoTitle, true);
                        checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // A title absent from the map, for example after setCheckedStates with a map lacking it,
        // keeps whatever toggle background the reused view last had.
        if (checkedStates.get(item.videoTitle) != null) {
            if (checkedStates.get(item.videoTitle)) {
                checkBox.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
            } else {
                checkBox.setBackgroundResource(R.drawable.downing_icon_unsel);
            }
        }
    }

    /**
     * Only stored; rows pick it up on their next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Replaces the map that both binding and clicks use, so later toggles write into the map
     * passed in.
     */
    public void setCheckedStates(HashMap<String, Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    public HashMap<String, Boolean> getCheckedStates() {
        return checkedStates;
    }

}
