/*
 * Butter Knife binding for StartActivity. The constructor finds splashAdContainer in the source
 * view and stores it in slp_ad, failing if it is missing or not a FrameLayout. unbind clears both
 * the field and the target, so a second unbind throws.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.slp_ad = Utils.findRequiredViewAsType(source, R.id.splashAdContainer, "field 'slp_ad'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slp_ad = null;
  }
}
