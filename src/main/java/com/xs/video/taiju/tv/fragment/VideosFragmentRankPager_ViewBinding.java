/*
 * Binds the RecyclerView, LoadDataLayout and SmartRefreshLayout from the inflated layout into a
 * VideosFragmentRankPager's fields. `unbind()` nulls those fields again.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class VideosFragmentRankPager_ViewBinding implements Unbinder {
  private VideosFragmentRankPager target;

  /**
   * Throws IllegalStateException if any of the three ids is missing from `source`, or if a view
   * found there has a different class.
   */
  @UiThread
  public VideosFragmentRankPager_ViewBinding(VideosFragmentRankPager target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLdlHome = Utils.findRequiredViewAsType(source, R.id.ldl_home, "field 'mLdlHome'", LoadDataLayout.class);
    target.mSwChild = Utils.findRequiredViewAsType(source, R.id.sw_child, "field 'mSwChild'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosFragmentRankPager target = this.target;
    // The first call nulls `this.target`, so any later call fails here rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLdlHome = null;
    target.mSwChild = null;
  }
}
