/*
 * ButterKnife.bind uses this binder for ItemSettingActivity. The constructor looks up four views
 * in the source view by id and assigns them to the activity's fields, failing when a view is
 * absent or of the wrong type. unbind clears those fields.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class ItemSettingActivity_ViewBinding implements Unbinder {
  private ItemSettingActivity target;

  @UiThread
  public ItemSettingActivity_ViewBinding(ItemSettingActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the id is not found.
    target.mFlLoginBack = Utils.findRequiredViewAsType(source, R.id.fl_login_back, "field 'mFlLoginBack'", ImageView.class);
    target.mTvItemSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_setting_title, "field 'mTvItemSettingTitle'", TextView.class);
    target.mLlItemSettingContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_setting_container, "field 'mLlItemSettingContainer'", LinearLayout.class);
    target.mTvItemSettingOk = Utils.findRequiredViewAsType(source, R.id.tv_item_setting_ok, "field 'mTvItemSettingOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSettingActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlLoginBack = null;
    target.mTvItemSettingTitle = null;
    target.mLlItemSettingContainer = null;
    target.mTvItemSettingOk = null;
  }
}
