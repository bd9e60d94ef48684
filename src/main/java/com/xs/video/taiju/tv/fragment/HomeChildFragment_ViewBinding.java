/*
 * Connects a HomeChildFragment to its inflated layout: the constructor finds the four views by id,
 * checks their types and stores them in the fragment's fields. unbind sets those fields back to
 * null, so the fragment keeps no views after onDestroyView. Each instance can be unbound once.
 */
package com.xs.video.taiju.tv.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class HomeChildFragment_ViewBinding implements Unbinder {
  private HomeChildFragment target;

  @UiThread
  public HomeChildFragment_ViewBinding(HomeChildFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it has another type, naming the field in the
    // message.
    target.sw_child = Utils.findRequiredViewAsType(source, R.id.sw_child, "field 'sw_child'", SmartRefreshLayout.class);
    target.rv_child_list = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rv_child_list'", RecyclerView.class);
    target.ldlHome = Utils.findRequiredViewAsType(source, R.id.ldl_home, "field 'ldlHome'", LoadDataLayout.class);
    target.luo_red = Utils.findRequiredViewAsType(source, R.id.luo_red, "field 'luo_red'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeChildFragment target = this.target;
    // A second unbind fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sw_child = null;
    target.rv_child_list = null;
    target.ldlHome = null;
    target.luo_red = null;
  }
}
