/*
 * Connects DownloadActivity's annotated view fields to views in its layout and releases them
 * again. The constructor looks up each id in the given root view with Butter Knife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type, and assigns the
 * result to the matching field. unbind nulls the same fields and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.view.MyRecyclerView;

public class DownloadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a repeated call.
   */
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    // Every field assigned here must also be nulled in unbind, or the activity keeps references to
    // its views after unbinding.
    target.mFlDownloadBack = Utils.findRequiredViewAsType(source, R.id.fl_download_back, "field 'mFlDownloadBack'", ImageView.class);
    target.mRecyclerDownload = Utils.findRequiredViewAsType(source, R.id.recycler_download, "field 'mRecyclerDownload'", MyRecyclerView.class);
    target.mBtnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mBtnDownload'", Button.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'banner_ad'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    target.mTvDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_download_size, "field 'mTvDownloadSize'", TextView.class);
    target.mRlChooseSource = Utils.findRequiredViewAsType(source, R.id.rl_choose_source, "field 'mRlChooseSource'", LinearLayout.class);
    target.mTvDownloadSource = Utils.findRequiredViewAsType(source, R.id.tv_download_source, "field 'mTvDownloadSource'", TextView.class);
    target.mLlDownloadSaveDir = Utils.findRequiredViewAsType(source, R.id.fl_save_dir, "field 'mLlDownloadSaveDir'", LinearLayout.class);
    target.mTvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'mTvCheckAll'", TextView.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // Clearing target before the fields makes any later call reach this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlDownloadBack = null;
    target.mRecyclerDownload = null;
    target.mBtnDownload = null;
    target.bannerContainer = null;
    target.banner_ad = null;
    target.iv_banner_close = null;
    target.mTvDownloadSize = null;
    target.mRlChooseSource = null;
    target.mTvDownloadSource = null;
    target.mLlDownloadSaveDir = null;
    target.mTvCheckAll = null;
    target.mLlDownload = null;
  }
}
