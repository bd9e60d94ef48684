/*
 * ButterKnife binding for WithDrawActivity's one annotated field. The constructor finds
 * tip_with_draw under source and assigns it as a TextView, failing if it is missing. unbind clears
 * the field.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  private WithDrawActivity target;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
    this.target = target;

    target.mTipWithDraw = Utils.findRequiredViewAsType(source, R.id.tip_with_draw, "field 'mTipWithDraw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipWithDraw = null;
  }
}
