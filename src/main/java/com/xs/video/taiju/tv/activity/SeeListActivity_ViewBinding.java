/*
 * Fills SeeListActivity's view fields from a source view and clears them again. The constructor
 * looks up each id through Utils.findRequiredViewAsType, which throws if the view is absent or of
 * another class, naming the field in the message. unbind nulls every field and works once; a
 * second call finds target null and throws.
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

public class SeeListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null once unbind has run.
   */
  private SeeListActivity target;

  @UiThread
  public SeeListActivity_ViewBinding(SeeListActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.mTvDownloadCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_download_check_all, "field 'mTvDownloadCheckAll'", TextView.class);
    target.mTvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'mTvDownloadDelete'", TextView.class);
    target.mRlEditOk = Utils.findRequiredViewAsType(source, R.id.rl_edit_ok, "field 'mRlEditOk'", RelativeLayout.class);
    target.mFlDownloadingVideoBack = Utils.findRequiredViewAsType(source, R.id.fl_downloading_video_back, "field 'mFlDownloadingVideoBack'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mTvDownloadingEdit = Utils.findRequiredViewAsType(source, R.id.tv_downloading_edit, "field 'mTvDownloadingEdit'", TextView.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'mBannerContainer'", RelativeLayout.class);
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'banner_ad'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    target.mLocalVideoRecycler = Utils.findRequiredViewAsType(source, R.id.local_video_recycler, "field 'mLocalVideoRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind call hits the check above.
    this.target = null;

    target.mTvDownloadCheckAll = null;
    target.mTvDownloadDelete = null;
    target.mRlEditOk = null;
    target.mFlDownloadingVideoBack = null;
    target.mTextView = null;
    target.mTvDownloadingEdit = null;
    target.mBannerContainer = null;
    target.banner_ad = null;
    target.iv_banner_close = null;
    target.mLocalVideoRecycler = null;
  }
}
