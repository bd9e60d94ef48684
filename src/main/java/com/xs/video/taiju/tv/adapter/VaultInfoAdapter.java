/*
 * Lists strings as selectable tabs. The tab at selectedPosition gets the vault_style background
 * and every other tab gets a white background. Clicks on the text view are reported through the
 * base adapter's child-click mechanism.
 */
package com.xs.video.taiju.tv.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;

import java.util.List;

public class VaultInfoAdapter extends BaseQuickAdapter {
    // 选中的item的position
    private int selectedPosition = 0;
    private Context context;

    public VaultInfoAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.vault_info_item, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }

    /**
     * Only stores the index; rows show the change after they are rebound, for example by a notify
     * call.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    };

    protected void bindItem(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_vault_info,item)
                .addOnClickListener(R.id.tv_vault_info);
        // The selection is compared against the layout position.
        int position = helper.getLayoutPosition();
        if (position == selectedPosition){
            helper.setBackgroundRes(R.id.tv_vault_info,R.drawable.vault_style);
        }else{
            helper.setBackgroundColor(R.id.tv_vault_info,context.getResources().getColor(R.color.white));
        }
    }
}
