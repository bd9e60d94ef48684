/*
 * Binds the views of a WebFindPlayerActivity layout to its fields and routes clicks on four views
 * to the activity's single onViewClicked handler, then undoes both in unbind. The constructor
 * looks up each required view by id in the source view and keeps every click target in a field, so
 * that unbind can later remove its listener. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class WebFindPlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null in unbind and doubles as the marker that bindings were
   * cleared.
   */
  private WebFindPlayerActivity target;

  private View tvParseView;

  private View webBackView;

  private View webRefView;

  private View backHomeView;

  @UiThread
  public WebFindPlayerActivity_ViewBinding(final WebFindPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.web_cot = Utils.findRequiredViewAsType(source, R.id.web_cot, "field 'web_cot'", FrameLayout.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tvWebTitle'", TextView.class);
    // tv_parse is both a field and a click target, so it is looked up once and then cast, and the
    // description names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_parse, "field 'tv_parse' and method 'onViewClicked'");
    target.tv_parse = Utils.castView(view, R.id.tv_parse, "field 'tv_parse'", TextView.class);
    tvParseView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so that a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three image buttons have no activity field; each is kept only in this binding so that
    // its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.iv_web_back, "method 'onViewClicked'");
    webBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_web_ref, "method 'onViewClicked'");
    webRefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'onViewClicked'");
    backHomeView = view;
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
    WebFindPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw.
    this.target = null;

    target.web_cot = null;
    target.tvWebTitle = null;
    target.tv_parse = null;

    // Removing the listeners drops the anonymous listeners that still reference the activity.
    tvParseView.setOnClickListener(null);
    tvParseView = null;
    webBackView.setOnClickListener(null);
    webBackView = null;
    webRefView.setOnClickListener(null);
    webRefView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}
