/*
 * ButterKnife binding for the schedule menu popup. Its constructor finds the RecyclerView and the
 * LoadDataLayout by id in the inflated view and assigns them to the dialog's fields, which
 * initViews later uses. unbind nulls both fields along with the stored target, and any further
 * call to unbind throws.
 */
package com.xs.video.taiju.tv.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class VideosScheduleTypeMenuDialog_ViewBinding implements Unbinder {
  private VideosScheduleTypeMenuDialog target;

  @UiThread
  public VideosScheduleTypeMenuDialog_ViewBinding(VideosScheduleTypeMenuDialog target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing
    // either view fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_type_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLdlHome = Utils.findRequiredViewAsType(source, R.id.ldl_home, "field 'mLdlHome'", LoadDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosScheduleTypeMenuDialog target = this.target;
    // target is cleared on the first unbind, so this guard turns a repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLdlHome = null;
  }
}
