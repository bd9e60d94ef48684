/*
 * Connects the schedule pager's three view fields to views found by id in the inflated layout, and
 * clears them again. The constructor resolves each id with findRequiredViewAsType, which fails
 * when the view is absent or not of the expected type. unbind nulls the target reference and every
 * field; a second call throws IllegalStateException because the target is already gone.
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

public class VideosFragmentSchedulePager_ViewBinding implements Unbinder {
  private VideosFragmentSchedulePager target;

  @UiThread
  public VideosFragmentSchedulePager_ViewBinding(VideosFragmentSchedulePager target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLdlHome = Utils.findRequiredViewAsType(source, R.id.ldl_home, "field 'mLdlHome'", LoadDataLayout.class);
    target.mSwChild = Utils.findRequiredViewAsType(source, R.id.sw_child, "field 'mSwChild'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosFragmentSchedulePager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so any repeated unbind hits the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mLdlHome = null;
    target.mSwChild = null;
  }
}
