/*
 * Lists setting choices as text rows and shows a check mark on the row equal to the stored value.
 * Each bind reads PrefsUtils with "app_setting", "playCount" and settingKey, so the rows reflect
 * the preference as it was at bind time and need a refresh after it changes.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;

import java.util.List;

import unnamed.PrefsUtils;

public class ThreadCountAdapter extends BaseQuickAdapter {
    private final String settingKey;

    public ThreadCountAdapter(int layoutResId, @Nullable List<String> data,String key) {
        super(layoutResId, data);

        this.settingKey = key;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (String) item);
    }
    protected void bindItem(final BaseViewHolder helper, final String item) {
        helper.setText(R.id.tv_item_setting_name, item);
        if (item.equals( PrefsUtils.getString(mContext, "app_setting", "playCount", settingKey))) {
            helper.getView(R.id.iv_item_setting_ischeck).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space reserved, so rows line up whether
            // or not they are checked.
            helper.getView(R.id.iv_item_setting_ischeck).setVisibility(View.INVISIBLE);
        }
    }
}
