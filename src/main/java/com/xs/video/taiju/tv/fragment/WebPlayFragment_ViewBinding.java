/*
 * Sets the fragment's recWebPlay to the RecyclerView with id rec_web_play found in the inflated
 * view, and sets it back to null on unbind. target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class WebPlayFragment_ViewBinding implements Unbinder {
  private WebPlayFragment target;

  @UiThread
  public WebPlayFragment_ViewBinding(WebPlayFragment target, View source) {
    this.target = target;

    target.recWebPlay = Utils.findRequiredViewAsType(source, R.id.rec_web_play, "field 'recWebPlay'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recWebPlay = null;
  }
}
