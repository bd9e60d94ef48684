/*
 * Connects LiveFragment's tab layout, view pager, header, loading layout and refresh layout fields
 * to views in the inflated layout. It also routes clicks on iv_header_search to the fragment's
 * onViewClicked. unbind clears each of those fields and removes the click listener, so the
 * fragment holds no view references afterwards.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  private View headerSearchView;

  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout or if the view found has the wrong
    // type, so a layout change that drops one of these views fails when the binding is created.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_fragment_home, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_fragment_home, "field 'mViewPager'", ViewPager.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivHeaderBack = Utils.findRequiredViewAsType(source, R.id.iv_header_back, "field 'ivHeaderBack'", RelativeLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    target.ldlLive = Utils.findRequiredViewAsType(source, R.id.ldl_live, "field 'ldlLive'", LoadDataLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sw_zhibo, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The search view is not bound to a field of the fragment; it is only kept here so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_header_search, "method 'onViewClicked'");
    headerSearchView = view;
    // DebouncingOnClickListener filters out repeated clicks that come in quick succession, so a
    // double tap on search calls onViewClicked once.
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
    LiveFragment target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's own null checks, such as those on ldlLive, are what guard
    // callbacks that arrive late.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvHeaderTitle = null;
    target.ivHeaderBack = null;
    target.llLive = null;
    target.ldlLive = null;
    target.refreshLayout = null;

    // Removing the listener stops a later click from calling onViewClicked on the released
    // fragment.
    headerSearchView.setOnClickListener(null);
    headerSearchView = null;
  }
}
