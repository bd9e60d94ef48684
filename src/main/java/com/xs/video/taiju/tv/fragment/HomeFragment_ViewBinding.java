/*
 * Wires HomeFragment's four view fields to the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view, and it throws if a view is missing or
 * has the wrong type. unbind nulls the same four fields and may run only once. A second call
 * throws IllegalStateException.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.view.xtablayout.XTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fg_home_tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_fragment_home, "field 'mViewPager'", ViewPager.class);
    target.mHomeTransformView = Utils.findRequiredViewAsType(source, R.id.home_transform_view, "field 'mHomeTransformView'", View.class);
    target.mIvHomeChannel = Utils.findRequiredViewAsType(source, R.id.iv_home_channel, "field 'mIvHomeChannel'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means the bindings were already cleared, so target doubles as the "still
    // bound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mHomeTransformView = null;
    target.mIvHomeChannel = null;
  }
}
