/*
 * Binds the four views of MainActivity's layout to the activity's fields and nulls them again in
 * unbind, which may run only once.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Lookups are required, so a layout without one of these ids fails at construction.
    target.mLdlHome = Utils.findRequiredViewAsType(source, R.id.ldl_home, "field 'mLdlHome'", LoadDataLayout.class);
    target.rl_show_layout = Utils.findRequiredViewAsType(source, R.id.rl_show_layout, "field 'rl_show_layout'", RelativeLayout.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLdlHome = null;
    target.rl_show_layout = null;
    target.rgMain = null;
    target.rbHome = null;
  }
}
