/*
 * Connects HotSearchFragment's mRecWebPlay field to the view with id rec_web_play in the inflated
 * layout, and clears that field again when unbind is called.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.view.ViewpagerRecyclerView;

public class HotSearchFragment_ViewBinding implements Unbinder {
  private HotSearchFragment target;

  @UiThread
  public HotSearchFragment_ViewBinding(HotSearchFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rec_web_play view or if that view is not a
    // ViewpagerRecyclerView.
    target.mRecWebPlay = Utils.findRequiredViewAsType(source, R.id.rec_web_play, "field 'mRecWebPlay'", ViewpagerRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchFragment target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecWebPlay = null;
  }
}
