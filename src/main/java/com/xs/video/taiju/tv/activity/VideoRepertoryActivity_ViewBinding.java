/*
 * Connects VideoRepertoryActivity's view fields and click handler to the views under a layout
 * root. The constructor looks up each view by id in source, casts it to the field's type and
 * assigns it to the activity. The three clickable views also get a listener that forwards to
 * onViewClicked, and they are kept in fields so unbind can detach them. unbind clears the
 * activity's view fields and those listeners, and a second call throws IllegalStateException.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class VideoRepertoryActivity_ViewBinding implements Unbinder{
    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private VideoRepertoryActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View headerBackView;
    private View headerSearchView;
    private View rlVaultView;

    @UiThread
    public VideoRepertoryActivity_ViewBinding(final VideoRepertoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing under source; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onViewClicked'");
        target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", RelativeLayout.class);
        headerBackView = view;
        // DebouncingOnClickListener ignores a click that comes in before the previous one has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_search, "field 'ivHeaderSearch' and method 'onViewClicked'");
        target.ivHeaderSearch = Utils.castView(view, R.id.iv_header_search, "field 'ivHeaderSearch'", RelativeLayout.class);
        headerSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step and throws if the view
        // is missing or of the wrong class.
        target.reVault = Utils.findRequiredViewAsType(source, R.id.re_vault, "field 'reVault'", RecyclerView.class);
        target.smartRef = Utils.findRequiredViewAsType(source, R.id.smart_ref, "field 'smartRef'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_vault, "field 'rlVault' and method 'onViewClicked'");
        target.rlVault = Utils.castView(view, R.id.rl_vault, "field 'rlVault'", RelativeLayout.class);
        rlVaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVaultTop = Utils.findRequiredViewAsType(source, R.id.tv_vault_top, "field 'tvVaultTop'", TextView.class);
        // viewVault is bound as a plain View because it only serves as the popup's anchor.
        target.viewVault = Utils.findRequiredView(source, R.id.view_vault, "field 'viewVault'");
        target.ldlVault = Utils.findRequiredViewAsType(source,R.id.ldl_vault,"field 'ldlVault'",LoadDataLayout.class);
        target.video_ad = Utils.findRequiredViewAsType(source, R.id.video_ad, "field 'video_ad'", ImageView.class);
        target.ll_container = Utils.findRequiredViewAsType(source,R.id.ll_container,"field 'll_container'",RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRepertoryActivity target = this.target;
        // A second unbind on the same instance fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so any later call hits the guard above.
        this.target = null;

        target.ivHeaderBack = null;
        target.tvHeaderTitle = null;
        target.ivHeaderSearch = null;
        target.reVault = null;
        target.smartRef = null;
        target.rlVault = null;
        target.tvVaultTop = null;
        target.viewVault = null;
        target.ldlVault = null;
        target.video_ad = null;
        target.ll_container = null;

        // Listeners are removed from the kept views, so those views no longer hold callbacks into
        // the activity after unbinding.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerSearchView.setOnClickListener(null);
        headerSearchView = null;
        rlVaultView.setOnClickListener(null);
        rlVaultView = null;
    }
}
