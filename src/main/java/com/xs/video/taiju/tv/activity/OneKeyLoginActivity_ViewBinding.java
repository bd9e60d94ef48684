/*
 * Assigns the six view fields of OneKeyLoginActivity from a root view and clears them again on
 * unbind.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.initview.loading.LoadDataLayout;

public class OneKeyLoginActivity_ViewBinding implements Unbinder {
  private OneKeyLoginActivity target;

  @UiThread
  public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view has another type.
    // The quoted field name appears in that error message.
    target.mFlLoginBack = Utils.findRequiredViewAsType(source, R.id.fl_login_back, "field 'mFlLoginBack'", ImageView.class);
    target.mIvOnekeyTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_onekey_touxiang, "field 'mIvOnekeyTouxiang'", ImageView.class);
    target.mTvOnekeyName = Utils.findRequiredViewAsType(source, R.id.tv_onekey_name, "field 'mTvOnekeyName'", TextView.class);
    target.mBtnOnekey = Utils.findRequiredViewAsType(source, R.id.btn_onekey, "field 'mBtnOnekey'", Button.class);
    target.mLdlOnekey = Utils.findRequiredViewAsType(source, R.id.ldl_onekey, "field 'mLdlOnekey'", LoadDataLayout.class);
    target.mLlOnekeyContainer = Utils.findRequiredViewAsType(source, R.id.ll_onekey_container, "field 'mLlOnekeyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyLoginActivity target = this.target;
    // Unbinding can happen once. The target is nulled right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbind.
    target.mFlLoginBack = null;
    target.mIvOnekeyTouxiang = null;
    target.mTvOnekeyName = null;
    target.mBtnOnekey = null;
    target.mLdlOnekey = null;
    target.mLlOnekeyContainer = null;
  }
}
