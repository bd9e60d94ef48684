/*
 * Connects MissonCenterActivity's two annotated view fields to views found under a given root, and
 * clears them on unbind, which can run only once.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class MissonCenterActivity_ViewBinding implements Unbinder {
  private MissonCenterActivity target;

  @UiThread
  public MissonCenterActivity_ViewBinding(MissonCenterActivity target, View source) {
    this.target = target;

    // Each lookup fails if the root lacks the id or if the view has another type.
    target.mLdlMain = Utils.findRequiredViewAsType(source, R.id.ldl_main, "field 'mLdlMain'", LoadDataLayout.class);
    target.mLlMissionContainer = Utils.findRequiredViewAsType(source, R.id.ll_mission_container, "field 'mLlMissionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissonCenterActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLdlMain = null;
    target.mLlMissionContainer = null;
  }
}
