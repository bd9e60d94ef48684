/*
 * ButterKnife binding that looks up the spinner by id in the inflated view and stores it in the
 * popup's field. unbind nulls the field and the stored target, so a second call throws.
 */
package com.xs.video.taiju.tv.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class VideosLoadingPopupWindow_ViewBinding implements Unbinder {
  private VideosLoadingPopupWindow target;

  @UiThread
  public VideosLoadingPopupWindow_ViewBinding(VideosLoadingPopupWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // ProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.custom_id_pop_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosLoadingPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
  }
}
