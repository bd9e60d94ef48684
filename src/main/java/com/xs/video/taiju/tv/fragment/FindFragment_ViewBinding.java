/*
 * Binds FindFragment's views. It looks up each annotated view in the inflated layout, assigns it
 * to the fragment's field, and wires the header search view to onViewClicked. unbind undoes all of
 * this. ButterKnife.bind in FindFragment creates this object, and FindFragment.onDestroyView calls
 * unbind.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View headerSearchView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the source view, so every listed id must exist in the inflated layout.
    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", RelativeLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.llFind = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
    target.lalFind = Utils.findRequiredViewAsType(source, R.id.lal_find, "field 'lalFind'", LoadDataLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'mPbDownload'", ProgressBar.class);
    target.mBtnStartInstall = Utils.findRequiredViewAsType(source, R.id.btn_start_install, "field 'mBtnStartInstall'", Button.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_search, "method 'onViewClicked'");
    headerSearchView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself, so
    // a double tap calls onViewClicked once.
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
    FindFragment target = this.target;
    // Nulling target first makes a second unbind fail with this exception instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.llFind = null;
    target.lalFind = null;
    target.mWebView = null;
    target.mPbDownload = null;
    target.mBtnStartInstall = null;
    target.mTvPercent = null;

    // Removing the listener stops the search view from holding a reference back to the fragment
    // through target.
    headerSearchView.setOnClickListener(null);
    headerSearchView = null;
  }
}
