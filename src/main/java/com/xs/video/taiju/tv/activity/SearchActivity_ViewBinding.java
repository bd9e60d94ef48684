/*
 * Connects SearchActivity's view fields to the views in its layout and routes clicks on three of
 * them to onViewClicked, then undoes both in unbind. The constructor looks each view up by id
 * under the source view; the three clickable ones are also kept in fields so unbind can detach
 * their listeners. unbind works once: it clears the target reference first, then nulls every view
 * field on the activity and removes the click listeners.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View clearView;

  private View backView;

  private View clearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.llHotHistory = Utils.findRequiredViewAsType(source, R.id.ll_hot_history, "field 'llHotHistory'", LinearLayout.class);
    target.reSearchMovie = Utils.findRequiredViewAsType(source, R.id.re_search_movie, "field 'reSearchMovie'", RecyclerView.class);
    target.reSearch_tip = Utils.findRequiredViewAsType(source, R.id.re_search_tip, "field 'reSearch_tip'", RecyclerView.class);
    target.reHistory = Utils.findRequiredViewAsType(source, R.id.re_history, "field 'reHistory'", RecyclerView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    // This view serves both a field and the click method, so it is fetched untyped, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    clearView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
    target.iv_banner_close = Utils.findRequiredViewAsType(source, R.id.iv_banner_close, "field 'iv_banner_close'", ImageView.class);
    target.ad_search_banner = Utils.findRequiredViewAsType(source, R.id.ad_search_banner, "field 'ad_search_banner'", RelativeLayout.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.ldl_search, "field 'dataLayout'", LoadDataLayout.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", RelativeLayout.class);
    target.ldl_search_main = Utils.findRequiredViewAsType(source, R.id.ldl_search_main, "field 'ldl_search_main'", LoadDataLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.mTblHot = Utils.findRequiredViewAsType(source, R.id.tbl_hot, "field 'mTblHot'", TabLayout.class);
    target.mVpHot = Utils.findRequiredViewAsType(source, R.id.vp_hot, "field 'mVpHot'", ViewPager.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.title_layout_back, "field 'mTitleLayoutBack' and method 'onViewClicked'");
    target.mTitleLayoutBack = Utils.castView(view, R.id.title_layout_back, "field 'mTitleLayoutBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_clear has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is cleared at once, a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.llHotHistory = null;
    target.reSearchMovie = null;
    target.reSearch_tip = null;
    target.reHistory = null;
    target.llHistory = null;
    target.ivSearchClear = null;
    target.bannerContainer = null;
    target.iv_banner_close = null;
    target.ad_search_banner = null;
    target.dataLayout = null;
    target.ll_other = null;
    target.ldl_search_main = null;
    target.ll_search = null;
    target.mTblHot = null;
    target.mVpHot = null;
    target.mLlContainer = null;
    target.mAppbar = null;
    target.mTitleLayoutBack = null;

    // Detaching listeners drops their references to the activity held by the views.
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
  }
}
