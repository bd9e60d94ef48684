/*
 * Fills the activity's view fields by looking up each id in the source view and checking it
 * against the expected type, and clears those fields again when unbind is called.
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

public class DownloadingVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private DownloadingVideoActivity target;

  @UiThread
  public DownloadingVideoActivity_ViewBinding(DownloadingVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when an id is absent or the view
    // has a different type, so every field must exist in the layout.
    target.mFlDownloadingVideoBack = Utils.findRequiredViewAsType(source, R.id.fl_downloading_video_back, "field 'mFlDownloadingVideoBack'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mTvDownloadingEdit = Utils.findRequiredViewAsType(source, R.id.tv_downloading_edit, "field 'mTvDownloadingEdit'", TextView.class);
    target.mDownloadingRecycler = Utils.findRequiredViewAsType(source, R.id.downloading_recycler, "field 'mDownloadingRecycler'", RecyclerView.class);
    target.mTvDownloadCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_download_check_all, "field 'mTvDownloadCheckAll'", TextView.class);
    target.mTvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'mTvDownloadDelete'", TextView.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'banner_ad'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingVideoActivity target = this.target;
    // A second unbind call throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer points at
    // the activity.
    this.target = null;

    target.mFlDownloadingVideoBack = null;
    target.mTextView = null;
    target.mTvDownloadingEdit = null;
    target.mDownloadingRecycler = null;
    target.mTvDownloadCheckAll = null;
    target.mTvDownloadDelete = null;
    target.rl_edit = null;
    target.bannerContainer = null;
    target.banner_ad = null;
    target.iv_banner_close = null;
  }
}
