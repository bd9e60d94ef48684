/*
 * Lists watch-history items under "今天", "昨天" and "更早" section labels and can show a checkbox on
 * each row for picking items. The constructor sorts items into three lists by their save-time
 * label, and binding uses the lists' sizes to decide where each label appears. Checked states are
 * keyed by video name; the caller turns the checkboxes on with setSelectionMode and reads or
 * replaces the map through the getter and setter.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.VideoBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;
import unnamed.TimeLabelFormatter;
import unnamed.Logger;

public class WatchHistoryAdapter extends BaseQuickAdapter<VideoBaseInfo, BaseViewHolder> {
    /**
     * Off by default; setSelectionMode changes it without a refresh, so the caller must trigger a
     * rebind.
     */
    private boolean selectionMode = false;
    /**
     * Keyed by videoName, so two items with the same name share one checked state.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();
    /**
     * The three lists are filled once in the constructor and do not follow later changes to the
     * data.
     */
    private List<VideoBaseInfo> todayList = new ArrayList<>();
    private List<VideoBaseInfo> yesterdayList = new ArrayList<>();
    private List<VideoBaseInfo> earlierList = new ArrayList<>();

    public WatchHistoryAdapter(int layoutResId, @Nullable List<VideoBaseInfo> data) {
        super(layoutResId, data);
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                //设置判断时间
                if (TimeLabelFormatter.formatLabel(data.get(i).saveTime).equals("今天")) {
                    todayList.add(data.get(i));
                } else if (TimeLabelFormatter.formatLabel(data.get(i).saveTime).equals("昨天")) {
                    yesterdayList.add(data.get(i));
                } else if (TimeLabelFormatter.formatLabel(data.get(i).saveTime).equals("更早")) {
                    earlierList.add(data.get(i));
                }
            }
            // Every item starts unchecked.
            for (int i = 0; i < data.size(); i++) {
                checkedStates.put(data.get(i).videoName, false);
            }
        }
    }

    @Override
    public void convert(final BaseViewHolder view, final VideoBaseInfo bean) {
        bindHistoryItem(view, bean);
    }

    protected void bindHistoryItem(final BaseViewHolder holder, final VideoBaseInfo bean) {
        Logger.debug("WatchHistoryAdapter", bean);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_downloading_pic);
        Glide.with(mContext).load(bean.picUrl).into(imageView);   //加载封面
        holder.setText(R.id.tv_downloading_name, bean.videoName);
        // Any time containing "00:00" shows "尚未观看" instead of a watched-to time.
        if (bean.getVideoTime().contains("00:00")) {
            holder.setText(R.id.tv_downloading_percent, "尚未观看");
        } else {
            holder.setText(R.id.tv_downloading_percent, "观看至" + bean.getVideoTime());
        }
        TextView view = (TextView) holder.getView(R.id.tv_see_time);//观看日期
        // The labels assume the data is ordered today, then yesterday, then earlier. With 2 today,
        // 3 yesterday and 1 earlier, position 0 shows "今天", 2 shows "昨天" and 5 shows "更早", while
        // positions 1, 3 and 4 hide the label.
        if (todayList.size() > 0) {
            if (holder.getAdapterPosition() == 0) {
                view.setText("今天");
                view.setVisibility(View.VISIBLE);
            } else {
                if (holder.getAdapterPosition() < todayList.size()) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        if (yesterdayList.size() > 0) {
            // The first yesterday row sits right after all today rows.
            if (holder.getAdapterPosition() == todayList.size() + 0) {
                view.setText("昨天");
                view.setVisibility(View.VISIBLE);
            } else {
                if (holder.getAdapterPosition() < todayList.size() + yesterdayList.size() && holder.getAdapterPosition() > todayList.size()) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        if (earlierList.size() > 0) {
            // The first earlier row follows the today and yesterday rows.
            if (holder.getAdapterPosition() == todayList.size() + yesterdayList.size() + 0) {
                view.setText("更早");
                view.setVisibility(View.VISIBLE);
            } else {
                if (holder.getAdapterPosition() < todayList.size() + yesterdayList.size() + earlierList.size() && holder.getAdapterPosition() > todayList.size() + yesterdayList.size()) {
                    view.setVisibility(View.GONE);
                }
            }
        }

        if (selectionMode) {
            holder.getView(R.id.cb_downloading_check).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.cb_downloading_check).setVisibility(View.GONE);
        }
        // Reassigned on every bind, so the field holds the most recently bound row's checkbox.
        checkView = (ImageView) holder.getView(R.id.cb_downloading_check);
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips this video's state; a missing entry counts as unchecked, so the
                // first tap sets it true. notifyDataSetChanged then rebinds every row from the
                // map.
                if (checkedStates != null) {
                    if (checkedStates.get(bean.videoName) != null && checkedStates.get(bean.videoName)) {
                        checkedStates.put(bean.videoName, false);
                        checkView.setBackgroundResource(R.drawable.downing_icon_unsel);
                        notifyDataSetChanged();
                    } else {
                        checkedStates.put(bean.videoName, true);
                        checkView.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        // Redraws the checkbox from the map on each bind; a name with no entry keeps its recycled
        // background.
        if (checkedStates.get(bean.videoName) != null) {
            if (checkedStates.get(bean.videoName)) {
                checkView.setBackgroundResource(R.drawable.videos_res_ic_download_item_selector_t);
            } else {
                checkView.setBackgroundResource(R.drawable.downing_icon_unsel);
            }
        }
    }

    private ImageView checkView;

    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
    }

    public void setCheckedStates(HashMap<String, Boolean> states) {
        // Replaces the map used from now on; the constructor's defaults are discarded.
        this.checkedStates = states;
    }

    public HashMap<String, Boolean> getCheckedStates() {
        // Returns the live map, so the caller sees later taps and can change states directly.
        return checkedStates;
    }
}
