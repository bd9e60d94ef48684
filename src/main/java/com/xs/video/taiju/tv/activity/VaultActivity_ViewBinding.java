/*
 * Connects VaultActivity's annotated view fields and its click handler to an inflated layout,
 * following Butter Knife's Unbinder contract. The constructor looks up each required view in
 * source by id, casts it and stores it in the activity, and attaches a debouncing click listener
 * that forwards to onViewClicked on the back, search and collapsed filter bar views. unbind may
 * run only once: it clears the activity's fields, detaches the three listeners and drops the
 * references kept for that.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class VaultActivity_ViewBinding implements Unbinder {
    private VaultActivity target;

    /**
     * Kept only so unbind can remove the click listeners from the same views.
     */
    private View viewHeaderSearch;
    private View viewHeaderBack;
    private View viewRlVault;

    @UiThread
    public VaultActivity_ViewBinding(final VaultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the description text names
        // the field and method in that exception's message.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onViewClicked'");
        target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", RelativeLayout.class);
        viewHeaderBack = view;
        // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so
        // a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_search, "field 'ivHeaderSearch' and method 'onViewClicked'");
        target.ivHeaderSearch = Utils.castView(view, R.id.iv_header_search, "field 'ivHeaderSearch'", RelativeLayout.class);
        viewHeaderSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.reType = Utils.findRequiredViewAsType(source, R.id.re_type, "field 'reType'", RecyclerView.class);
        target.reArea = Utils.findRequiredViewAsType(source, R.id.re_area, "field 'reArea'", RecyclerView.class);
        target.reYear = Utils.findRequiredViewAsType(source, R.id.re_year, "field 'reYear'", RecyclerView.class);
        target.reVault = Utils.findRequiredViewAsType(source, R.id.re_vault, "field 'reVault'", RecyclerView.class);
        target.smartRef = Utils.findRequiredViewAsType(source, R.id.smart_ref, "field 'smartRef'", SmartRefreshLayout.class);
        target.neScl = Utils.findRequiredViewAsType(source, R.id.ne_scl, "field 'neScl'", NestedScrollView.class);
        target.llTopVault = Utils.findRequiredViewAsType(source, R.id.ll_top_vault, "field 'llTopVault'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_vault, "field 'rlVault' and method 'onViewClicked'");
        target.rlVault = Utils.castView(view, R.id.rl_vault, "field 'rlVault'", RelativeLayout.class);
        viewRlVault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVaultTop = Utils.findRequiredViewAsType(source, R.id.tv_vault_top, "field 'tvVaultTop'", TextView.class);
        // viewVault is bound as a plain View, so no cast is needed.
        target.viewVault = Utils.findRequiredView(source, R.id.view_vault, "field 'viewVault'");
        target.ldlVault = Utils.findRequiredViewAsType(source, R.id.ldl_vault, "field 'ldlVault'", LoadDataLayout.class);
        target.video_ad = Utils.findRequiredViewAsType(source, R.id.video_ad, "field 'video_ad'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VaultActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeaderBack = null;
        target.tvHeaderTitle = null;
        target.ivHeaderSearch = null;
        target.reType = null;
        target.reArea = null;
        target.reYear = null;
        target.reVault = null;
        target.smartRef = null;
        target.neScl = null;
        target.llTopVault = null;
        target.rlVault = null;
        target.tvVaultTop = null;
        target.viewVault = null;
        target.ldlVault = null;
        target.video_ad = null;

        // Listeners are removed through the kept view references, since the activity's fields are
        // already null at this point.
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        viewHeaderSearch.setOnClickListener(null);
        viewHeaderSearch = null;
        viewRlVault.setOnClickListener(null);
        viewRlVault = null;
    }
}
