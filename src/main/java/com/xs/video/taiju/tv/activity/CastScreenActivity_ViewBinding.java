/*
 * ButterKnife binding for CastScreenActivity, created by ButterKnife.bind in
 * BaseActivity.onCreate. The constructor fills each bound field from the inflated layout and
 * routes clicks on both cast buttons to onViewClicked through debounced listeners. unbind reverses
 * this by clearing the fields and removing the listeners.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class CastScreenActivity_ViewBinding implements Unbinder {
  private CastScreenActivity target;

  /**
   * These button views are kept so that unbind can detach their click listeners.
   */
  private View viewIvCastClose;

  private View viewIvCastPlay;

  @UiThread
  public CastScreenActivity_ViewBinding(final CastScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so layout changes fail here at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.adPlayerNative = Utils.findRequiredViewAsType(source, R.id.ad_player_native, "field 'adPlayerNative'", RelativeLayout.class);
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.tvAdPass = Utils.findRequiredViewAsType(source, R.id.tv_ad_pass, "field 'tvAdPass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cast_close, "field 'ivCastClose' and method 'onViewClicked'");
    target.ivCastClose = Utils.castView(view, R.id.iv_cast_close, "field 'ivCastClose'", ImageView.class);
    viewIvCastClose = view;
    // A debounced listener ignores a further click until the main thread has processed the
    // previous one, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The play button is bound like the close button, and its clicks go to the same onViewClicked,
    // which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_cast_play, "field 'ivCastPlay' and method 'onViewClicked'");
    target.ivCastPlay = Utils.castView(view, R.id.iv_cast_play, "field 'ivCastPlay'", ImageView.class);
    viewIvCastPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_cast_tip = Utils.findRequiredViewAsType(source, R.id.tv_cast_tip, "field 'tv_cast_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CastScreenActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.adPlayerNative = null;
    target.flVideo = null;
    target.tvAdPass = null;
    target.ivCastClose = null;
    target.ivCastPlay = null;
    target.tv_cast_tip = null;

    // Removing the listeners lets the views stop pointing back at the activity once the fields are
    // cleared.
    viewIvCastClose.setOnClickListener(null);
    viewIvCastClose = null;
    viewIvCastPlay.setOnClickListener(null);
    viewIvCastPlay = null;
  }
}
