/*
 * Connects FindWebPlayActivity's container and title fields, and routes clicks on its refresh and
 * back icons to onViewClicked, which switches on the view id. The clicked views are kept in fields
 * so unbind can detach their listeners and drop every reference.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class FindWebPlayActivity_ViewBinding implements Unbinder {
    private FindWebPlayActivity target;

    private View viewPlayRef;
    private View viewWebBack;

    @UiThread
    public FindWebPlayActivity_ViewBinding(final FindWebPlayActivity target, View source) {
        this.target = target;

        View view;
        target.web_cot = Utils.findRequiredViewAsType(source, R.id.web_cot, "field 'web_cot'", FrameLayout.class);
        target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tvWebTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_ref, "method 'onViewClicked'");
        viewPlayRef = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread runs the
        // re-enable step posted by the previous click, so a fast double tap acts only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_web_back, "method 'onViewClicked'");
        viewWebBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindWebPlayActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.web_cot = null;
        target.tvWebTitle = null;

        // Clearing the listeners drops the anonymous listeners' references to the activity.
        viewPlayRef.setOnClickListener(null);
        viewPlayRef = null;
        viewWebBack.setOnClickListener(null);
        viewWebBack = null;
    }
}
