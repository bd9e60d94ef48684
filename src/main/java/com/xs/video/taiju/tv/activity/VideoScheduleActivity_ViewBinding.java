/*
 * Assigns the activity's four bound view fields by looking up their ids in the source view, and
 * keeps a reference to the activity. unbind sets those fields and the reference back to null.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class VideoScheduleActivity_ViewBinding implements Unbinder {
  private VideoScheduleActivity target;

  @UiThread
  public VideoScheduleActivity_ViewBinding(VideoScheduleActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is of another type; the quoted field
    // name appears in the error message.
    target.mToolBarMenu = Utils.findRequiredViewAsType(source, R.id.tool_bar_menu, "field 'mToolBarMenu'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'mLayoutGuide'", RelativeLayout.class);
    target.mToolBarArrow = Utils.findRequiredViewAsType(source, R.id.tool_bar_arrow, "field 'mToolBarArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoScheduleActivity target = this.target;
    // The target is cleared first, so the check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarMenu = null;
    target.mViewPager = null;
    target.mLayoutGuide = null;
    target.mToolBarArrow = null;
  }
}
