/*
 * Wires the register screen's views into a RegisterActivity's fields and later releases them. The
 * constructor looks up each view by id in the given source view and casts it to the field's type,
 * failing with the quoted field name if a view is missing or of another type. unbind clears the
 * same fields, and a second call to unbind throws because target is nulled on the first call.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks bindings already released.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mFlLoginBack = Utils.findRequiredViewAsType(source, R.id.fl_login_back, "field 'mFlLoginBack'", ImageView.class);
    target.mEditRegName = Utils.findRequiredViewAsType(source, R.id.edit_reg_name, "field 'mEditRegName'", EditText.class);
    target.mEditRegPwd = Utils.findRequiredViewAsType(source, R.id.edit_reg_pwd, "field 'mEditRegPwd'", EditText.class);
    target.mBtnReg = Utils.findRequiredViewAsType(source, R.id.btn_reg, "field 'mBtnReg'", Button.class);
    target.mFlLoginLogin = Utils.findRequiredViewAsType(source, R.id.fl_login_login, "field 'mFlLoginLogin'", RelativeLayout.class);
    target.mIvRegClose = Utils.findRequiredViewAsType(source, R.id.iv_reg_close, "field 'mIvRegClose'", ImageView.class);
    target.mTvRegYanzhengma = Utils.findRequiredViewAsType(source, R.id.tv_reg_yanzhengma, "field 'mTvRegYanzhengma'", TextView.class);
    target.mEditRegYanzheng = Utils.findRequiredViewAsType(source, R.id.edit_reg_yanzheng, "field 'mEditRegYanzheng'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a repeated unbind hits the check above instead of touching
    // the activity again.
    this.target = null;

    target.mFlLoginBack = null;
    target.mEditRegName = null;
    target.mEditRegPwd = null;
    target.mBtnReg = null;
    target.mFlLoginLogin = null;
    target.mIvRegClose = null;
    target.mTvRegYanzhengma = null;
    target.mEditRegYanzheng = null;
  }
}
