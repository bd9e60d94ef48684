/*
 * Connects LivePlayerActivity's live_video field to the view with id live_video in the given
 * layout, and clears the field again on unbind.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.controller.live.LiveIjkVideoView;

public class LivePlayerActivity_ViewBinding implements Unbinder {
  private LivePlayerActivity target;

  @UiThread
  public LivePlayerActivity_ViewBinding(LivePlayerActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a LiveIjkVideoView.
    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", LiveIjkVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail the check above.
    this.target = null;

    target.live_video = null;
  }
}
