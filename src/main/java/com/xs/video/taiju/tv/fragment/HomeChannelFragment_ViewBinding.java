/*
 * Binds the four annotated views of HomeChannelFragment from its inflated layout and clears them
 * again in unbind, which onDestroyView calls. Unlike the FindFragment binding, it wires no click
 * listeners.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class HomeChannelFragment_ViewBinding implements Unbinder {
  private HomeChannelFragment target;

  @UiThread
  public HomeChannelFragment_ViewBinding(HomeChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the source view.
    target.mToolBarArrow = Utils.findRequiredViewAsType(source, R.id.tool_bar_arrow, "field 'mToolBarArrow'", ImageView.class);
    target.mTvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'mTvWebTitle'", TextView.class);
    target.mMenuRecycle = Utils.findRequiredViewAsType(source, R.id.menu_recycle, "field 'mMenuRecycle'", RecyclerView.class);
    target.mChanelLdlMain = Utils.findRequiredViewAsType(source, R.id.chanel_ldl_main, "field 'mChanelLdlMain'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChannelFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBarArrow = null;
    target.mTvWebTitle = null;
    target.mMenuRecycle = null;
    target.mChanelLdlMain = null;
  }
}
