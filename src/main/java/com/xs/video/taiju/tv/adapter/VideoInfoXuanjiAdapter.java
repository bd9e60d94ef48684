/*
 * Shows episode buttons built from JidBean entries, marking the selected one and tagging special
 * or recently updated episodes. The selected index lives in this adapter and starts at 0.
 * setSelectedPosition only stores the index, so the caller must refresh the list for the highlight
 * to move. Taps are reported through OnJiSelectListener with the episode id and the row position.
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

public class VideoInfoXuanjiAdapter extends BaseQuickAdapter {
    private Context context;
    private int selectedPosition = 0;
    public OnJiSelectListener selectListener;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper,(JidBean)item);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectJiListener(OnJiSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnJiSelectListener {
        void onJiSelected(String ji, int pos);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public VideoInfoXuanjiAdapter(Context context, int layoutResId, @Nullable List<JidBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    protected void bindItem(final BaseViewHolder helper, final JidBean item) {
        helper.setText(R.id.item_tv_xuanji,item.getJid());
        // The selection is compared with the row's current adapter position, so the matching row
        // is set selected and every other bound row is cleared.
        if (selectedPosition==helper.getAdapterPosition()){
            helper.getView(R.id.rl_choose_btn).setSelected(true);
        }else {
            helper.getView(R.id.rl_choose_btn).setSelected(false);
        }
        // Grade 0 takes precedence and shows the ji_yu tag whatever the update time. Otherwise a
        // positive up value that AppConfig judges recent shows the ji_news tag, and every other
        // case hides the tag.
        if (item.getGrade() == 0) {
            helper.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.iv_tag, R.mipmap.ji_yu);
        } else if (item.getUp() > 0) {
            if (AppConfig.isRecent((long) item.getUp())) {
                helper.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.iv_tag, R.mipmap.ji_news);//最新浮标
            } else {
                helper.getView(R.id.iv_tag).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
        helper.getView(R.id.item_tv_xuanji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than bind time, so it follows the row
                // if items above it move.
                if (selectListener != null)
                    selectListener.onJiSelected(item.getJid(), helper.getAdapterPosition());
            }
        });
    }
}
