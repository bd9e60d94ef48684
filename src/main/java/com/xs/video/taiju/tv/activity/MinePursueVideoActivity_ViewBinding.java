/*
 * Connects MinePursueVideoActivity's annotated view fields to views found under a given root. The
 * constructor looks up each id and checks its type, and unbind sets the fields back to null. A
 * binding object can be unbound only once.
 */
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class MinePursueVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value afterwards marks the binding as cleared.
   */
  private MinePursueVideoActivity target;

  @UiThread
  public MinePursueVideoActivity_ViewBinding(MinePursueVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks the id or the view is not of the given class.
    // The quoted field name goes into that failure message.
    target.mTitleLayoutTextTitle = Utils.findRequiredViewAsType(source, R.id.title_layout_text_title, "field 'mTitleLayoutTextTitle'", TextView.class);
    target.mTitleLayoutBtnHistory = Utils.findRequiredViewAsType(source, R.id.title_layout_btn_history, "field 'mTitleLayoutBtnHistory'", TextView.class);
    target.mTitleLayoutBtnBack = Utils.findRequiredViewAsType(source, R.id.title_layout_btn_back, "field 'mTitleLayoutBtnBack'", ImageView.class);
    target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'mToolBarLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_track_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLdlHome = Utils.findRequiredViewAsType(source, R.id.ldl_home, "field 'mLdlHome'", LoadDataLayout.class);
    target.mSwChild = Utils.findRequiredViewAsType(source, R.id.sw_child, "field 'mSwChild'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePursueVideoActivity target = this.target;
    // A second call to unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views.
    target.mTitleLayoutTextTitle = null;
    target.mTitleLayoutBtnHistory = null;
    target.mTitleLayoutBtnBack = null;
    target.mToolBarLayout = null;
    target.mRecyclerView = null;
    target.mLdlHome = null;
    target.mSwChild = null;
  }
}
