/*
 * Connects the track fragment's five view fields to views found by id in the inflated layout, and
 * clears them again. The constructor resolves each id with findRequiredViewAsType, which fails
 * when the view is absent or not of the expected type. unbind is meant to run once per binding: it
 * drops the target reference and nulls every field, and a second call throws IllegalStateException
 * because the target is already gone.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class VideosTrackFragment_ViewBinding implements Unbinder {
  private VideosTrackFragment target;

  @UiThread
  public VideosTrackFragment_ViewBinding(VideosTrackFragment target, View source) {
    this.target = target;

    target.mVideosResIdBackView = Utils.findRequiredViewAsType(source, R.id.videos_res_id_back_view, "field 'mVideosResIdBackView'", TextView.class);
    target.mVideosResIdSearchView = Utils.findRequiredViewAsType(source, R.id.videos_res_id_search_view, "field 'mVideosResIdSearchView'", ImageView.class);
    target.mVideosResIdRecyclerView = Utils.findRequiredViewAsType(source, R.id.videos_res_id_recycler_view, "field 'mVideosResIdRecyclerView'", RecyclerView.class);
    target.mLdlHome = Utils.findRequiredViewAsType(source, R.id.ldl_home, "field 'mLdlHome'", LoadDataLayout.class);
    target.mSwChild = Utils.findRequiredViewAsType(source, R.id.sw_child, "field 'mSwChild'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosTrackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call stops at the check above instead
    // of touching the fragment.
    this.target = null;

    target.mVideosResIdBackView = null;
    target.mVideosResIdSearchView = null;
    target.mVideosResIdRecyclerView = null;
    target.mLdlHome = null;
    target.mSwChild = null;
  }
}
