/*
 * Binds the views of LocalVideoInfoActivity's layout to the activity's fields and clears them
 * again. The constructor runs once the layout under source exists and fills all ten fields in one
 * pass. unbind nulls the same ten fields and may run only once.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xs.video.taiju.tv.R;

public class LocalVideoInfoActivity_ViewBinding implements Unbinder {
  private LocalVideoInfoActivity target;

  @UiThread
  public LocalVideoInfoActivity_ViewBinding(LocalVideoInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type throws, and the quoted field
    // name goes into that error's message.
    target.mFlDownloadingVideoBack = Utils.findRequiredViewAsType(source, R.id.fl_downloading_video_back, "field 'mFlDownloadingVideoBack'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mTvDownloadingEdit = Utils.findRequiredViewAsType(source, R.id.tv_downloading_edit, "field 'mTvDownloadingEdit'", TextView.class);
    target.mTvDownloadCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_download_check_all, "field 'mTvDownloadCheckAll'", TextView.class);
    target.mTvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'mTvDownloadDelete'", TextView.class);
    target.mLocalVideoRecycler = Utils.findRequiredViewAsType(source, R.id.local_video_recycler, "field 'mLocalVideoRecycler'", RecyclerView.class);
    target.rl_edit_ok = Utils.findRequiredViewAsType(source, R.id.rl_edit_ok, "field 'rl_edit_ok'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'banner_ad'", RelativeLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoInfoActivity target = this.target;
    // A second unbind finds target already null and throws here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the old view tree after unbinding.
    target.mFlDownloadingVideoBack = null;
    target.mTextView = null;
    target.mTvDownloadingEdit = null;
    target.mTvDownloadCheckAll = null;
    target.mTvDownloadDelete = null;
    target.mLocalVideoRecycler = null;
    target.rl_edit_ok = null;
    target.iv_banner_close = null;
    target.banner_ad = null;
    target.bannerContainer = null;
  }
}
