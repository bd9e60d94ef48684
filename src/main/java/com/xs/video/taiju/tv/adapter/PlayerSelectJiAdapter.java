/*
 * Draws the episode picker. Each cell shows the trimmed jid label, takes the highlight colour when
 * its adapter position equals selectedPosition, and may carry a corner badge. A tap is reported to
 * OnJiSelectListener with the untrimmed jid and the cell's current position. setSelectedPosition
 * only stores the index; the highlight moves when rows are bound again.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.JidBean;

import java.util.List;

import unnamed.AppConfig;

public class PlayerSelectJiAdapter extends BaseQuickAdapter<JidBean, BaseViewHolder> {
    public OnJiSelectListener listener;
    private Context context;

    public void setSelectJiListener(OnJiSelectListener listener) {
        this.listener = listener;
    }

    private String sourceType;
    /**
     * Starts at 0, so the first cell is highlighted until another index is set.
     */
    private int selectedPosition = 0;

    public PlayerSelectJiAdapter(Context context, @Nullable List<JidBean> data, String sourceType) {
        super(R.layout.item_selectji, data);
        this.context = context;
        this.sourceType = sourceType;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    protected void bindJi(final BaseViewHolder holder, final JidBean item) {
        holder.setText(R.id.item_tv_select_ji, item.getJid().trim());
        // Compares against the adapter position, not the item, so the highlight follows the index.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.item_tv_select_ji, context.getResources().getColor(R.color.home));
            // When sourceType is "1" or "4" the selected cell changes colour only, with no
            // background.
            if (!sourceType.equals("1") && !sourceType.equals("4")) {
                holder.getView(R.id.item_tv_select_ji).setBackgroundResource(R.drawable.player_select_ok);
            }
        } else {
            holder.setTextColor(R.id.item_tv_select_ji, context.getResources().getColor(R.color.e545));
            // Clears the background so a recycled view does not keep an old highlight.
            holder.getView(R.id.item_tv_select_ji).setBackground(null);
        }

        // A grade of 0 wins: such a cell shows ji_yu even if its up value is recent. Otherwise a
        // positive up that AppConfig.isRecent accepts shows ji_news, and any other case hides the
        // badge.
        if (item.getGrade() == 0) {
            holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.iv_tag, R.mipmap.ji_yu);
        } else if (item.getUp() > 0) {
            if (AppConfig.isRecent((long) item.getUp())) {
                holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
                holder.setBackgroundRes(R.id.iv_tag, R.mipmap.ji_news);
            } else {
                holder.getView(R.id.iv_tag).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
        holder.getView(R.id.item_tv_select_ji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at tap time, and passes getJid() untrimmed even though
                    // the label is trimmed.
                    listener.onJiSelected(item.getJid(), holder.getAdapterPosition());
                }
            }
        });

    }

    public interface OnJiSelectListener {
        /**
         * The parameter named url receives the episode's jid.
         */
        void onJiSelected(String url, int position);
    }

    @Override
    public void convert(BaseViewHolder helper, JidBean item) {
        bindJi(helper, item);
    }
}
