/*
 * Wires UserInfoActivity's eleven @BindView fields to views found by id in a source view, and sets
 * them all back to null on unbind. The constructor fills the fields in the order the activity
 * declares them. Every lookup must succeed, so the activity can use any of the fields once binding
 * returns. Unbind may be called only once per instance.
 */
package com.xs.video.taiju.tv.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.video.taiju.tv.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string names the failing field in that error.
    target.mIvUserinfoNicknameArrow = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_nickname_arrow, "field 'mIvUserinfoNicknameArrow'", ImageView.class);
    target.mIvUserinfoTouxiangArrow = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_touxiang_arrow, "field 'mIvUserinfoTouxiangArrow'", ImageView.class);
    target.mTvUserinfoNickname = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_nickname, "field 'mTvUserinfoNickname'", TextView.class);
    target.mTvUserinfoTelnum = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_telnum, "field 'mTvUserinfoTelnum'", TextView.class);
    target.mBtnQuiteLogin = Utils.findRequiredViewAsType(source, R.id.btn_quite_login, "field 'mBtnQuiteLogin'", Button.class);
    target.mIvUserinfoTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_touxiang, "field 'mIvUserinfoTouxiang'", ImageView.class);
    target.mRlUserinfoTouxiang = Utils.findRequiredViewAsType(source, R.id.rl_userinfo_touxiang, "field 'mRlUserinfoTouxiang'", RelativeLayout.class);
    target.mRlUserNickname = Utils.findRequiredViewAsType(source, R.id.rl_user_nickname, "field 'mRlUserNickname'", RelativeLayout.class);
    target.mTvUserinfoEditPwd = Utils.findRequiredViewAsType(source, R.id.tv_userinfo_edit_pwd, "field 'mTvUserinfoEditPwd'", TextView.class);
    target.mIvUserinfoEditArrow = Utils.findRequiredViewAsType(source, R.id.iv_userinfo_edit_arrow, "field 'mIvUserinfoEditArrow'", ImageView.class);
    target.mRlUserEditPwd = Utils.findRequiredViewAsType(source, R.id.rl_user_edit_pwd, "field 'mRlUserEditPwd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view hierarchy; any later
    // use of these fields sees null.
    target.mIvUserinfoNicknameArrow = null;
    target.mIvUserinfoTouxiangArrow = null;
    target.mTvUserinfoNickname = null;
    target.mTvUserinfoTelnum = null;
    target.mBtnQuiteLogin = null;
    target.mIvUserinfoTouxiang = null;
    target.mRlUserinfoTouxiang = null;
    target.mRlUserNickname = null;
    target.mTvUserinfoEditPwd = null;
    target.mIvUserinfoEditArrow = null;
    target.mRlUserEditPwd = null;
  }
}
