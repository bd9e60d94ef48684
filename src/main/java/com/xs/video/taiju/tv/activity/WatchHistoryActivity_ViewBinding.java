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

/**
 * ButterKnife binding that fills the activity's annotated view fields from the inflated layout.
 */
public class WatchHistoryActivity_ViewBinding implements Unbinder {
  private WatchHistoryActivity target;

  @UiThread
  public WatchHistoryActivity_ViewBinding(WatchHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type. The error message names the field.
    target.mFlDownloadingVideoBack = Utils.findRequiredViewAsType(source, R.id.fl_downloading_video_back, "field 'mFlDownloadingVideoBack'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mTvDownloadingEdit = Utils.findRequiredViewAsType(source, R.id.tv_downloading_edit, "field 'mTvDownloadingEdit'", TextView.class);
    target.mWatchHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.watch_history_recycler, "field 'mWatchHistoryRecycler'", RecyclerView.class);
    target.mTvDownloadCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_download_check_all, "field 'mTvDownloadCheckAll'", TextView.class);
    target.mTvDownloadDelete = Utils.findRequiredViewAsType(source, R.id.tv_download_delete, "field 'mTvDownloadDelete'", TextView.class);
    target.mRlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'mRlEdit'", RelativeLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'mBannerContainer'", RelativeLayout.class);
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'banner_ad'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchHistoryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so any repeat call fails at the check above.
    this.target = null;

    target.mFlDownloadingVideoBack = null;
    target.mTextView = null;
    target.mTvDownloadingEdit = null;
    target.mWatchHistoryRecycler = null;
    target.mTvDownloadCheckAll = null;
    target.mTvDownloadDelete = null;
    target.mRlEdit = null;
    target.mBannerContainer = null;
    target.banner_ad = null;
    target.iv_banner_close = null;
  }
}
