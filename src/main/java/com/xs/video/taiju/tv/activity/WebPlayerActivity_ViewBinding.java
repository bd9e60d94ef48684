/*
 * Fills ten WebPlayerActivity view fields from the source view and routes clicks on the back
 * button to onViewClicked. unbind clears those fields and that listener, and it may be called only
 * once.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class WebPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null in unbind, which marks the bindings as cleared.
   */
  private WebPlayerActivity target;

  /**
   * The back button has no activity field and is kept here only so that unbind can remove its
   * listener.
   */
  private View webBackView;

  @UiThread
  public WebPlayerActivity_ViewBinding(final WebPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_play, "field 'mWebView'", WebView.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tvWebTitle'", TextView.class);
    target.iv_play_ref = Utils.findRequiredViewAsType(source, R.id.iv_play_ref, "field 'iv_play_ref'", ImageView.class);
    target.loadDataLayout = Utils.findRequiredViewAsType(source, R.id.ldl_web_play, "field 'loadDataLayout'", LoadDataLayout.class);
    target.llweb = Utils.findRequiredViewAsType(source, R.id.ll_web_play, "field 'llweb'", LinearLayout.class);
    target.tbl_web_play = Utils.findRequiredViewAsType(source, R.id.tbl_web_play, "field 'tbl_web_play'", TabLayout.class);
    target.vp_web_play = Utils.findRequiredViewAsType(source, R.id.vp_web_play, "field 'vp_web_play'", ViewPager.class);
    target.rec_help = Utils.findRequiredViewAsType(source, R.id.rec_help, "field 'rec_help'", RecyclerView.class);
    target.tv_help_title = Utils.findRequiredViewAsType(source, R.id.tv_help_title, "field 'tv_help_title'", TextView.class);
    target.mTvJoinQq = Utils.findRequiredViewAsType(source, R.id.tv_join_qq, "field 'mTvJoinQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_web_back, "method 'onViewClicked'");
    webBackView = view;
    // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPlayerActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tvWebTitle = null;
    target.iv_play_ref = null;
    target.loadDataLayout = null;
    target.llweb = null;
    target.tbl_web_play = null;
    target.vp_web_play = null;
    target.rec_help = null;
    target.tv_help_title = null;
    target.mTvJoinQq = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    webBackView.setOnClickListener(null);
    webBackView = null;
  }
}
