/*
 * Connects LiveChildFragment's recLive and relLive fields and the click on iv_live_close to the
 * inflated layout. unbind reverses every one of these steps.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class LiveChildFragment_ViewBinding implements Unbinder {
  private LiveChildFragment target;

  private View liveCloseView;

  @UiThread
  public LiveChildFragment_ViewBinding(final LiveChildFragment target, View source) {
    this.target = target;

    View view;
    target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
    target.relLive = Utils.findRequiredViewAsType(source, R.id.rel_live, "field 'relLive'", RelativeLayout.class);
    // The close view is kept in a field so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.iv_live_close, "method 'onViewClicked'");
    liveCloseView = view;
    // DebouncingOnClickListener filters out repeated clicks that come in quick succession before
    // it calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChildFragment target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recLive = null;
    target.relLive = null;

    // Detaching the listener means the close view no longer calls into the fragment after unbind.
    liveCloseView.setOnClickListener(null);
    liveCloseView = null;
  }
}
