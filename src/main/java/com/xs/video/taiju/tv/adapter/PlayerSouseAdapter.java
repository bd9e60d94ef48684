/*
 * Draws the list of play sources as plain strings in the episode-cell layout. The cell at
 * selectedPosition gets the highlight colour, and taps go to OnSouseSelectListener.
 * setSelectedPosition only stores the index; it shows when cells are bound again.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;

import java.util.List;

public class PlayerSouseAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PlayerSouseAdapter.OnSouseSelectListener listener;
    private Context context;

    public void setSelectJiListener(PlayerSouseAdapter.OnSouseSelectListener listener) {
        this.listener = listener;
    }

    private String sourceType;
    /**
     * Starts at 0, so the first source is highlighted by default.
     */
    private int selectedPosition = 0;

    public PlayerSouseAdapter(Context context, @Nullable List<String> data, String sourceType) {
        super(R.layout.item_selectji, data);
        this.context = context;
        this.sourceType = sourceType;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    protected void bindSouse(final BaseViewHolder holder, final String item) {
        holder.setText(R.id.item_tv_select_ji, item.trim());
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.item_tv_select_ji, context.getResources().getColor(R.color.home));
            // For sourceType "1" or "4" the selected cell gets only the colour change, with no
            // background.
            if (!sourceType.equals("1") && !sourceType.equals("4")) {
                holder.getView(R.id.item_tv_select_ji).setBackgroundResource(R.drawable.player_select_ok);
            }

        } else {
            holder.setTextColor(R.id.item_tv_select_ji, context.getResources().getColor(R.color.e545));
            // Clears the background so a recycled cell loses any earlier highlight.
            holder.getView(R.id.item_tv_select_ji).setBackground(null);
        }

        holder.getView(R.id.item_tv_select_ji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the untrimmed string and the position read at tap time.
                    listener.onSouseSelected(item, holder.getAdapterPosition());
                }
            }
        });

    }

    public interface OnSouseSelectListener {
        void onSouseSelected(String url, int position);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        bindSouse(helper, item);
    }
}
