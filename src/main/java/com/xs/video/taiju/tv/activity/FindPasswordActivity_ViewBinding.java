/*
 * Fills FindPasswordActivity's @BindView fields from the inflated view tree and clears them again
 * later. ButterKnife.bind locates this class for the activity. The constructor looks up each id
 * and casts it to the field's type, and unbind sets every one of those fields back to null.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is null after unbind, which is how a second unbind
     * is detected.
     */
    private FindPasswordActivity target;

    @UiThread
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // type, naming the field in the message. A layout lacking any of these sixteen views
        // therefore fails at bind time instead of later with a null field.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mActionBarLayout = Utils.findRequiredViewAsType(source, R.id.actionBarLayout, "field 'mActionBarLayout'", RelativeLayout.class);
        target.mGetCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_code, "field 'mGetCodeBtn'", Button.class);
        target.mTvAccountDes = Utils.findRequiredViewAsType(source, R.id.tv_account_des, "field 'mTvAccountDes'", TextView.class);
        target.mClearAccountBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear_account, "field 'mClearAccountBtn'", ImageView.class);
        target.mInputAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mInputAccount'", EditText.class);
        target.mGroupAccount = Utils.findRequiredViewAsType(source, R.id.group_account, "field 'mGroupAccount'", RelativeLayout.class);
        target.mTvConfirmDes = Utils.findRequiredViewAsType(source, R.id.tv_confirm_des, "field 'mTvConfirmDes'", TextView.class);
        target.mClearCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_clear_code, "field 'mClearCodeBtn'", ImageView.class);
        target.mInputCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mInputCode'", EditText.class);
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
        target.mPhoneUnbindHint = Utils.findRequiredViewAsType(source, R.id.tv_unbind_hint, "field 'mPhoneUnbindHint'", TextView.class);
        target.mTvNewpwdDes = Utils.findRequiredViewAsType(source, R.id.tv_newpwd_des, "field 'mTvNewpwdDes'", TextView.class);
        target.mBtnClearNewpwd = Utils.findRequiredViewAsType(source, R.id.btn_clear_newpwd, "field 'mBtnClearNewpwd'", ImageView.class);
        target.mEtNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'mEtNewpwd'", EditText.class);
        target.mGroupNewPwd = Utils.findRequiredViewAsType(source, R.id.group_new_pwd, "field 'mGroupNewPwd'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPasswordActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity must not use these view fields, since each one is null.
        target.mTvTitle = null;
        target.mActionBarLayout = null;
        target.mGetCodeBtn = null;
        target.mTvAccountDes = null;
        target.mClearAccountBtn = null;
        target.mInputAccount = null;
        target.mGroupAccount = null;
        target.mTvConfirmDes = null;
        target.mClearCodeBtn = null;
        target.mInputCode = null;
        target.mConfirmBtn = null;
        target.mPhoneUnbindHint = null;
        target.mTvNewpwdDes = null;
        target.mBtnClearNewpwd = null;
        target.mEtNewpwd = null;
        target.mGroupNewPwd = null;
    }
}
