/*
 * Connects ReliefActivity's fields to its layout's views and routes clicks on the header back view
 * to onViewClicked. The constructor looks up each view by id and casts it, failing with the quoted
 * member name if a view is missing or of another type. unbind clears those fields and detaches the
 * click listener, and it throws if called twice.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class ReliefActivity_ViewBinding implements Unbinder {
  private ReliefActivity target;

  /**
   * Kept so unbind can remove the listener it installed, since the back view has no field on the
   * activity.
   */
  private View headerBackView;

  @UiThread
  public ReliefActivity_ViewBinding(final ReliefActivity target, View source) {
    this.target = target;

    View view;
    target.webRelief = Utils.findRequiredViewAsType(source, R.id.web_relief, "field 'webRelief'", WebView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivHeaderSearch = Utils.findRequiredViewAsType(source, R.id.iv_header_search, "field 'ivHeaderSearch'", RelativeLayout.class);
    target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPbDownload'", ProgressBar.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mBtnStartInstall = Utils.findRequiredViewAsType(source, R.id.btn_start_install, "field 'mBtnStartInstall'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    headerBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // does not call onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReliefActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webRelief = null;
    target.tvHeaderTitle = null;
    target.ivHeaderSearch = null;
    target.mPbDownload = null;
    target.mTvPercent = null;
    target.mBtnStartInstall = null;

    // Detaching the listener drops its reference to target, which the anonymous listener captured.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
