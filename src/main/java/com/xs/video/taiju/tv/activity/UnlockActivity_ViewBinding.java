/*
 * Assigns UnlockActivity's four @BindView fields from views looked up by id in a source view, and
 * sets them back to null on unbind.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.view.PasswordView;

public class UnlockActivity_ViewBinding implements Unbinder {
  private UnlockActivity target;

  @UiThread
  public UnlockActivity_ViewBinding(UnlockActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so binding fails at
    // once for a layout that lacks any of these views.
    target.mTvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_password_title, "field 'mTvPasswordTitle'", TextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'mPasswordView'", PasswordView.class);
    target.mFlUnlockBack = Utils.findRequiredViewAsType(source, R.id.fl_unlock_back, "field 'mFlUnlockBack'", FrameLayout.class);
    target.mTvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_title, "field 'mTvPwdTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockActivity target = this.target;
    // The first call clears target, so calling unbind twice throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPasswordTitle = null;
    target.mPasswordView = null;
    target.mFlUnlockBack = null;
    target.mTvPwdTitle = null;
  }
}
