/*
 * Lists playback lines grouped under section headers and colours the chosen line differently from
 * the rest. Each SourseSection is either a header, bound with its header text, or a child wrapping
 * a LineBean.PidInfo, bound with the line name.
 */
package com.xs.video.taiju.tv.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.bean.LineBean;
import com.xs.video.taiju.tv.bean.SourseSection;

import java.util.List;

public class VideoLineAdapter extends BaseSectionQuickAdapter {
    private String selectedLine = "";
    private int selectedPid = 0;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindChild(helper, (SourseSection) item);
    }

    @Override
    public void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (SourseSection) item);
    }

    public VideoLineAdapter(List data) {
        super(R.layout.change_sourse_child, R.layout.change_sourse_head, data);
    }

    /**
     * Stores the new choice and redraws every row, because any row may change colour when the
     * selection moves.
     */
    public void setSelection(String line, int pid) {
        this.selectedLine = line;
        this.selectedPid = pid;
        notifyDataSetChanged();
    }

    protected void bindHeader(BaseViewHolder helper, SourseSection item) {
        helper.setText(R.id.tv_change_title, item.header);
    }

    protected void bindChild(BaseViewHolder helper, SourseSection item) {
        final LineBean.PidInfo pidInfo = item.t;
        TextView textView = (TextView) helper.getView(R.id.tv_change_sel);
        textView.setText(pidInfo.getLine());
        // A child counts as selected only when both its line name and its pid match, so the same
        // line name under another pid keeps the normal colour.
        if (selectedLine.equals(pidInfo.getLine()) && selectedPid == pidInfo.getPid()) {
            textView.setTextColor(mContext.getResources().getColor(R.color.home));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.e545));
        }

    }
}
