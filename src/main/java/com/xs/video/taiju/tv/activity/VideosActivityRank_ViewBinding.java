/*
 * Fills the rank activity's five bound view fields from the source view by id, checking each
 * view's type, and keeps the activity for later clearing. unbind nulls those fields and the stored
 * reference. The reference is cleared before the fields, so a repeated unbind finds it null and
 * throws IllegalStateException instead of running twice.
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
import com.xs.video.taiju.tv.view.xtablayout.XTabLayout;

public class VideosActivityRank_ViewBinding implements Unbinder {
  private VideosActivityRank target;

  @UiThread
  public VideosActivityRank_ViewBinding(VideosActivityRank target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view cannot be cast to the requested class;
    // the field name in quotes appears in the error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolBarArrow = Utils.findRequiredViewAsType(source, R.id.tool_bar_arrow, "field 'mToolBarArrow'", ImageView.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolBarLayout'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.fg_home_tab_layout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_rank_fragments, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosActivityRank target = this.target;
    // The check comes before the reference is cleared, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mToolBarArrow = null;
    target.mToolBarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
